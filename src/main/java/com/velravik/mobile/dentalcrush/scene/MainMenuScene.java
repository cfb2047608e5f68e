/*
 * Shows the main menu: a background, five buttons in a menu child scene, and control of the theme
 * music. createScene starts the theme music only if it is not already playing and the saved
 * preference is on. Four buttons route to SceneManager load methods. The music button is a tiled
 * item whose tile index mirrors the saved preference (0 off, 1 on), and a click flips the
 * preference, the tile and playback together. The back key ends the whole process.
 */
package com.velravik.mobile.dentalcrush.scene;

import com.velravik.mobile.dentalcrush.base.BaseScene;
import com.velravik.mobile.dentalcrush.data.SaveSharedPreference;
import com.velravik.mobile.dentalcrush.manager.SceneManager;
import com.velravik.mobile.dentalcrush.scene.menu.TiledSpriteMenuItem;

import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.scene.menu.item.decorator.ScaleMenuItemDecorator;

public class MainMenuScene extends BaseScene implements MenuScene.IOnMenuItemClickListener {

	@Override
	public void createScene() {
		createBackground();
		createMenuChildScene();
		// The isPlaying check keeps the music from restarting when this scene is rebuilt while the
		// theme is still playing.
		if (!resourcesManager.themeMusic.getMediaPlayer().isPlaying() && SaveSharedPreference.isMusicOn(activity)) {
			resourcesManager.playThemeMusic();
		}
	}

	@Override
	public void onBackKeyPressed() {
		// System.exit ends the process instead of loading another scene.
		System.exit(0);
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_MENU;
	}

	@Override
	public void disposeScene() {

	}

	private void createBackground() {
		attachChild(createSpriteBackground(resourcesManager.menu_background_region));
	}

	/*********************************************
	 * CREATING MENU AND BUTTONS
	 *********************************************/
	private MenuScene menuChildScene;
	/**
	 * Kept as a field, and undecorated, because the click handler must change its tile after the
	 * decorator has wrapped it.
	 */
	private TiledSpriteMenuItem musicMenuItem;
	/**
	 * These IDs must stay distinct because onMenuItemClicked uses them as switch cases.
	 */
	private final int MENU_PLAY = 0;
	private final int MENU_SCORE = 1;
	private final int MENU_ACHIEVEMENT = 2;
	private final int MENU_ABOUT = 3;
	private final int MENU_MUSIC = 4;

	private void createMenuChildScene() {
		menuChildScene = new MenuScene(camera);
		menuChildScene.setPosition(0, 0);

		// CREATING BUTTONS
		IMenuItem playMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(MENU_PLAY, resourcesManager.button_play_region, vbom), 1.1f, 1);
		IMenuItem scoreMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(MENU_SCORE, resourcesManager.button_score_region, vbom), 1.1f, 1);
		IMenuItem achivementMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(MENU_ACHIEVEMENT, resourcesManager.button_achivement_region, vbom), 1.1f, 1);
		IMenuItem aboutMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(MENU_ABOUT, resourcesManager.button_about_region, vbom), 1.1f, 1);

		musicMenuItem = new TiledSpriteMenuItem(MENU_MUSIC, resourcesManager.button_music_region, vbom);
		IMenuItem musicButtonMenuItem = new ScaleMenuItemDecorator(musicMenuItem, 1.1f, 1);

		// Adding buttons to Scene
		menuChildScene.addMenuItem(playMenuItem);
		menuChildScene.addMenuItem(scoreMenuItem);
		menuChildScene.addMenuItem(achivementMenuItem);
		menuChildScene.addMenuItem(aboutMenuItem);
		menuChildScene.addMenuItem(musicButtonMenuItem);

		menuChildScene.buildAnimations();
		menuChildScene.setBackgroundEnabled(false);

		// PLACING on buttons on Screen
		int iCenterX = ((int) camera.getWidth() - 283) / 2;
		playMenuItem.setPosition(iCenterX, 390);
		// The bottom row uses fixed coordinates at y 500 and does not apply getMenuYOffset, unlike
		// the titles in the other scenes.
		scoreMenuItem.setPosition(55, 500);
		achivementMenuItem.setPosition(190, 500);
		aboutMenuItem.setPosition(785, 500);
		musicButtonMenuItem.setPosition(650, 500);

		// Set default music state: OFF:index = 0 | ON: index = 1
		if (SaveSharedPreference.isMusicOn(activity)) {
			musicMenuItem.setCurrentTileIndex(1);
		} else {
			musicMenuItem.setCurrentTileIndex(0);
		}
		menuChildScene.setOnMenuItemClickListener(this);
		setChildScene(menuChildScene);
	}

	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) {

		switch (pMenuItem.getID()) {
		case MENU_PLAY:
			// Load Game Level Scene
			SceneManager.getInstance().loadGameLevelScene(engine);
			return true;
		case MENU_SCORE:
			// Load Score Board Scene
			SceneManager.getInstance().loadScoreBoardScene(engine);
			return true;
		case MENU_ACHIEVEMENT:
			// Load Achievement Scene
			SceneManager.getInstance().loadAchievementScene(engine);
			return true;
		case MENU_ABOUT:
			// Load About/Information Scence
			SceneManager.getInstance().loadInfoScene(engine);
			return true;
		case MENU_MUSIC:
			// The stored preference, not the current tile, decides which way the toggle goes.
			if (SaveSharedPreference.isMusicOn(activity)) {
				musicMenuItem.setCurrentTileIndex(0); // MUSIC OFF
				SaveSharedPreference.setMusicOn(activity, false);
				resourcesManager.pauseThemeMusic();
			} else {
				musicMenuItem.setCurrentTileIndex(1); // MUSIC ON
				SaveSharedPreference.setMusicOn(activity, true);
				// Skips playThemeMusic if the player is already running.
				if (!resourcesManager.themeMusic.getMediaPlayer().isPlaying()) {
					resourcesManager.playThemeMusic();
				}
			}
			return true;
		default:
			// IDs outside the five constants are reported as unhandled.
			return false;
		}
	}
}
