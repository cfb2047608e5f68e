/*
 * Drives the main menu by taps at fixed camera coordinates and checks the SceneType each tap opens
 * and the return to SCENE_MENU. It also checks the music toggle against the stored setting and the
 * theme's play state, and the level select's layout and locks from seeded records. It checks the
 * score and achievement tables' rows and how far a drag can move them, and the information
 * screen's images. As in the other tests, preferences are seeded through SaveSharedPreference
 * before the GameDriver is created.
 */
package com.velravik.mobile.dentalcrush;

import static com.velravik.mobile.dentalcrush.GameDriver.field;
import static com.velravik.mobile.dentalcrush.GameDriver.levelImage;
import static com.velravik.mobile.dentalcrush.GameDriver.records;
import static com.velravik.mobile.dentalcrush.GameDriver.scene;
import static com.velravik.mobile.dentalcrush.GameDriver.sceneType;
import static com.velravik.mobile.dentalcrush.GameDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.MotionEvent;

import com.velravik.mobile.dentalcrush.data.SaveSharedPreference;
import com.velravik.mobile.dentalcrush.manager.ResourcesManager;
import com.velravik.mobile.dentalcrush.manager.SceneManager;
import com.velravik.mobile.dentalcrush.manager.SceneManager.SceneType;
import com.velravik.mobile.dentalcrush.object.LevelStatistic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.util.color.Color;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The main menu and the screens it opens, driven by touches.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

	// Centres of the main menu's buttons and of the screens' back button, in camera coordinates.
	private static final float[] PLAY = { 480, 450 };
	private static final float[] SCORE = { 115, 560 };
	private static final float[] ACHIEVEMENT = { 250, 560 };
	private static final float[] ABOUT = { 845, 560 };
	private static final float[] MUSIC = { 690, 540 };
	private static final float[] BACK = { 107, 92 };

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void mainMenuOpensEachScreenAndBackButtonAndKeyReturn() {
		GameDriver game = new GameDriver();
		// Each pair is a main menu button and the scene it should open; each screen is opened
		// twice, left once by its BACK button and once by the back key.
		Object[][] screens = { { PLAY, SceneType.SCENE_LEVEL }, { SCORE, SceneType.SCENE_SCORE },
				{ ACHIEVEMENT, SceneType.SCENE_ACHIEVEMENT }, { ABOUT, SceneType.SCENE_INFO } };
		for (Object[] screen : screens) {
			float[] button = (float[]) screen[0];
			game.tapAndLoad(button[0], button[1]);
			assertEquals(screen[1], sceneType());
			game.tap(BACK[0], BACK[1]);
			assertEquals(SceneType.SCENE_MENU, sceneType());

			game.tapAndLoad(button[0], button[1]);
			assertEquals(screen[1], sceneType());
			game.back();
			assertEquals(SceneType.SCENE_MENU, sceneType());
			// After the back key the engine shows the same scene object that scene() reports.
			assertSame(scene(), ResourcesManager.getInstance().engine.getScene());
		}
	}

	@Test
	public void musicButtonTurnsTheStoredSettingAndThemeOffAndOn() {
		GameDriver game = new GameDriver();
		TiledSprite musicItem = field(scene(), "musicMenuItem");
		// Tile 1 is the music-on image, the setting with empty preferences.
		assertEquals(1, musicItem.getCurrentTileIndex());

		game.tap(MUSIC[0], MUSIC[1]);
		assertFalse(SaveSharedPreference.isMusicOn(app));
		assertEquals(0, musicItem.getCurrentTileIndex());
		assertFalse(ResourcesManager.getInstance().themeMusic.getMediaPlayer().isPlaying());

		game.tap(MUSIC[0], MUSIC[1]);
		assertTrue(SaveSharedPreference.isMusicOn(app));
		assertEquals(1, musicItem.getCurrentTileIndex());
		assertTrue(ResourcesManager.getInstance().themeMusic.getMediaPlayer().isPlaying());
	}

	@Test
	public void levelSelectShowsStoredRecordsAndStartsOnlyUnlockedLevels() {
		// One level passed: level 1 PASS, level 2 OPEN, the other ten LOCK.
		SaveSharedPreference.setStatisticData(app, records(1));
		GameDriver game = new GameDriver();
		game.tapAndLoad(PLAY[0], PLAY[1]);

		ResourcesManager resources = ResourcesManager.getInstance();
		IEntity menu = scene().getChildScene();
		// Twelve level items and one other child at index 0, so item i sits at index i + 1.
		assertEquals(13, menu.getChildCount());
		for (int i = 0; i < 12; i++) {
			IMenuItem item = (IMenuItem) menu.getChildByIndex(i + 1);
			// Item IDs run from 101 for level 1 to 112 for level 12.
			assertEquals(101 + i, item.getID());
			assertSame(i == 0 ? resources.level_pass_region : i == 1 ? resources.level_open_region : resources.level_lock_region,
					levelImage(menu, i + 1));
			// Only the two unlocked levels show their number.
			assertEquals(i < 2 ? Arrays.asList("" + (i + 1)) : Arrays.asList(), texts(item));
			// Four to a row, 161 apart, as GameLevelScene's comment lays them out.
			assertEquals(231 + (i % 4) * 161, item.getX(), 0);
			assertEquals(56 + (i / 4) * 161, item.getY(), 0);
		}

		// Level 3 is locked: its tap leaves the level select.
		game.tapAndLoad(231 + 2 * 161 + 64, 56 + 64);
		assertEquals(SceneType.SCENE_LEVEL, sceneType());

		game.tapAndLoad(231 + 161 + 64, 56 + 64);
		assertEquals(SceneType.SCENE_GAME, sceneType());
		assertEquals(2, SceneManager.getInstance().getCurrentLevel());
	}

	@Test
	public void scoreBoardShowsBestScoresAndScrollsWithinItsBounds() {
		List<LevelStatistic> stored = records(1);
		// Shown as "12,345", grouped by thousands with no padding in this table.
		stored.get(0).addScore(12345, "01/02/2026");
		SaveSharedPreference.setStatisticData(app, stored);
		GameDriver game = new GameDriver();
		game.tap(SCORE[0], SCORE[1]);

		IEntity table = field(scene(), "recScoreBoard");
		// The header, then a row per level.
		assertEquals(13, table.getChildCount());
		assertEquals(Arrays.asList("LEVEL", "BEST SCORE", "DATE"), texts(table.getChildByIndex(0)));
		assertEquals(Arrays.asList("1", "12,345", "01/02/2026"), texts(table.getChildByIndex(1)));
		for (int level = 2; level <= 12; level++) {
			assertEquals(Arrays.asList("" + level, "-", "-"), texts(table.getChildByIndex(level)));
		}

		// Scrolls with the finger, between 430 - 13 * 100 and 10 as the touch handler says.
		drag(game, 400, -10, 120);
		assertEquals(430 - 13 * 100, table.getY(), 0);
		// 1200 back down passes the upper bound of 10.
		drag(game, 200, 10, 120);
		assertEquals(10, table.getY(), 0);
	}

	@Test
	public void achievementsShowEarnedOnesInColourAndScrollWithinBounds() {
		HashMap<Integer, Boolean> earned = new HashMap<Integer, Boolean>();
		for (int i = 0; i < 5; i++) {
			// Only achievements 0 and 3 are earned.
			earned.put(i, i == 0 || i == 3);
		}
		SaveSharedPreference.setAchievementStatus(app, earned);
		GameDriver game = new GameDriver();
		game.tap(ACHIEVEMENT[0], ACHIEVEMENT[1]);

		ResourcesManager resources = ResourcesManager.getInstance();
		IEntity table = field(scene(), "achievementTableContainer");
		assertEquals(5, table.getChildCount());
		for (int i = 0; i < 5; i++) {
			IEntity row = table.getChildByIndex(i);
			TiledSprite badge = field(row, "badgeImageContainer");
			TiledSprite info = field(row, "infoMessage");
			// The badge shows tile 0 when earned and tile 1 when not, while the message tile is
			// the row's own index.
			assertEquals(earned.get(i) ? 0 : 1, badge.getCurrentTileIndex());
			assertEquals(i, info.getCurrentTileIndex());
			assertColour(earned.get(i) ? resources.colorYellow : resources.colorGrey, info.getColor());
		}

		// The scroll range is [444 - 5 * 175, 10], as the touch handler says.
		drag(game, 400, -1, 500);
		assertEquals(444 - 5 * 175, table.getY(), 0);
		drag(game, 200, 1, 500);
		assertEquals(10, table.getY(), 0);
	}

	@Test
	public void informationShowsItsTitleAndMessage() {
		GameDriver game = new GameDriver();
		game.tap(ABOUT[0], ABOUT[1]);

		ResourcesManager resources = ResourcesManager.getInstance();
		// The title is the only text directly on the information scene.
		assertEquals(Arrays.asList("INFORMATION"), texts(scene()));
		List<Object> images = new ArrayList<Object>();
		for (int i = 0; i < scene().getChildCount(); i++) {
			if (scene().getChildByIndex(i) instanceof Sprite) {
				images.add(((Sprite) scene().getChildByIndex(i)).getTextureRegion());
			}
		}
		// The background comes first, then the message, in child order.
		assertEquals(Arrays.asList(resources.background_info_region, resources.about_message_region), images);
	}

	/** Drags on an empty part of the screen, step pixels down (negative: up) at each move. */
	private static void drag(GameDriver game, float y, float step, int moves) {
		game.touch(MotionEvent.ACTION_DOWN, 480, y);
		for (int i = 1; i <= moves; i++) {
			game.touch(MotionEvent.ACTION_MOVE, 480, y + i * step);
		}
		// The release comes at the last move's point, so it adds no movement.
		game.touch(MotionEvent.ACTION_UP, 480, y + moves * step);
	}

	/**
	 * Compares red, green and blue exactly and leaves alpha out.
	 */
	private static void assertColour(Color expected, Color actual) {
		assertEquals(expected.getRed(), actual.getRed(), 0);
		assertEquals(expected.getGreen(), actual.getGreen(), 0);
		assertEquals(expected.getBlue(), actual.getBlue(), 0);
	}
}
