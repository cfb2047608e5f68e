/*
 * Holds the match-three rules for a square board of PlayableItem cells, stored as
 * objTable[row][col] with a hard-coded last index of 6. isCanMove tests a swipe before it is
 * applied. processScore scans the board, marks every item in a triple and adds the points to the
 * level statistic and the HUD. fillGaps then drops marked items out of the grid and slides the
 * items above them down. dropNewItems reuses the matched items to refill the emptied top cells,
 * and half a second later it scans again, so cascades repeat until none remain and processing is
 * cleared. matchedItems is the state these steps pass along, so they must run in that order.
 */
package com.velravik.mobile.dentalcrush.extras;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.velravik.mobile.dentalcrush.base.Position;
import com.velravik.mobile.dentalcrush.common.Constant;
import com.velravik.mobile.dentalcrush.data.SaveSharedPreference;
import com.velravik.mobile.dentalcrush.manager.ResourcesManager;
import com.velravik.mobile.dentalcrush.manager.SceneManager;
import com.velravik.mobile.dentalcrush.object.LevelInfo;
import com.velravik.mobile.dentalcrush.object.LevelStatistic;
import com.velravik.mobile.dentalcrush.scene.object.GameHUD;
import com.velravik.mobile.dentalcrush.scene.object.PlayableItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

@SuppressLint("UseSparseArrays")
public class GameLogic {

	private GameHUD hud;

	/**
	 * Items in the current set of matches, keyed by getId so an item shared by a crossing
	 * horizontal and vertical triple is stored and marked once; its size sets the score and its
	 * items are the ones dropNewItems reuses.
	 */
	private HashMap<Integer, PlayableItem> matchedItems = new HashMap<Integer, PlayableItem>();

	/**
	 * Multiplier in the score formula; searchForTriplets sets it to 1 whenever it finds a match.
	 */
	private int matchedInRow = 0;
	/**
	 * True while a move's clear-and-refill cycle runs; it is set from outside and cleared by the
	 * dropNewItems timer once a rescan finds nothing.
	 */
	private boolean processing = false;
	private PlayableItem[][] objTable = null;
	/**
	 * Screen position of each cell, used as the landing spot for refilled items.
	 */
	protected Position[][] objPosition;
	private ItemPoolManager pool;
	private LevelStatistic levelStatistic;
	private LevelInfo levelInfo;

	public GameLogic(ItemPoolManager pool, PlayableItem[][] objTable,
			Position[][] objPosition) {
		this.objTable = objTable;
		this.objPosition = objPosition;
		this.pool = pool;
		// Level numbers start at 1 while both lists are zero-based, so the current level must
		// already be set when this is constructed; both objects stay fixed for this instance.
		this.levelStatistic = ResourcesManager.getInstance().levelStatistics
				.get(SceneManager.getInstance().getCurrentLevel() - 1);
		this.levelInfo = ResourcesManager.getInstance().levelInfos
				.get(SceneManager.getInstance().getCurrentLevel() - 1);
	}

	/**
	 * Builds the line the moved item would sit in and tests it for three of a kind, without
	 * changing objTable. lineRow is the row that is read, and -1 or 7 there yields an empty
	 * list, so false. Start and end are clamped to 0..6.
	 */
	public boolean checkTripleHorizontal(int lineRow, int row, int cur,
			int offset_start, int offset_end) {
		PlayableItem item = objTable[row][cur];
		// Near an edge the window shrinks: cur=5 with offsets 1,3 gives start 6 and end 6, a
		// one-item list that can never match.
		int start = (cur + offset_start < 0) ? 0 : (cur + offset_start);
		int end = (cur + offset_end > 6) ? 6 : (cur + offset_end);
		List<PlayableItem> sequenceofItems = new ArrayList<PlayableItem>();
		int special_index = 0;
		// special_index is the neighbour cell the item moves into along this line: cur+offset_end
		// when the window lies before cur (offsets -3,-1 give cur-1), otherwise cur+offset_start.
		special_index = offset_start < 0 ? cur + offset_end : cur
				+ offset_start;
		for (int i = start; i <= end; i++) {
			if (lineRow < 0 || lineRow == Constant.MAX_ROW)
				continue;
			PlayableItem tmp;
			// The item goes in its own column when another row is read, or in the neighbour's slot
			// on its own row, so the list looks as it would after the swap.
			if (i == cur || (lineRow == row && i == special_index)) {
				tmp = item;
			} else
				tmp = objTable[lineRow][i];

			sequenceofItems.add(tmp);
		}
		return checkTripleInSequence(sequenceofItems);
	}

	/**
	 * Vertical twin of checkTripleHorizontal: col is the column read, rows
	 * row+offset_start..row+offset_end clamped to 0..6 form the line, and the moved item takes its
	 * own row, or the first row beside it when col equals cur. For UP, col=cur with offsets -3,-1
	 * reads rows row-3 and row-2 and puts the item in row-1.
	 */
	public boolean checkTripleVertical(int col, int row, int cur,
			int offset_start, int offset_end) {
		PlayableItem item = objTable[row][cur];
		int start = (row + offset_start < 0) ? 0 : (row + offset_start);
		int end = (row + offset_end > 6) ? 6 : (row + offset_end);
		List<PlayableItem> sequenceofItems = new ArrayList<PlayableItem>();
		int special_index = 0;
		special_index = offset_start < 0 ? row + offset_end : row
				+ offset_start;
		for (int i = start; i <= end; i++) {
			if (col < 0 || col == Constant.MAX_COL)
				continue;
			PlayableItem tmp;
			if (i == row || (col == cur && i == special_index)) {
				tmp = item;
			} else
				tmp = objTable[i][col];
			sequenceofItems.add(tmp);
		}
		return checkTripleInSequence(sequenceofItems);
	}

	/**
	 * Returns true when three adjacent entries share a type: for each i it counts entries i-2..i
	 * equal to entry i, and only a full window of three reaches 3. Types A,B,B,B match at i=3;
	 * lists shorter than three return false.
	 */
	public boolean checkTripleInSequence(List<PlayableItem> sequence) {
		for (int i = 0; i < sequence.size(); i++) {
			int count = 0;
			PlayableItem cur = sequence.get(i);
			for (int j = i - 2; j <= i; j++) {
				if (j < 0)
					continue;
				if (cur.getItemType() == sequence.get(j).getItemType())
					count++;
			}
			if (count >= 3)
				return true;
		}
		return false;
	}

	/**
	 * Checks the line across the swipe first, then the line along it, and tests only the moved
	 * item's new cell, not the neighbour it trades places with. For LEFT it reads cols
	 * col-3..col-1 of the same row with the item at col-1, then column col-1 over rows
	 * row-2..row+2 with the item at row.
	 */
	public boolean isCanMove(int row, int col, PlayableItem.TouchDirection direction) {
		boolean isCanMove = false;
		if (direction == PlayableItem.TouchDirection.UP) {
			// check horizontal up
			isCanMove = checkTripleHorizontal(row - 1, row, col, -2, 2);
			if (isCanMove)
				return isCanMove;
			// check vertical up
			isCanMove = checkTripleVertical(col, row, col, -3, -1);
			if (isCanMove)
				return isCanMove;
		} else if (direction == PlayableItem.TouchDirection.DOWN) {
			// check horizontal down
			isCanMove = checkTripleHorizontal(row + 1, row, col, -2, 2);
			if (isCanMove)
				return isCanMove;
			// check vertical down
			isCanMove = checkTripleVertical(col, row, col, 1, 3);
			if (isCanMove)
				return isCanMove;
		} else if (direction == PlayableItem.TouchDirection.LEFT) {
			// check horizontal left
			isCanMove = checkTripleHorizontal(row, row, col, -3, -1);
			if (isCanMove)
				return isCanMove;
			// check vertical left
			isCanMove = checkTripleVertical(col - 1, row, col, -2, 2);
			if (isCanMove)
				return isCanMove;
		} else if (direction == PlayableItem.TouchDirection.RIGHT) {
			// check horizontal right
			isCanMove = checkTripleHorizontal(row, row, col, 1, 3);
			if (isCanMove)
				return isCanMove;
			// check vertical right
			isCanMove = checkTripleVertical(col + 1, row, col, -2, 2);
			if (isCanMove)
				return isCanMove;
		}
		return isCanMove;
	}

	private void searchForTriplets() {
		searchForTriplets(false);
	}

	/**
	 * Rebuilds matchedItems from a full scan; on a hit it adds SCORE_PER_ITEM for each distinct
	 * matched item, so hud must already be set through setGameHUD. Four in a row is two
	 * overlapping triples but four map entries, giving 4 × SCORE_PER_ITEM.
	 */
	private void searchForTriplets(boolean noMoreMoved) {
		boolean found = false;
		matchedItems.clear();
		for (int row = 0; row < Constant.MAX_ROW; row++) {
			for (int col = 0; col < Constant.MAX_COL; col++) {
				// col < 5 and row < 5 keep the third cell of each triple at index 6 or below.
				if (col < 5 && checkTripletAtPoint(row, col, true))
					found = true;
				if (row < 5 && checkTripletAtPoint(row, col, false))
					found = true;
			}
		}

		if (found) {
			matchedInRow = 1;
			int addedPoints = (Constant.SCORE_PER_ITEM * matchedInRow * matchedItems.size());
			int score = addedPoints + levelStatistic.getCurrentScore();
			levelStatistic.setCurrentScore(score);
			hud.setScore(score);
			
			Activity activity = ResourcesManager.getInstance().activity;
			// Sound follows the stored preference each time a match scores.
			boolean soundstatus = SaveSharedPreference.isSoundOn(activity);	
			if (soundstatus)
				ResourcesManager.getInstance().playSound();
			else
				ResourcesManager.getInstance().stopSound();
			
		} else if (noMoreMoved) {
			// With nothing found and noMoreMoved set, it tries to create a match by swapping.
			swapAndSearch();
		}
	}

	private void swapAndSearch() {
		// Swap neighbouring items one by one until a swap produces a match
		boolean stopSwapping = false;
		for (int row = 0; row < Constant.MAX_ROW; row++) {
			for (int col = 0; col < Constant.MAX_COL; col++) {
				if (col < 6) {
					PlayableItem i1 = objTable[row][col];
					PlayableItem i2 = objTable[row][col + 1];
					// putGemAtRowCol without old coordinates clears nothing, so these two writes
					// swap the cells in place, and hasAnyMatch then tests the board without
					// marking anything.
					putGemAtRowCol(i1, row, col + 1);
					putGemAtRowCol(i2, row, col);
					if (hasAnyMatch()) {
						// A swap that makes a match is kept and animated by the pool; any other
						// swap is written back, leaving the board as it was.
						pool.moveItemToLocation(i1, row, col + 1);
						pool.moveItemToLocation(i2, row, col);
						stopSwapping = true;
						break;
					} else {
						putGemAtRowCol(i1, row, col);
						putGemAtRowCol(i2, row, col + 1);
					}
				}
				if (stopSwapping)
					break;
				if (row < 6) {
					PlayableItem i1 = objTable[row][col];
					PlayableItem i2 = objTable[row + 1][col];
					putGemAtRowCol(i1, row + 1, col);
					putGemAtRowCol(i2, row, col);
					if (hasAnyMatch()) {
						pool.moveItemToLocation(i1, row + 1, col);
						pool.moveItemToLocation(i2, row, col);
						stopSwapping = true;
						break;
					} else {
						putGemAtRowCol(i1, row, col);
						putGemAtRowCol(i2, row + 1, col);
					}
				}
				if (stopSwapping)
					break;
			}
			// The kept swap is then scored and marked like a player's move.
			if (stopSwapping) {
				// match found by swapping, so try scenario again
				searchForTriplets();
			}
		}
	}

	/**
	 * Same scan as searchForTriplets but with doDraw false, so it returns at the first triple
	 * without touching matchedItems or marks, which lets trial swaps test the board.
	 */
	private boolean hasAnyMatch() {
		for (int row = 0; row < Constant.MAX_ROW; row++) {
			for (int col = 0; col < Constant.MAX_COL; col++) {
				if (col < 5) {
					if (checkTripletAtPoint(row, col, true, false))
						return true;
				}
				if (row < 5) {
					if (checkTripletAtPoint(row, col, false, false))
						return true;
				}
			}
		}
		return false;
	}

	private boolean checkTripletAtPoint(int row, int col, boolean isHoriz) {
		return checkTripletAtPoint(row, col, isHoriz, true);
	}

	/**
	 * Compares the cell at (row,col) with the next two to the right when isHoriz is set, otherwise
	 * the next two below; callers keep col or row below 5 so the reads stay in the grid, and all
	 * three cells must be non-null.
	 */
	private boolean checkTripletAtPoint(int row, int col, boolean isHoriz,
			boolean doDraw) {
		int col_c = isHoriz ? 1 : 0;
		int row_c = isHoriz ? 0 : 1;
		boolean currentCheck = true;
		PlayableItem item1 = objTable[row][col];
		PlayableItem item2 = objTable[row + row_c][col + col_c];
		PlayableItem item3 = objTable[row + 2 * row_c][col + 2 * col_c];
		PlayableItem.ItemType type = item1.getItemType();
		if (item2.getItemType() != type)
			currentCheck = false;
		if (item3.getItemType() != type)
			currentCheck = false;

		if (currentCheck == true && doDraw) {
			// Put the matched items in "matchedItems" and mark them.
			if (!matchedItems.containsKey(item1.getId())) {
				matchedItems.put(item1.getId(), item1);
				item1.setMarked(true);
			}
			if (!matchedItems.containsKey(item2.getId())) {
				matchedItems.put(item2.getId(), item2);
				item2.setMarked(true);
			}
			if (!matchedItems.containsKey(item3.getId())) {
				matchedItems.put(item3.getId(), item3);
				item3.setMarked(true);
			}
		}
		return currentCheck;
	}

	/**
	 * Rerolls each cell, from bottom-right back to top-left, until no triple starts there going
	 * right or down. Each triple is tested at its first cell, which is visited after its other two
	 * are final, so the board ends with none unless a cell uses up its 100 tries and keeps its
	 * last type. The loop always runs once, so every cell gets a new random type.
	 */
	public void makeLevelHaveNoMatch() {
		for (int row = 6; row > -1; row--) {
			for (int col = 6; col > -1; col--) {
				boolean check = true;
				PlayableItem item = objTable[row][col];
				for ( int i = 0; check && i<100; i++) {
					item.randomType(levelInfo.getMaxCharacter());
					check = false;
					if (col < 5)
						if (checkTripletAtPoint(row, col, true, false))
							check = true;
					if (row < 5)
						if (checkTripletAtPoint(row, col, false, false))
							check = true;
				}
	
			}
		}
	}

	public void dropNewItems() {
		Queue<PlayableItem> itemQue = new LinkedList<PlayableItem>();

		for (Map.Entry<Integer, PlayableItem> entry : matchedItems.entrySet()) {
			itemQue.add(entry.getValue());
		}

		for (int col = 0; col < Constant.MAX_COL; col++) {
			boolean startDrop = false;
			for (int row = 6; row > -1; row--) {
				// Once the lowest empty cell is found, every cell above it is filled; this needs
				// fillGaps to have packed the column so all of them are empty.
				if (!startDrop) {
					if (objTable[row][col] == null)
						startDrop = true;
					else
						continue;
				}
				// Queue.remove throws NoSuchElementException when the queue is empty, so there
				// must be no more empty cells than matched items.
				PlayableItem item = itemQue.remove();
				// put to random type
				item.randomType(levelInfo.getMaxCharacter());
				// remove from the map
				matchedItems.remove(item.getId());
				// put to location
				objTable[row][col] = item;
				Position pos = objPosition[row][col];
				item.setScale(1f);
				item.setCurrentRow(row);
				item.setCurrentColumn(col);
				item.setMarked(false);
				item.setX(pos.getX());
				// The item starts 390 pixels above its cell and the pool moves it down into place.
				item.setY(pos.getY() - 390);
				pool.moveItemToLocation(item, row, col);
			}
		}
		// After 0.5 seconds this one-shot timer unregisters itself and rescans: new matches from
		// the refill go to pool.killAllItem, and only a scan that finds none clears processing.
		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(0.5f, new ITimerCallback(){
			@Override
			public void onTimePassed(TimerHandler pTimerHandler){
				ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
				searchForTriplets();
				if ( matchedItems.size() > 0)
					pool.killAllItem(matchedItems);
				else
					processing = false;
			}
		}));

	}

	/**
	 * Nulls the marked cells, then walks each column bottom-up and pulls the nearest item above
	 * into each empty cell. Rows 6..0 holding A, marked, marked, B, C, D, E become A, B, C, D, E,
	 * empty, empty. It must run after a search has marked items and before dropNewItems.
	 */
	public void fillGaps() {
		for (int row = 0; row < Constant.MAX_ROW; row++) {
			for (int col = 0; col < Constant.MAX_COL; col++) {
				if (objTable[row][col].isMarked()){
					objTable[row][col] = null;
				}
			}
		}
		// drop the gems...
		for (int col = 0; col < Constant.MAX_COL; col++) {
			for (int row = 6; row > -1; row--) {
				PlayableItem item1 = objTable[row][col];
				if (item1 == null) {
					int subrow;
					for (subrow = row - 1; subrow > -1; subrow--) {
						PlayableItem item2 = objTable[subrow][col];
						if (item2 != null) {
							// Passing the old cell makes putGemAtRowCol clear it, so that cell
							// becomes the next gap to fill.
							putGemAtRowCol(item2, row, col, subrow, col);
							pool.moveItemToLocation(item2, row, col);
							break;
						} else
							continue;
					}
					// nothing left above in this column
					if (subrow == -1)
						break;
				}
			}
		}
	}

	private void putGemAtRowCol(PlayableItem item, int newRow, int newCol) {
		putGemAtRowCol(item, newRow, newCol, -1, -1);
	}

	/**
	 * Updates the item's own row and column, clears the old cell when both old indices are given
	 * (-1 means none), then writes the new cell. Because the write comes last, equal old and new
	 * cells still hold the item, and a null item just empties the new cell.
	 */
	private void putGemAtRowCol(PlayableItem item, int newRow, int newCol,
			int oldRow, int oldCol) {
		if (item != null) {
			item.setCurrentRow(newRow);
			item.setCurrentColumn(newCol);
		}
		if (oldRow != -1 && oldCol != -1) {
			objTable[oldRow][oldCol] = null;
		}
		objTable[newRow][newCol] = item;
	}

	/**
	 * Returns the live matchedItems map, not a copy, so the next search clears and refills the
	 * same object.
	 */
	public HashMap<Integer, PlayableItem> processScore() {
		searchForTriplets();
		return matchedItems;
	}

	public HashMap<Integer, PlayableItem> getMatchedItems() {
		return matchedItems;
	}

	public GameHUD getGameHUD() {
		return hud;
	}

	public void setGameHUD(GameHUD hud) {
		this.hud = hud;
	}

	public int getMatchedInRow() {
		return matchedInRow;
	}

	public void setMatchedInRow(int matchedInRow) {
		this.matchedInRow = matchedInRow;
	}

	public boolean isProcessing() {
		return processing;
	}

	public void setProcessing(boolean processing) {
		this.processing = processing;
	}
}
