/*
 * Drives a level to the end of its time and checks the summary window, its buttons, and what the
 * game keeps in memory and in the default SharedPreferences. playUntilTimeUp sets the current
 * level's score directly rather than by play, then idles across the timer, so each test picks pass
 * or fail by the score it passes in. Seeded records must be written with SaveSharedPreference
 * before a GameDriver is made, because the checks read the ResourcesManager and SceneManager
 * singletons as the new game left them. A second driver is started only after the first one's
 * controller is paused, stopped and destroyed.
 */
package com.velravik.mobile.dentalcrush;

import static com.velravik.mobile.dentalcrush.GameDriver.controller;
import static com.velravik.mobile.dentalcrush.GameDriver.field;
import static com.velravik.mobile.dentalcrush.GameDriver.levelImage;
import static com.velravik.mobile.dentalcrush.GameDriver.records;
import static com.velravik.mobile.dentalcrush.GameDriver.idle;
import static com.velravik.mobile.dentalcrush.GameDriver.scene;
import static com.velravik.mobile.dentalcrush.GameDriver.sceneType;
import static com.velravik.mobile.dentalcrush.GameDriver.texts;
import static com.velravik.mobile.dentalcrush.GameDriver.tipImage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;

import com.velravik.mobile.dentalcrush.data.SaveSharedPreference;
import com.velravik.mobile.dentalcrush.extras.GameController;
import com.velravik.mobile.dentalcrush.extras.SummaryWindow;
import com.velravik.mobile.dentalcrush.manager.ResourcesManager;
import com.velravik.mobile.dentalcrush.manager.SceneManager;
import com.velravik.mobile.dentalcrush.manager.SceneManager.SceneType;
import com.velravik.mobile.dentalcrush.object.LevelStatistic;
import com.velravik.mobile.dentalcrush.object.LevelStatistic.LevelStatus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A level's time runs out, the summary window and its buttons, and what is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelEndTest {

	/**
	 * The Robolectric application, whose default SharedPreferences the tests seed, read back and
	 * check for emptiness.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Best-score dates are compared as text in this day/month/year form.
	 */
	private final String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());

	@Test
	public void timeUpAtTheTargetShowsTheCompletePanelAndSavesThePass() {
		GameDriver game = new GameDriver();
		game.openLevel(1);
		// 1000 passes here and 999 fails in the next test, so level 1's target lies between the
		// two.
		playUntilTimeUp(game, 1000, 90);

		SummaryWindow summary = field(scene(), "summaryWindow");
		assertEquals(GameController.GameState.END, controller().getGameState());
		assertSame(scene(), summary.getParent());
		assertTrue(summary.isCompleted());
		assertPanel(summary, ResourcesManager.getInstance().gameResources.background_complete_region);
		// Scores are grouped by thousands and right-aligned to seven characters: 1000 gives
		// "1,000", then two spaces in front. The high score already shows the new pass.
		assertEquals(Arrays.asList("LEVEL", " 1", "Score", "  1,000", "High Score", "  1,000"), texts(summary));
		assertTrue(((ButtonSprite) field(summary, "buttonNext")).isVisible());

		List<LevelStatistic> stored = SaveSharedPreference.getStatisticData(app);
		// All twelve level records are written, although only level 1 changed.
		assertEquals(12, stored.size());
		assertEquals(LevelStatus.PASS, stored.get(0).getStatus());
		assertEquals(1000, stored.get(0).getBestScore());
		assertEquals(today, stored.get(0).getBestScoreDate());
		// Passing level 1 opens level 2 and leaves level 3 locked.
		assertEquals(LevelStatus.OPEN, stored.get(1).getStatus());
		assertEquals(LevelStatus.LOCK, stored.get(2).getStatus());
		// Values are read in the map's iteration order; after one pass only the first of the five
		// flags is set.
		assertEquals(Arrays.asList(true, false, false, false, false),
				new ArrayList<Boolean>(SaveSharedPreference.getAchievementStatus(app).values()));
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).contains(SaveSharedPreference.PREF_STATS_DATA));
	}

	@Test
	public void timeUpUnderTheTargetShowsTheFailPanelAndSavesNothing() {
		GameDriver game = new GameDriver();
		game.openLevel(1);
		// One point under the score that passes in the test above.
		playUntilTimeUp(game, 999, 90);

		SummaryWindow summary = field(scene(), "summaryWindow");
		assertSame(scene(), summary.getParent());
		assertFalse(summary.isCompleted());
		assertPanel(summary, ResourcesManager.getInstance().gameResources.background_fail_region);
		// A failed level records nothing, so the high score stays at 0, shown as "      0" at
		// seven characters.
		assertEquals(Arrays.asList("LEVEL", " 1", "Score", "    999", "High Score", "      0"), texts(summary));
		// NEXT is not shown on the fail panel, so a tap where it sits keeps the same level.
		Object levelOne = scene();
		game.tapCentre((IEntity) field(summary, "buttonNext"));
		// One idle second lets a frame run, so a scene change from the tap would have shown before
		// the check.
		idle(1);
		assertSame(levelOne, scene());
		assertEquals(1, SceneManager.getInstance().getCurrentLevel());

		// The in-memory records are untouched as well as the stored ones.
		List<LevelStatistic> levels = ResourcesManager.getInstance().levelStatistics;
		assertEquals(LevelStatus.OPEN, levels.get(0).getStatus());
		assertEquals(0, levels.get(0).getBestScore());
		assertEquals(LevelStatus.LOCK, levels.get(1).getStatus());
		// Failing writes no key at all, not even a music or achievement setting.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getAll().isEmpty());
	}

	@Test
	public void onlyABetterScoreOnAPassedLevelRaisesItsBestAndEarnsAchievementTwo() {
		List<LevelStatistic> records = records(1);
		// Scores from a million up take nine characters or more.
		records.get(0).addScore(1_000_000, "01/02/2026");
		// Written before the driver exists so the game starts with this best score.
		SaveSharedPreference.setStatisticData(app, records);
		GameDriver game = new GameDriver();
		game.openLevel(1);

		// 999,999 is over the target but under the stored million, so the level passes and the
		// best score and its date stay.
		playUntilTimeUp(game, 999_999, 90);
		// "999,999" fills the seven characters exactly; "1,000,000" is longer and is shown whole,
		// without padding.
		assertEquals(Arrays.asList("LEVEL", " 1", "Score", "999,999", "High Score", "1,000,000"),
				texts(field(scene(), "summaryWindow")));
		LevelStatistic level = ResourcesManager.getInstance().levelStatistics.get(0);
		assertEquals(1_000_000, level.getBestScore());
		assertEquals("01/02/2026", level.getBestScoreDate());
		assertFalse(SaveSharedPreference.getAchievementStatus(app).get(2));

		// The replay button opens a fresh game of the same level.
		Object oldScene = scene();
		game.tapCentre((IEntity) field(field(scene(), "summaryWindow"), "buttonBack"));
		idle(1);
		assertNotSame(oldScene, scene());
		assertEquals(1, SceneManager.getInstance().getCurrentLevel());
		// On the fresh game the state is INIT again, so playUntilTimeUp closes the tip first.
		// 1,234,567 beats the stored million, so the best score, its date and achievement 2 all
		// change.
		playUntilTimeUp(game, 1_234_567, 90);
		level = SaveSharedPreference.getStatisticData(app).get(0);
		assertEquals(1_234_567, level.getBestScore());
		assertEquals(today, level.getBestScoreDate());
		assertTrue(SaveSharedPreference.getAchievementStatus(app).get(2));
	}

	@Test
	public void summaryButtonsPlayTheNextLevelOrListTheLevelsAndLevelTwelveHasNoNext() {
		GameDriver game = new GameDriver();
		game.openLevel(1);
		// Kept to show that level 2's tip is a new region object held in the same field.
		Object levelOneTip = ResourcesManager.getInstance().gameResources.info_tip_region;
		playUntilTimeUp(game, 1000, 90);

		game.tapCentre((IEntity) field(field(scene(), "summaryWindow"), "buttonNext"));
		idle(1);
		assertEquals(SceneType.SCENE_GAME, sceneType());
		assertEquals(2, SceneManager.getInstance().getCurrentLevel());
		assertSame(ResourcesManager.getInstance().gameResources.info_tip_region, tipImage());
		assertNotSame(levelOneTip, tipImage());
		// Level 2 is given 95 seconds, against 90 for level 1.
		playUntilTimeUp(game, 1400, 95);

		game.tapCentre((IEntity) field(field(scene(), "summaryWindow"), "buttonBackToMain"));
		idle(1);
		assertEquals(SceneType.SCENE_LEVEL, sceneType());
		// The level buttons are read from the level scene's child scene.
		IEntity menu = scene().getChildScene();
		ResourcesManager resources = ResourcesManager.getInstance();
		assertSame(resources.level_pass_region, levelImage(menu, 1));
		assertSame(resources.level_pass_region, levelImage(menu, 2));
		assertSame(resources.level_open_region, levelImage(menu, 3));
		assertSame(resources.level_lock_region, levelImage(menu, 4));

		// Levels 1 to 11 come seeded and level 12 is set back to OPEN, so it can be opened and
		// passed.
		List<LevelStatistic> records = records(12);
		records.get(11).setStatus(LevelStatus.OPEN);
		SaveSharedPreference.setStatisticData(app, records);
		// Ends the first driver's lifecycle before a second one reads the reseeded records.
		game.controller.pause().stop().destroy();
		game = new GameDriver();
		game.openLevel(12);
		assertEquals(12, SceneManager.getInstance().getCurrentLevel());
		// Level 12 runs for 180 seconds.
		playUntilTimeUp(game, 6000, 180);
		SummaryWindow summary = field(scene(), "summaryWindow");
		assertTrue(summary.isCompleted());
		ButtonSprite next = field(summary, "buttonNext");
		// Level 12 is completed, yet NEXT stays hidden, and a tap on it changes nothing.
		assertFalse(next.isVisible());
		Object levelTwelve = scene();
		game.tapCentre(next);
		idle(1);
		assertSame(levelTwelve, scene());
		// Every level is passed now.
		assertTrue(SaveSharedPreference.getAchievementStatus(app).get(3));
	}

	@Test
	public void recordsAchievementsAndSettingsSurviveARestartOfTheApp() {
		GameDriver game = new GameDriver();
		game.openLevel(1);
		game.closeTip();
		// Turns sound off inside the level; after the restart the level's sound item shows tile 0.
		game.tapCentre((IEntity) field(scene(), "soundMenuItem"));
		playUntilTimeUp(game, 1200, 90);
		game.tapCentre((IEntity) field(field(scene(), "summaryWindow"), "buttonBackToMain"));
		idle(1);
		// The back key leaves level select for the main menu, where (690, 540) is the music
		// button.
		game.back();
		game.tap(690, 540);
		assertEquals(SceneType.SCENE_MENU, sceneType());
		assertFalse(SaveSharedPreference.isMusicOn(app));
		game.controller.pause().stop().destroy();

		game = new GameDriver();
		ResourcesManager resources = ResourcesManager.getInstance();
		// Tile 0 shows that music is off, read back from the stored setting.
		assertEquals(0, ((TiledSprite) field(scene(), "musicMenuItem")).getCurrentTileIndex());
		assertFalse(resources.themeMusic.getMediaPlayer().isPlaying());
		// The achievement earned by the first pass is loaded again on start.
		assertTrue(resources.achievements.get(0));

		game.tap(115, 560);
		// Row 1 of the score board holds level 1's best score from before the restart.
		assertEquals(Arrays.asList("1", "1,200", today), texts(((IEntity) field(scene(), "recScoreBoard")).getChildByIndex(1)));
		game.back();
		game.tapAndLoad(480, 450);
		assertSame(resources.level_pass_region, levelImage(scene().getChildScene(), 1));
		assertSame(resources.level_open_region, levelImage(scene().getChildScene(), 2));
		// Level 2's button starts at x 231 + 161 = 392, and 392 + 64 = 456, with 56 + 64 = 120 for
		// y, a point inside that button.
		game.tapAndLoad(295 + 161, 120);
		assertEquals(2, SceneManager.getInstance().getCurrentLevel());
		// Both sound settings carry over into the new level scene.
		assertEquals(0, ((TiledSprite) field(scene(), "soundMenuItem")).getCurrentTileIndex());
		assertEquals(0, ((TiledSprite) field(scene(), "musicMenuItem")).getCurrentTileIndex());
		assertFalse(resources.themeMusic.getMediaPlayer().isPlaying());
	}

	/** Closes the tip if it is open, scores as play would, and lets the level's time run out. */
	private static void playUntilTimeUp(GameDriver game, int score, int seconds) {
		// A level starts in INIT with its tip open, and play begins only once the tip is closed.
		if (controller().getGameState() == GameController.GameState.INIT) {
			game.closeTip();
		}
		// Levels are numbered from 1, and the records list from 0.
		ResourcesManager.getInstance().levelStatistics.get(SceneManager.getInstance().getCurrentLevel() - 1).setCurrentScore(score);
		// One second short of the time the state must still be RUNNING, so the level cannot end
		// early; five more seconds must end it. For level 1 that is 89 seconds, then 94.
		idle(seconds - 1);
		assertEquals(GameController.GameState.RUNNING, controller().getGameState());
		idle(5);
		assertEquals(GameController.GameState.END, controller().getGameState());
	}

	private static void assertPanel(SummaryWindow summary, Object region) {
		// The window has a single child, yet texts(summary) still finds six texts, so the texts
		// hang below this background sprite.
		assertEquals(1, summary.getChildCount());
		assertSame(region, ((Sprite) summary.getChildByIndex(0)).getTextureRegion());
	}
}
