/*
 * Launches the game activity under Robolectric, checks that the splash is up with its texture
 * loaded, and runs the main looper past the two-second splash timer. It then checks the menu
 * scene, the playing theme music and the records built for a player with nothing saved.
 * Robolectric gives each test empty shared preferences, so GameActivity takes its no-records
 * branch.
 */
package com.velravik.mobile.dentalcrush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velravik.mobile.dentalcrush.manager.ResourcesManager;
import com.velravik.mobile.dentalcrush.manager.SceneManager;
import com.velravik.mobile.dentalcrush.object.LevelStatistic;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The game starts as a user starts it, on the splash scene, and reaches the main menu.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

	@Test
	public void startShowsSplashThenMainMenuWithMusicAndTwelveLevels() {
		// setup() runs create, start and resume, which drive the engine callbacks up to the splash
		// scene.
		Robolectric.buildActivity(GameActivity.class).setup();
		SceneManager sceneManager = SceneManager.getInstance();
		ResourcesManager resourcesManager = ResourcesManager.getInstance();
		assertEquals(SceneManager.SceneType.SCENE_SPLASH, sceneManager.getCurrentScene().getSceneType());
		assertTrue(resourcesManager.splash_region.getTexture().isLoadedToHardware());

		// Three seconds passes the two-second timer that GameActivity registers in
		// onPopulateScene.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

		assertEquals(SceneManager.SceneType.SCENE_MENU, sceneManager.getCurrentScene().getSceneType());
		// The engine and SceneManager must agree on the scene on show.
		assertTrue(resourcesManager.engine.getScene() == sceneManager.getCurrentScene());
		assertTrue(resourcesManager.themeMusic.getMediaPlayer().isPlaying());
		// The splash image is unloaded once the menu is up.
		assertNull(resourcesManager.splash_region);

		List<LevelStatistic> levels = resourcesManager.levelStatistics;
		// These are the default records GameActivity builds when nothing is saved: level 1 OPEN
		// and the other eleven LOCK.
		assertEquals(12, levels.size());
		assertEquals(LevelStatistic.LevelStatus.OPEN, levels.get(0).getStatus());
		for (LevelStatistic level : levels.subList(1, 12)) {
			assertEquals(LevelStatistic.LevelStatus.LOCK, level.getStatus());
		}
		assertEquals(12, resourcesManager.levelInfos.size());
		// The first achievement starts out not earned.
		assertFalse(resourcesManager.achievements.get(0));
	}
}
