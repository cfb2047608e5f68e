/*
 * Runs one level of play: it owns the GameController, a pause, music and sound menu, and three
 * popup windows, and reacts to their callbacks. The current level number from SceneManager is
 * 1-based and selects the level's LevelStatistic and LevelInfo at index level - 1. The info window
 * is shown on creation, and all three windows are registered for both window and game events.
 * Start, restart, resume, level list and next level arrive as GameController.GameEventListener
 * calls. In showSummaryWindow, a score at or above the target marks the level passed, updates
 * achievements, records the score and unlocks the next level, then saves everything before the
 * summary is shown.
 */
package com.velravik.mobile.dentalcrush.scene;

import android.annotation.SuppressLint;

import com.velravik.mobile.dentalcrush.base.BaseScene;
import com.velravik.mobile.dentalcrush.base.WindowBase;
import com.velravik.mobile.dentalcrush.common.Constant;
import com.velravik.mobile.dentalcrush.data.SaveSharedPreference;
import com.velravik.mobile.dentalcrush.extras.GameController;
import com.velravik.mobile.dentalcrush.extras.InfoWindow;
import com.velravik.mobile.dentalcrush.extras.PauseWindow;
import com.velravik.mobile.dentalcrush.extras.SummaryWindow;
import com.velravik.mobile.dentalcrush.manager.ResourcesManager;
import com.velravik.mobile.dentalcrush.manager.SceneManager;
import com.velravik.mobile.dentalcrush.object.LevelInfo;
import com.velravik.mobile.dentalcrush.object.LevelStatistic;
import com.velravik.mobile.dentalcrush.scene.menu.TiledSpriteMenuItem;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.scene.menu.item.decorator.ScaleMenuItemDecorator;

public class GameScene extends BaseScene implements MenuScene.IOnMenuItemClickListener, WindowBase.IOnWindowsEventListener, GameController.GameEventListener {

	private GameController controller;

	private MenuScene menuChildScene;

	/**
	 * Menu item IDs for the pause, music and sound buttons, matched in onMenuItemClicked.
	 */
	private final int MENU_PAUSE = 0;
	private final int MENU_MUSIC = 1;
	private final int MENU_SOUND = 2;

	private TiledSpriteMenuItem musicMenuItem;
	private TiledSpriteMenuItem soundMenuItem;

	private InfoWindow infoWindow;
	private PauseWindow pauseWindow;
	private SummaryWindow summaryWindow;

	protected List<LevelStatistic> levelStatistics;
	protected LevelStatistic levelStat;

	private LevelInfo levelInfo;
	
	/**
	 * Both lookups subtract one because the current level is 1-based, so level 1 is index 0.
	 */
	public GameScene() {
		this.levelStatistics = ResourcesManager.getInstance().levelStatistics;
		this.levelStat = levelStatistics.get( SceneManager.getInstance().getCurrentLevel() - 1);
		this.levelInfo = ResourcesManager.getInstance().levelInfos.get( SceneManager.getInstance().getCurrentLevel() - 1);
	}
	
	@Override
	public void createScene() {
		createBackground();
		// The controller must exist before createMenuChildScene, which places buttons using
		// controller.getHudWidth().
		controller = new GameController(engine, activity,resourcesManager, vbom, camera, this);
		levelStatistics = ResourcesManager.getInstance().levelStatistics;	
		levelStat = levelStatistics.get( SceneManager.getInstance().getCurrentLevel() - 1);
		
		createMenuChildScene();
		createPopupWindow();
	}

	/**
	 * Below the target, the statistics are left unchanged and the summary is shown as not
	 * completed.
	 */
	@SuppressLint("SimpleDateFormat")
    public void showSummaryWindow() {
		int score = levelStat.getCurrentScore();
		boolean isCompleted = false;
		if (score >= levelInfo.getTargetScore()) {
			isCompleted = true;
			// PASS is set before archievementProcessing, so the first-level and all-levels checks
			// already count this level. The processing also runs before addScore, so the
			// high-score check sees the statistics as they stood before this result.
			levelStat.setStatus(LevelStatistic.LevelStatus.PASS);

			// archievement process
			archievementProcessing();
						
			// Day/month/year string stored with the score entry.
			DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
			Calendar cal = Calendar.getInstance();
			String date = dateFormat.format(cal.getTime());
			levelStat.addScore(score, date);
			
			// open next level, if there is one
			int nextLevelIndex = SceneManager.getInstance().getCurrentLevel();
			// getCurrentLevel is 1-based, so it is also the 0-based index of the next level:
			// passing level 3 looks at index 3, which is level 4. On the last level the index
			// equals the size and nothing is unlocked.
			if (nextLevelIndex < levelStatistics.size()) {
				LevelStatistic nextLevelStat = levelStatistics.get(nextLevelIndex);
				// Only LOCK becomes OPEN, so a level already passed keeps PASS.
				if (nextLevelStat.getStatus() == LevelStatistic.LevelStatus.LOCK) {
					nextLevelStat.setStatus(LevelStatistic.LevelStatus.OPEN);
				}
			}
			// Saves the whole list, not just this level's entry.
			SaveSharedPreference.setStatisticData(activity, levelStatistics);
						
		} 
		summaryWindow.setCompleted(isCompleted);
		summaryWindow.display();		
	}
	
	/**
	 * Keys 0 to 4 are the same positions AchievementScene reads back. Entries are only ever set to
	 * true here, never cleared, and the whole map is saved at the end.
	 */
	public void archievementProcessing(){
		List<LevelStatistic> stats =  ResourcesManager.getInstance().levelStatistics;
		HashMap<Integer, Boolean> archieves  =  ResourcesManager.getInstance().achievements;
		// first archive
		if (ResourcesManager.getInstance().levelStatistics.get(0).getStatus() == LevelStatistic.LevelStatus.PASS) {
			archieves.put(0, true);
		}
		// middle archive
		if (levelInfo.getId() == 6 && levelStat.getStatus() == LevelStatistic.LevelStatus.PASS) {
			// Key 1 needs the level being played to have LevelInfo id 6 and to be passed.
			archieves.put(1, true);
		}		
		// high score break
		if (levelStat.getCurrentScore() > levelStat.getBestScore() && levelStat.getBestScore() > 0) {
			// A best score of zero does not count, so a first clear with no earlier score never
			// sets key 2; the flag set on the level feeds the key 4 check.
			archieves.put(2, true);
			levelStat.setHighScoreBreaking(true);
		}
		// all level pass
		boolean passall = true;
		for (LevelStatistic item: stats) {
			if (item.getStatus() != LevelStatistic.LevelStatus.PASS ) {
				passall = false;
				break;
			}
		}
		if (passall) {
			archieves.put(3, true);
		}	
		
		// Key 4 needs the high-score flag on every level in the list.
		boolean breakall = true;
		for (LevelStatistic item: stats) {
			if (!item.isHighScoreBreaking() ) {
				breakall = false;
				break;
			}
		}
		if (breakall) {
			archieves.put(4, true);
		}
		
		SaveSharedPreference.setAchievementStatus(activity, archieves);
	}

	@Override
	public void onBackKeyPressed() {
		// In any state other than RUNNING the back key does nothing.
		if (controller.getGameState() == GameController.GameState.RUNNING) {
			controller.pauseGame();
			pauseWindow.display();
		}
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_GAME;
	}

	@Override
	public void disposeScene() {

	}

	private void createBackground() {
		attachChild(createSpriteBackground(resourcesManager.gameResources.background_gameplay_region));
	}

	private void createMenuChildScene() {
		menuChildScene = new MenuScene(camera);
		menuChildScene.setPosition(0, 0);

		final IMenuItem pauseButton = new ScaleMenuItemDecorator(new SpriteMenuItem(MENU_PAUSE, resourcesManager.gameResources.pause_button_region, vbom), 1.1f, 1);
		menuChildScene.addMenuItem(pauseButton);

		musicMenuItem = new TiledSpriteMenuItem(MENU_MUSIC, resourcesManager.button_music_region, vbom);
		final IMenuItem musicButton = new ScaleMenuItemDecorator(musicMenuItem, 1.1f, 1);
		menuChildScene.addMenuItem(musicButton);

		soundMenuItem = new TiledSpriteMenuItem(MENU_SOUND, resourcesManager.button_sound_region, vbom);
		final IMenuItem soumdButton = new ScaleMenuItemDecorator(soundMenuItem, 1.1f, 1);
		menuChildScene.addMenuItem(soumdButton);

		menuChildScene.buildAnimations();
		menuChildScene.setBackgroundEnabled(false);
		menuChildScene.setOnMenuItemClickListener(this);

		pauseButton.setScale(0.96f);
		// Buttons are centered on x = hudWidth/2 + 10: pause at y 500, and music and sound at y
		// 420 shifted 65 left and right. Positions are set after buildAnimations so the menu
		// animator does not override them.
		pauseButton.setPosition(controller.getHudWidth() * 0.5f + 10 - pauseButton.getWidth() * 0.5f, 500);

		musicButton.setPosition(controller.getHudWidth() * 0.5f + 10 - musicButton.getWidth() * 0.5f,
				420);
		musicButton.setX(musicButton.getX() - 65);
		soundMenuItem.setPosition(controller.getHudWidth() * 0.5f + 10 - soundMenuItem.getWidth() * 0.5f,
				420);
		// For both toggles, tile 1 shows on and tile 0 off, matching the saved settings read
		// below.
		soundMenuItem.setX(soundMenuItem.getX() + 65);

		// music button state
		if (SaveSharedPreference.isMusicOn(activity))
			musicMenuItem.setCurrentTileIndex(1);
		else
			musicMenuItem.setCurrentTileIndex(0);		
		// sound button state
		if (SaveSharedPreference.isSoundOn(activity))
			soundMenuItem.setCurrentTileIndex(1);
		else
			soundMenuItem.setCurrentTileIndex(0);

		setChildScene(menuChildScene);

	}

	private void createPopupWindow() {
		// The info window is displayed immediately; the pause and summary windows wait for display
		// calls elsewhere in this class.
		infoWindow = new InfoWindow(this, camera, camera.getWidth(), camera.getHeight(), vbom);
		infoWindow.setOnWindowsEventListener(this);
		infoWindow.setGameEventListener(this);
		infoWindow.display();

		pauseWindow = new PauseWindow(this, camera, camera.getWidth(), camera.getHeight(), vbom);
		pauseWindow.setOnWindowsEventListener(this);
		pauseWindow.setGameEventListener(this);
		
		summaryWindow = new SummaryWindow(this, camera, levelStat, false, camera.getWidth(), camera.getHeight(), vbom);
		summaryWindow.setGameEventListener(this);
		summaryWindow.setOnWindowsEventListener(this);
	}

	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) {
		switch (pMenuItem.getID()) {
		case MENU_PAUSE:
			controller.pauseGame();
			pauseWindow.display();
			return true;
		case MENU_MUSIC:
			// The saved setting, not the button tile, decides the toggle direction. Turning music
			// on plays the theme only when its MediaPlayer is not already playing, so it is not
			// restarted.
			if (SaveSharedPreference.isMusicOn(activity)) {
				musicMenuItem.setCurrentTileIndex(0);
				SaveSharedPreference.setMusicOn(activity, false);
				resourcesManager.pauseThemeMusic();
			} else {
				musicMenuItem.setCurrentTileIndex(1);
				SaveSharedPreference.setMusicOn(activity, true);
				if (!resourcesManager.themeMusic.getMediaPlayer().isPlaying())
					resourcesManager.playThemeMusic();
			}
			return true;
		case MENU_SOUND:
			if (SaveSharedPreference.isSoundOn(activity)) {
				soundMenuItem.setCurrentTileIndex(0);
				SaveSharedPreference.setSoundOn(activity, false);
				// Turning sound off also stops any sound currently playing.
				resourcesManager.stopSound();					
			} else {
				soundMenuItem.setCurrentTileIndex(1);
				SaveSharedPreference.setSoundOn(activity, true);
			}
			return true;
		default:
			return false;
		}
	}

	@Override
	public void onWindowsClose() {
		menuChildScene.setVisible(true);
		menuChildScene.setOnMenuItemClickListener(this);

	}

	@Override
	public void onWindowsOpen() {
		// While a popup is open, the menu is hidden and its click listener removed so its buttons
		// cannot react; onWindowsClose restores both.
		menuChildScene.setVisible(false);
		menuChildScene.setOnMenuItemClickListener(null);
	}

	@Override
	public void onReturn() {
		
	}

	@Override
	public void onStart() {
		controller.startGame();
	}

	@Override
	public void onRestart() {
		controller.restartGame();
	}

	@Override
	public void onResume() {
		controller.resumeGame();
	}

	@Override
	public void onLevelList() {
		SceneManager.getInstance().loadGameLevelScene(engine);		
	}
	
	@Override
	public void onNextLevel() {
		int currentLevel = SceneManager.getInstance().getCurrentLevel();
		// On the last level, Constant.MAX_LEVEL, this does nothing.
		if (currentLevel < Constant.MAX_LEVEL) {
			SceneManager.getInstance().setCurrentLevel(currentLevel + 1);
			SceneManager.getInstance().loadGameScene(engine);			
		}
	}
}
