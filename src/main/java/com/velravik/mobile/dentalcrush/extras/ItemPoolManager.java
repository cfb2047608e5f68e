/*
 * Runs the match-three board: it fills a grid of items, turns each item's swipe callback into a
 * swap, animates it, and drives clearing and refilling through a shared GameLogic. A swipe goes
 * through swapAndSearch, which either swaps two items in the grid and animates them, or plays an
 * animation only when the move is rejected. When the touched item's move animation ends, GameLogic
 * scores the board and the matched items shrink away; after the last one, a timer asks GameLogic
 * to close the gaps and drop new items. The grid arrays are created here and handed to GameLogic,
 * and a processing flag on GameLogic blocks new swaps while one is in flight. renderItem must run
 * before touch areas are registered.
 */
package com.velravik.mobile.dentalcrush.extras;

import com.velravik.mobile.dentalcrush.base.MoveBubbleModifier;
import com.velravik.mobile.dentalcrush.base.Position;
import com.velravik.mobile.dentalcrush.common.Constant;
import com.velravik.mobile.dentalcrush.manager.ResourcesManager;
import com.velravik.mobile.dentalcrush.manager.SceneManager;
import com.velravik.mobile.dentalcrush.object.LevelInfo;
import com.velravik.mobile.dentalcrush.object.LevelStatistic;
import com.velravik.mobile.dentalcrush.scene.object.GameHUD;
import com.velravik.mobile.dentalcrush.scene.object.PlayableItem;
import com.velravik.mobile.dentalcrush.scene.object.PlayableItem.TouchDirection;
import com.velravik.mobile.dentalcrush.scene.object.PlayableItemFactory;

import java.util.HashMap;
import java.util.Map;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ScaleAtModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;

public class ItemPoolManager implements PlayableItem.OnItemMoveListener {

    protected LevelStatistic levelStatistic;
    private PlayableItem[][] objTable;
    /**
     * Screen position for each cell, indexed [row][column]: x comes from the column and y from the
     * row, so the cell at row 5, column 2 sits at (2 * ITEM_WIDTH, 5 * ITEM_WIDTH).
     */
    private Position[][] objPosition;
    private ResourcesManager res;
    private LevelInfo levelInfo;
    private Rectangle table;
    private GameHUD hud;
    private GameLogic logic;

    public ItemPoolManager() {
        // The board size is fixed at 7x7; the edge checks (0 and 6) below assume it.
        objTable = new PlayableItem[Constant.MAX_ROW][Constant.MAX_COL];
        objPosition = new Position[Constant.MAX_ROW][Constant.MAX_COL];

        res = ResourcesManager.getInstance();
        // The current level number is 1-based while the info and statistic lists are 0-based, so
        // level 3 reads index 2.
        levelInfo = res.levelInfos.get(SceneManager.getInstance().getCurrentLevel() - 1);
        levelStatistic = res.levelStatistics.get(SceneManager.getInstance().getCurrentLevel() - 1);
        // GameLogic gets the same array objects, not copies, so the swaps made in swapItem are
        // what it sees when it scores and refills.
        logic = new GameLogic(this, objTable, objPosition);
    }

    public void setPoolContainer(Rectangle table) {
        this.table = table;
    }

    public void setGameHUD(GameHUD hud) {
        this.hud = hud;
        this.logic.setGameHUD(this.hud);
    }

    /**
     * Returns the live grid, so a caller's changes alter the board directly.
     */
    public PlayableItem[][] getItems() {
        return objTable;
    }

    /**
     * Builds the starting board: every cell gets a random item, GameLogic then removes ready-made
     * matches, and only after that are the items positioned, attached to the table and wired to
     * this listener. setPoolContainer must have been called first, because the table is used here.
     */
    public void renderItem() {
        //init table
        for (int i = 0; i < Constant.MAX_ROW; i++) {
            for (int j = 0; j < Constant.MAX_COL; j++) {
                objTable[i][j] = PlayableItemFactory.getRandomItem(levelInfo.getMaxCharacter(), i, j);
                // Indices are swapped against objTable: the entry written at [j][i] holds (i * W,
                // j * W), so reading [r][c] later gives x = c * W and y = r * W. This relies on
                // the grid being square, since every [j][i] must be a valid cell.
                objPosition[j][i] = new Position(i * Constant.ITEM_WIDTH, j * Constant.ITEM_WIDTH);
            }
        }

        // Positions are applied after this call and read from the grid again, so whatever items
        // the call leaves in a cell are the ones placed and attached.
        logic.makeLevelHaveNoMatch();

        for (int i = 0; i < Constant.MAX_ROW; i++) {
            for (int j = 0; j < Constant.MAX_COL; j++) {
                PlayableItem item = objTable[i][j];
                item.setX(objPosition[i][j].getX());
                item.setY(objPosition[i][j].getY());
                table.attachChild(item);
                item.setOnItemMoveListener(this);
            }
        }
    }

    /**
     * Must follow renderItem, since it registers whatever is in each cell at call time.
     */
    public void registerTouchEventForItem(Scene scene) {
        for (int i = 0; i < Constant.MAX_ROW; i++) {
            for (int j = 0; j < Constant.MAX_COL; j++) {
                PlayableItem item = objTable[i][j];
                scene.registerTouchArea(item);
            }
        }

        // With touch-area binding on down and move, AndEngine keeps sending a drag's events to the
        // item where the touch started, even after the finger leaves its bounds.
        scene.setTouchAreaBindingOnActionDownEnabled(true);
        scene.setTouchAreaBindingOnActionMoveEnabled(true);
    }

    public void unregisterTouchEventForItem(Scene scene) {
        for (int i = 0; i < Constant.MAX_ROW; i++) {
            for (int j = 0; j < Constant.MAX_COL; j++) {
                PlayableItem item = objTable[i][j];
                scene.unregisterTouchArea(item);
            }
        }
    }

    @Override
    public void onMoveLeft(PlayableItem item) {
        swapAndSearch(item, PlayableItem.TouchDirection.LEFT);
    }

    @Override
    public void onMoveRight(PlayableItem item) {
        swapAndSearch(item, PlayableItem.TouchDirection.RIGHT);
    }

    @Override
    public void onMoveUp(PlayableItem item) {
        swapAndSearch(item, PlayableItem.TouchDirection.UP);
    }

    @Override
    public void onMoveDown(PlayableItem item) {
        swapAndSearch(item, PlayableItem.TouchDirection.DOWN);
    }

    /**
     * Ignored while GameLogic reports processing. The neighbour in the swipe direction is looked
     * up, stopping at the board edge. The move is valid if GameLogic accepts it from the touched
     * item's side, or from the neighbour's side in the opposite direction; for example, swiping
     * the item at (3,4) RIGHT also tests (3,5) moving LEFT. A valid move becomes a real swap, and
     * anything else an animation-only swap.
     */
    protected void swapAndSearch(PlayableItem item, TouchDirection direction) {
        if (!logic.isProcessing()) {
            PlayableItem alterItem = null;
            TouchDirection invertDirection = TouchDirection.NONE;
            int i = item.getCurrentRow();
            int j = item.getCurrentColumn();
            switch (direction) {
                case UP:
                    if (item.getCurrentRow() > 0) {
                        alterItem = objTable[i - 1][j];
                        invertDirection = TouchDirection.DOWN;
                    }
                    break;
                case DOWN:
                    if (item.getCurrentRow() < 6) {
                        alterItem = objTable[i + 1][j];
                        invertDirection = TouchDirection.UP;
                    }
                    break;
                case LEFT:
                    if (item.getCurrentColumn() > 0) {
                        alterItem = objTable[i][j - 1];
                        invertDirection = TouchDirection.RIGHT;
                    }
                    break;
                case RIGHT:
                    if (item.getCurrentColumn() < 6) {
                        alterItem = objTable[i][j + 1];
                        invertDirection = TouchDirection.LEFT;
                    }
                    break;
            }

            boolean result = false;
            if (alterItem != null) {
                if (logic.isCanMove(item.getCurrentRow(), item.getCurrentColumn(), direction)
                        || logic.isCanMove(alterItem.getCurrentRow(), alterItem.getCurrentColumn(), invertDirection))
                    result = true;
            } else {
                // At an edge there is no neighbour, so only the touched item's side is checked.
                if (logic.isCanMove(item.getCurrentRow(), item.getCurrentColumn(), direction))
                    result = true;
            }

            if (result) {
                swapItem(item, direction);
            } else {
                swapItem(item, direction, true);
            }
        }
    }

    protected void swapItem(final PlayableItem item, TouchDirection direction) {
        swapItem(item, direction, false);
    }

    /**
     * Animates both items one cell toward each other, and only the touched item's animation
     * carries the end-of-move callback that starts scoring. Unless bOnlyAnimation is set, the two
     * items are also exchanged in objTable and their row and column updated at once, while the
     * animation still runs. At an edge nothing moves, and toi and toj stay equal to i and j.
     */
    protected void swapItem(final PlayableItem item, TouchDirection direction, boolean bOnlyAnimation) {
        int i = item.getCurrentRow();
        int j = item.getCurrentColumn();
        int toi = i;
        int toj = j;
        switch (direction) {
            case UP:
                if (item.getCurrentRow() > 0) {
                    moveItem(item, TouchDirection.UP, true, 1, bOnlyAnimation);
                    moveItem(objTable[i - 1][j], TouchDirection.DOWN, false, 1, bOnlyAnimation);
                    toi = i - 1;
                }
                break;
            case DOWN:
                if (item.getCurrentRow() < 6) {
                    moveItem(item, TouchDirection.DOWN, true, 1, bOnlyAnimation);
                    moveItem(objTable[i + 1][j], TouchDirection.UP, false, 1, bOnlyAnimation);
                    toi = i + 1;
                }
                break;
            case LEFT:
                if (item.getCurrentColumn() > 0) {
                    moveItem(item, TouchDirection.LEFT, true, 1, bOnlyAnimation);
                    moveItem(objTable[i][j - 1], TouchDirection.RIGHT, false, 1, bOnlyAnimation);
                    toj = j - 1;
                }
                break;
            case RIGHT:
                if (item.getCurrentColumn() < 6) {
                    moveItem(item, TouchDirection.RIGHT, true, 1, bOnlyAnimation);
                    moveItem(objTable[i][j + 1], TouchDirection.LEFT, false, 1, bOnlyAnimation);
                    toj = j + 1;
                }
                break;
        }

        // The grid swap happens now rather than when the animation ends, so processScore in the
        // finished callback already sees the new layout.
        if (!bOnlyAnimation) {
            PlayableItem temp = objTable[i][j];
            objTable[i][j] = objTable[toi][toj];
            objTable[toi][toj] = temp;

            objTable[i][j].setCurrentColumn(j);
            objTable[i][j].setCurrentRow(i);
            objTable[toi][toj].setCurrentColumn(toj);
            objTable[toi][toj].setCurrentRow(toi);

            // Blocks further swipes through swapAndSearch until GameLogic clears the flag.
            logic.setProcessing(true);
        }
    }

    protected void moveItem(PlayableItem item, TouchDirection direction) {
        moveItem(item, direction, false, 1, false);
    }

    protected void moveItem(final PlayableItem item, TouchDirection direction, final boolean bTouchItem) {
        moveItem(item, direction, bTouchItem, 1, false);
    }

    /**
     * Moves the item by block cells of its own size in the given direction over 0.2 s; for
     * example, UP with block 1 from y = 200 and height 100 ends at y = 100. There are three
     * variants: an animation-only bubble move with no scoring, a plain move, or the touched item's
     * move, whose finish triggers scoring.
     */
    protected void moveItem(final PlayableItem item, TouchDirection direction, final boolean bTouchItem, int block, boolean bOnlyAnimation) {
        float x = item.getX();
        float y = item.getY();
        float toX = item.getX();
        float toY = item.getY();
        float w = item.getWidth();
        float h = item.getHeight();
        switch (direction) {
            case UP:
                toY = y - block * h;
                break;
            case DOWN:
                toY = y + block * h;
                break;
            case LEFT:
                toX = x - block * w;
                break;
            case RIGHT:
                toX = x + block * w;
                break;
        }
        if (bOnlyAnimation) {
            item.registerEntityModifier(new MoveBubbleModifier(0.2f, x, toX, y, toY));
            // A rejected move resets GameLogic's matched-in-row count to 0.
            logic.setMatchedInRow(0);
        } else {
            if (!bTouchItem) {
                item.registerEntityModifier(new MoveModifier(0.2f, x, toX, y, toY));
            } else {
                item.registerEntityModifier(new MoveModifier(0.2f, x, toX, y, toY) {
                    @Override
                    protected void onModifierStarted(IEntity pItem) {
                        super.onModifierStarted(pItem);
                    }

                    @Override
                    protected void onModifierFinished(IEntity pItem) {
                        super.onModifierFinished(pItem);
                        // Scoring starts only from the touched item's animation, so it runs once
                        // per swap, after both equal-length 0.2 s moves have carried the items to
                        // their cells.
                        HashMap<Integer, PlayableItem> matchedItem = logic.processScore();
                        killAllItem(matchedItem);
                    }
                });
            }
        }
    }

    /**
     * The target is the cell's top-left corner, worked out from the item's own size; for example,
     * row 3, column 2 with an 80-pixel item goes to (160, 240) over 0.3 s.
     */
    public void moveItemToLocation(PlayableItem item, int row, int col) {
        float x = item.getX();
        float y = item.getY();
        float toX = item.getWidth() * col;
        float toY = item.getHeight() * row;
        item.registerEntityModifier(new MoveModifier(0.3f, x, toX, y, toY));
    }

    /**
     * Shrinks every matched item; only the last entry in the map's iteration order is flagged, so
     * the refill is scheduled once per batch. An empty map kills nothing and schedules no refill.
     */
    public void killAllItem(final HashMap<Integer, PlayableItem> matchedItem) {
        int i = 0;
        for (Map.Entry<Integer, PlayableItem> entry : matchedItem.entrySet()) {
            if (i == matchedItem.size() - 1)
                killItem(entry.getValue(), true);
            else
                killItem(entry.getValue(), false);


            i++;
        }
    }

    /**
     * Each item shrinks from scale 1 to 0 over 0.2 s around a centre at half its width on both
     * axes. It is then parked at y = -1000, off the board, with its scale set back to 1.
     */
    private void killItem(PlayableItem item, boolean flag) {
        if (flag) {
            item.registerEntityModifier(new ScaleAtModifier(0.2f, 1f, 0f, item.getWidth() * 0.5f, item.getWidth() * 0.5f) {
                @Override
                protected void onModifierStarted(IEntity pItem) {
                    super.onModifierStarted(pItem);
                }

                @Override
                protected void onModifierFinished(IEntity pItem) {
                    super.onModifierFinished(pItem);
                    // This only schedules a timer, so this item's own reset below still happens
                    // before the refill runs.
                    fillBlankBlock();
                    pItem.setY(-1000);
                    pItem.setScale(1);
                }
            });
        } else {
            item.registerEntityModifier(new ScaleAtModifier(0.2f, 1f, 0f, item.getWidth() * 0.5f, item.getWidth() * 0.5f) {
                @Override
                protected void onModifierStarted(IEntity pItem) {
                    super.onModifierStarted(pItem);
                }

                @Override
                protected void onModifierFinished(IEntity pItem) {
                    super.onModifierFinished(pItem);
                    pItem.setY(-1000);
                    pItem.setScale(1);
                }
            });
        }
    }

    /**
     * Delayed refill: after 0.35 s the handler removes itself from the engine, then GameLogic
     * closes the gaps before dropping new items in; that order matters because new items fill what
     * remains after the gaps close.
     */
    private void fillBlankBlock() {
        res.engine.registerUpdateHandler(new TimerHandler(0.35f, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                res.engine.unregisterUpdateHandler(pTimerHandler);
                logic.fillGaps();
                logic.dropNewItems();
            }
        }));
    }
}
