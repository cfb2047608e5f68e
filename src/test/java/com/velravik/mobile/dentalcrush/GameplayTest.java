/*
 * Opens level 1 through GameDriver and checks play by what the user sees and by private state read
 * with GameDriver.field. The controller's itemPool holds the 7 by 7 objTable and the GameLogic,
 * and its hud holds the texts. A move is four ints: the from row and column, then the to row and
 * column. types, matchedCells and findMove work out lines on plain ints, apart from GameLogic, so
 * expected scores do not come from the code under test. Every test begins with openLevelOne, on a
 * fresh activity.
 */
package com.velravik.mobile.dentalcrush;

import static com.velravik.mobile.dentalcrush.GameDriver.controller;
import static com.velravik.mobile.dentalcrush.GameDriver.field;
import static com.velravik.mobile.dentalcrush.GameDriver.idle;
import static com.velravik.mobile.dentalcrush.GameDriver.scene;
import static com.velravik.mobile.dentalcrush.GameDriver.sceneType;
import static com.velravik.mobile.dentalcrush.GameDriver.tipImage;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.velravik.mobile.dentalcrush.data.SaveSharedPreference;
import com.velravik.mobile.dentalcrush.extras.GameController;
import com.velravik.mobile.dentalcrush.extras.GameLogic;
import com.velravik.mobile.dentalcrush.manager.ResourcesManager;
import com.velravik.mobile.dentalcrush.manager.SceneManager;
import com.velravik.mobile.dentalcrush.manager.SceneManager.SceneType;
import com.velravik.mobile.dentalcrush.scene.object.PlayableItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Level 1 from the level select, played by swipes on the board.
 */
@RunWith(RobolectricTestRunner.class)
public class GameplayTest {

	/**
	 * Camera points of the HUD pause button and of the resume, restart and menu buttons on the
	 * pause window, which are stacked 140 pixels apart.
	 */
	private static final float[] PAUSE = { 120, 540 };
	private static final float[] RESUME = { 610, 265 };
	private static final float[] RESTART = { 610, 405 };
	private static final float[] MENU = { 610, 545 };

	/**
	 * Context for reading the stored sound and music settings.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private GameDriver game;

	@Test
	public void levelOneShowsItsTipAndBoardThenCountsDownOnceTheTipCloses() {
		openLevelOne();
		ResourcesManager resources = ResourcesManager.getInstance();
		IEntity tipWindow = field(scene(), "infoWindow");
		assertSame(scene(), tipWindow.getParent());
		assertSame(resources.gameResources.info_tip_region, tipImage());
		assertSettled(board());

		assertEquals("LEVEL 1", hudText("levelText"));
		// Two seconds with the tip still open leave the clock at 00:00 and the state INIT, because
		// the countdown starts only once the tip closes.
		idle(2);
		assertEquals("00:00", hudText("timeText"));
		assertEquals(GameController.GameState.INIT, controller().getGameState());

		game.closeTip();
		assertNull(tipWindow.getParent());
		assertEquals(GameController.GameState.RUNNING, controller().getGameState());
		// Level 1 has 90 seconds and a target of 1000 in data/level.xml.
		assertEquals(90, resources.levelInfos.get(0).getTimeLimit());
		assertEquals("01:30", hudText("timeText"));
		// The target is padded to seven characters: "1,000" has five, so two spaces lead.
		assertEquals("  1,000", hudText("targetText"));
		idle(1);
		assertEquals("01:29", hudText("timeText"));
	}

	@Test
	public void swipesThatMakeALineScoreAndRefillWhileOthersBounceBack() {
		openLevelOne();
		game.closeTip();
		PlayableItem[][] board = board();

		// The cells the line will clear are found on a copy of the types before the swipe, so the
		// score can be checked.
		int[] move = findMove(board, true);
		int[][] swapped = types(board);
		swap(swapped, move);
		Set<Integer> matched = matchedCells(swapped);
		PlayableItem first = board[move[0]][move[1]];
		PlayableItem second = board[move[2]][move[3]];
		swipe(move);
		// The table takes the swap at once, before the move animation ends.
		assertSame(second, board[move[0]][move[1]]);
		assertSame(first, board[move[2]][move[3]]);
		idle(0.25);
		// Each cleared item scores 20: a line of three gives 60, shown as "     60" after
		// thousands grouping and padding to seven.
		int score = 20 * matched.size();
		assertEquals(score, levelScore());
		assertEquals(String.format("%7s", String.format("%,d", score)), hudText("scoreText"));
		idle(0.25);
		for (int cell : matched) {
			// The cleared items are then parked at y -1000, off the board.
			assertEquals(-1000, board[cell / 7][cell % 7].getY(), 0);
		}

		settle();
		assertSettled(board);
		// Items falling from above can make further lines, so the score may grow, but only in
		// steps of 20.
		assertTrue(levelScore() >= score && levelScore() % 20 == 0);
		assertEquals(String.format("%7s", String.format("%,d", levelScore())), hudText("scoreText"));

		// The board takes the next swipe once it has settled, and the HUD shows a score past a million.
		ResourcesManager.getInstance().levelStatistics.get(0).setCurrentScore(999_990);
		// From 999,990 one line lifts the score past a million. Its text, such as "1,000,050", has
		// nine characters, more than seven, so it shows with no padding.
		move = findMove(board, true);
		first = board[move[0]][move[1]];
		swipe(move);
		assertSame(first, board[move[2]][move[3]]);
		settle();
		assertSettled(board);
		assertTrue(levelScore() > 1_000_000);
		assertEquals(String.format("%,d", levelScore()), hudText("scoreText"));

		score = levelScore();
		// Records each cell's item before a swap that makes no line; the bounce must leave every
		// item where it was.
		PlayableItem[][] before = copy(board);
		move = findMove(board, false);
		swipe(move);
		// After 0.1 seconds the test expects the bounce at its turning point. x follows the column
		// and y the row, and the 20-pixel tolerance allows for frame timing.
		idle(0.1);
		// Half way through the bounce the item stands on its neighbour's cell.
		assertEquals(move[3] * 78, board[move[0]][move[1]].getX(), 20);
		assertEquals(move[2] * 78, board[move[0]][move[1]].getY(), 20);
		idle(0.5);
		assertArrayEquals(before, board);
		assertSettled(board);
		assertEquals(score, levelScore());

		// Toward the edge: the top-left item swiped up, then left.
		swipe(new int[] { 0, 0, -1, 0 });
		swipe(new int[] { 0, 0, 0, -1 });
		// The target cells at row -1 and column -1 lie off the board, so neither swipe moves
		// anything.
		idle(0.1);
		assertArrayEquals(before, board);
		assertSettled(board);
		assertEquals(score, levelScore());

		// A tap after a bounced swipe does not send the item toward that neighbour again.
		move = findMove(board, false);
		swipe(move);
		idle(0.6);
		PlayableItem item = board[move[0]][move[1]];
		// Taps the item's own cell. The item must then stand more than 20 pixels, by the sum of
		// its x and y distances, from the neighbour's cell.
		game.tap(361 + move[1] * 78, 126 + move[0] * 78);
		idle(0.05);
		assertTrue(Math.abs(item.getX() - move[3] * 78) + Math.abs(item.getY() - move[2] * 78) > 20);
		idle(0.5);
		settle();
		assertSettled(board);
	}

	@Test
	public void hudSoundAndMusicButtonsFlipTheirStoredSettings() {
		openLevelOne();
		game.closeTip();
		ResourcesManager resources = ResourcesManager.getInstance();
		TiledSprite sound = field(scene(), "soundMenuItem");
		TiledSprite music = field(scene(), "musicMenuItem");
		// Tile 1 of the sound and music buttons shows the setting on; tile 0 shows it off.
		assertEquals(1, sound.getCurrentTileIndex());

		swipe(findMove(board(), true));
		idle(0.25);
		// A scoring swipe plays the sound effect while sound is on.
		assertTrue(resources.soundEfx.isPlaying());
		settle();

		// The tap stores sound off, flips the tile and stops the effect; the next line still
		// scores, in silence.
		game.tapCentre(sound);
		assertFalse(SaveSharedPreference.isSoundOn(app));
		assertEquals(0, sound.getCurrentTileIndex());
		assertFalse(resources.soundEfx.isPlaying());
		int score = levelScore();
		swipe(findMove(board(), true));
		idle(0.25);
		assertTrue(levelScore() > score);
		assertFalse(resources.soundEfx.isPlaying());
		settle();

		game.tapCentre(sound);
		assertTrue(SaveSharedPreference.isSoundOn(app));
		assertEquals(1, sound.getCurrentTileIndex());

		// The music button does the same for the theme music's media player, and a second tap
		// starts it again.
		game.tapCentre(music);
		assertFalse(SaveSharedPreference.isMusicOn(app));
		assertEquals(0, music.getCurrentTileIndex());
		assertFalse(resources.themeMusic.getMediaPlayer().isPlaying());
		game.tapCentre(music);
		assertTrue(SaveSharedPreference.isMusicOn(app));
		assertEquals(1, music.getCurrentTileIndex());
		assertTrue(resources.themeMusic.getMediaPlayer().isPlaying());
	}

	@Test
	public void pauseHoldsTimeAndBoardUntilResumeRestartOrMenu() {
		openLevelOne();
		IEntity pauseWindow = field(scene(), "pauseWindow");
		// With the tip still open the back key does nothing.
		game.back();
		assertEquals(GameController.GameState.INIT, controller().getGameState());
		assertNull(pauseWindow.getParent());

		game.closeTip();
		// One second runs before the pause, so the clock stands at 01:29 and must stay there.
		idle(1);
		game.tap(PAUSE[0], PAUSE[1]);
		assertEquals(GameController.GameState.PAUSE, controller().getGameState());
		assertSame(scene(), pauseWindow.getParent());
		idle(3);
		assertEquals("01:29", hudText("timeText"));
		PlayableItem[][] before = copy(board());
		// A swipe down from the top-left item while paused leaves the table and that item's y
		// unchanged.
		swipe(new int[] { 0, 0, 1, 0 });
		idle(0.1);
		assertArrayEquals(before, board());
		assertEquals(0, board()[0][0].getY(), 0);

		game.tap(RESUME[0], RESUME[1]);
		assertNull(pauseWindow.getParent());
		assertEquals(GameController.GameState.RUNNING, controller().getGameState());
		idle(1);
		// After resume the countdown goes on from 01:29.
		assertEquals("01:28", hudText("timeText"));

		// The back key pauses a running game, as the pause button does.
		game.back();
		assertEquals(GameController.GameState.PAUSE, controller().getGameState());
		assertSame(scene(), pauseWindow.getParent());
		Object oldScene = scene();
		// Restart goes through the loading scene to a new game scene of the same level, with the
		// tip up again and the state back to INIT.
		game.tapAndLoad(RESTART[0], RESTART[1]);
		assertEquals(SceneType.SCENE_GAME, sceneType());
		assertNotSame(oldScene, scene());
		assertEquals(1, SceneManager.getInstance().getCurrentLevel());
		assertEquals(GameController.GameState.INIT, controller().getGameState());
		assertSame(scene(), ((IEntity) field(scene(), "infoWindow")).getParent());

		game.closeTip();
		game.tap(PAUSE[0], PAUSE[1]);
		// Menu on the pause window leads to the level select, not the main menu.
		game.tapAndLoad(MENU[0], MENU[1]);
		assertEquals(SceneType.SCENE_LEVEL, sceneType());
	}

	@Test
	public void linesInRowsAndColumnsScoreEachItemOnceAndTheGapsFillFromAbove() {
		openLevelOne();
		PlayableItem[][] board = lay(
				"RRR....",
				".......",
				".......",
				".KKK...",
				"..K...R",
				"..K...R",
				"......R");
		PlayableItem[][] before = copy(board);
		GameLogic logic = logic();
		// Three in the top row, three in the last column and a T of five sharing one item.
		assertEquals(11, logic.processScore().size());
		// Eleven items at 20 each give 220, padded to "    220". The K at row 3, column 2 is in
		// both arms of the T but counts once.
		assertEquals(220, levelScore());
		assertEquals("    220", hudText("scoreText"));
		for (int row = 0; row < 7; row++) {
			for (int col = 0; col < 7; col++) {
				// Only the laid red and black items form lines, so an item is marked exactly when
				// its type value is above 3.
				assertEquals(before[row][col].getItemType().getValue() > 3, board[row][col].isMarked());
			}
		}

		// On column 2, rows 0, 3, 4 and 5 are marked, so the three kept items from rows 1, 2 and 6
		// drop to rows 4 to 6, and rows 0 to 3 are left empty.
		logic.fillGaps();
		for (int col = 0; col < 7; col++) {
			// The items left in a column keep their order and drop to its bottom.
			List<PlayableItem> kept = new ArrayList<PlayableItem>();
			for (int row = 0; row < 7; row++) {
				if (!before[row][col].isMarked()) {
					kept.add(before[row][col]);
				}
			}
			for (int row = 0; row < 7; row++) {
				// With three items kept, rows 0 to 3 give a negative index and must be null, and
				// row 4 gives index 0.
				int keptIndex = row - (7 - kept.size());
				assertSame(keptIndex < 0 ? null : kept.get(keptIndex), board[row][col]);
				if (keptIndex >= 0) {
					assertEquals(row, board[row][col].getCurrentRow());
				}
			}
		}
		// After new items fill the empty cells, all 49 are different and unmarked, and each knows
		// its own row and column.
		logic.dropNewItems();
		Set<PlayableItem> items = new HashSet<PlayableItem>();
		for (int row = 0; row < 7; row++) {
			for (int col = 0; col < 7; col++) {
				items.add(board[row][col]);
				assertEquals(row, board[row][col].getCurrentRow());
				assertEquals(col, board[row][col].getCurrentColumn());
				assertFalse(board[row][col].isMarked());
			}
		}
		assertEquals(49, items.size());
	}

	@Test
	public void isCanMoveSeesTheLineAMoveMakesInEachDirectionButNothingPastTheEdge() {
		openLevelOne();
		GameLogic logic = logic();
		// The R at row 1, column 3 moved up lands at (0, 3), next to the R's at (0, 1) and (0, 2),
		// making three. Moved down it makes none, and (0, 1) has no row above it.
		lay(".RR....", "...R...", ".......", ".......", ".......", ".......", ".......");
		assertTrue(logic.isCanMove(1, 3, PlayableItem.TouchDirection.UP));
		assertFalse(logic.isCanMove(1, 3, PlayableItem.TouchDirection.DOWN));
		assertFalse(logic.isCanMove(0, 1, PlayableItem.TouchDirection.UP));
		// Moving the R at row 3 up puts it at row 2, under the two R's at the top of column 0.
		// Moving (0, 0) left would go past the edge.
		lay("R......", "R......", ".......", "R......", ".......", ".......", ".......");
		assertTrue(logic.isCanMove(3, 0, PlayableItem.TouchDirection.UP));
		assertFalse(logic.isCanMove(0, 0, PlayableItem.TouchDirection.LEFT));
		lay(".......", ".......", ".....R.", ".......", ".....R.", ".....R.", "......R");
		assertTrue(logic.isCanMove(2, 5, PlayableItem.TouchDirection.DOWN));
		assertFalse(logic.isCanMove(6, 6, PlayableItem.TouchDirection.DOWN));
		lay(".......", ".......", ".......", ".......", ".......", "......R", "....RR.");
		assertTrue(logic.isCanMove(5, 6, PlayableItem.TouchDirection.DOWN));
		// Moving (5, 6) down makes a line with (6, 4) and (6, 5); moving it right goes past the
		// last column.
		assertFalse(logic.isCanMove(5, 6, PlayableItem.TouchDirection.RIGHT));
		lay(".......", ".......", ".......", "...RR.R", ".......", ".......", ".......");
		assertTrue(logic.isCanMove(3, 6, PlayableItem.TouchDirection.LEFT));
		assertFalse(logic.isCanMove(3, 6, PlayableItem.TouchDirection.RIGHT));
		lay(".R.....", "R......", "R......", ".......", ".......", ".......", ".......");
		assertTrue(logic.isCanMove(0, 1, PlayableItem.TouchDirection.LEFT));
		lay(".......", ".......", ".......", "R.RR...", ".......", ".......", ".......");
		assertTrue(logic.isCanMove(3, 0, PlayableItem.TouchDirection.RIGHT));
		assertFalse(logic.isCanMove(3, 0, PlayableItem.TouchDirection.LEFT));
		lay(".......", ".......", ".......", ".......", "......R", "......R", ".....R.");
		assertTrue(logic.isCanMove(6, 5, PlayableItem.TouchDirection.RIGHT));
	}

	/**
	 * Starts the game afresh and opens level 1 through the main menu and the level select; the
	 * game scene comes up with its tip open.
	 */
	private void openLevelOne() {
		game = new GameDriver();
		game.openLevel(1);
		assertEquals(SceneType.SCENE_GAME, sceneType());
		assertEquals(1, SceneManager.getInstance().getCurrentLevel());
	}

	/**
	 * Lays a board of fresh items into the live one: R and K are red and black, and the dots a
	 * filler of the first four types that makes no line.
	 */
	private static PlayableItem[][] lay(String... rows) {
		PlayableItem[][] board = board();
		for (int row = 0; row < 7; row++) {
			for (int col = 0; col < 7; col++) {
				char cell = rows[row].charAt(col);
				// Filler neighbours differ by 2 along a row and by 1 down a column, modulo 4, so
				// the filler alone never makes three in a line.
				int type = cell == 'R' ? 4 : cell == 'K' ? 5 : (row + 2 * col) % 4;
				// New items are written into the live objTable, so GameLogic works on this layout;
				// the live array is what is returned.
				board[row][col] = new PlayableItem(PlayableItem.ItemType.values()[type], row, col);
			}
		}
		return board;
	}

	private static PlayableItem[][] board() {
		// The returned array is the live table, so writes to it change the game.
		return field(field(controller(), "itemPool"), "objTable");
	}

	private static GameLogic logic() {
		return field(field(controller(), "itemPool"), "logic");
	}

	private static int levelScore() {
		// Level 1's record holds the open game's running score.
		return ResourcesManager.getInstance().levelStatistics.get(0).getCurrentScore();
	}

	private static String hudText(String name) {
		Text text = field(field(controller(), "hud"), name);
		return text.getText().toString();
	}

	/** Swipes from cell (move[0], move[1]) toward cell (move[2], move[3]). */
	private void swipe(int[] move) {
		// Both ends are screen points 78 pixels apart per cell from (361, 126): cell (2, 3) is at
		// (595, 282).
		game.swipe(361 + move[1] * 78, 126 + move[0] * 78, 361 + move[3] * 78, 126 + move[2] * 78);
	}

	/** Lets game time pass until the board has finished matching and refilling. */
	private static void settle() {
		// At most 300 waits of 0.1 seconds, 30 seconds of game time, before the check fails.
		for (int i = 0; i < 300 && logic().isProcessing(); i++) {
			idle(0.1);
		}
		assertFalse(logic().isProcessing());
	}

	/** Every cell holds its own item, in place, and no line of three is left. */
	private static void assertSettled(PlayableItem[][] board) {
		Set<PlayableItem> items = new HashSet<PlayableItem>();
		for (int row = 0; row < 7; row++) {
			for (int col = 0; col < 7; col++) {
				PlayableItem item = board[row][col];
				assertNotNull(item);
				items.add(item);
				assertEquals(row, item.getCurrentRow());
				assertEquals(col, item.getCurrentColumn());
				// The item in cell (row, col) stands at (col × 78, row × 78) in board coordinates.
				// The set of 49 shows that no item sits in two cells.
				assertEquals(col * 78, item.getX(), 0);
				assertEquals(row * 78, item.getY(), 0);
			}
		}
		assertEquals(49, items.size());
		assertTrue(matchedCells(types(board)).isEmpty());
	}

	/** The first swap of neighbours, right or down, that makes a line (or makes none). */
	private static int[] findMove(PlayableItem[][] board, boolean makesLine) {
		int[][] types = types(board);
		for (int row = 0; row < 7; row++) {
			for (int col = 0; col < 7; col++) {
				// Each cell in row-major order tries its right neighbour, then the one below; a
				// target past index 6 is skipped.
				for (int[] move : new int[][] { { row, col, row, col + 1 }, { row, col, row + 1, col } }) {
					if (move[2] > 6 || move[3] > 6) {
						continue;
					}
					// Swapping back after the check leaves types as it was for the next try.
					swap(types, move);
					boolean line = !matchedCells(types).isEmpty();
					swap(types, move);
					if (line == makesLine) {
						return move;
					}
				}
			}
		}
		// Reached when no neighbour swap gives the wanted result.
		throw new AssertionError("no such move on the board");
	}

	/** Cells (row * 7 + col) that stand in a row or column of three or more of one type. */
	private static Set<Integer> matchedCells(int[][] types) {
		Set<Integer> cells = new HashSet<Integer>();
		// a is the row for the row check and the column for the column check. b runs from 0 to 4
		// so that b + 2 stays on the board. The set keeps each cell once, even when runs overlap;
		// cell 23 is row 3, column 2.
		for (int a = 0; a < 7; a++) {
			for (int b = 0; b < 5; b++) {
				if (types[a][b] == types[a][b + 1] && types[a][b] == types[a][b + 2]) {
					cells.add(a * 7 + b);
					cells.add(a * 7 + b + 1);
					cells.add(a * 7 + b + 2);
				}
				if (types[b][a] == types[b + 1][a] && types[b][a] == types[b + 2][a]) {
					cells.add(b * 7 + a);
					cells.add((b + 1) * 7 + a);
					cells.add((b + 2) * 7 + a);
				}
			}
		}
		return cells;
	}

	private static int[][] types(PlayableItem[][] board) {
		int[][] types = new int[7][7];
		for (int row = 0; row < 7; row++) {
			for (int col = 0; col < 7; col++) {
				types[row][col] = board[row][col].getItemType().getValue();
			}
		}
		return types;
	}

	private static void swap(int[][] types, int[] move) {
		int type = types[move[0]][move[1]];
		types[move[0]][move[1]] = types[move[2]][move[3]];
		types[move[2]][move[3]] = type;
	}

	private static PlayableItem[][] copy(PlayableItem[][] board) {
		// Copies the row arrays, not the items, so the copy records which item stood in each cell.
		PlayableItem[][] copy = new PlayableItem[7][];
		for (int row = 0; row < 7; row++) {
			copy[row] = board[row].clone();
		}
		return copy;
	}
}
