/*
 * Keeps the scene on show, a loading scene that is reused, and the chosen level as shared state.
 * Each load method leaves the current scene, loads the next scene's resources and then sets the
 * new scene. createSplashScene must run first and createMenuScene next, because every other method
 * works on a scene that is already current. The level select and game scenes open behind the
 * loading scene on a 0.1-second timer; the other scenes open at once.
 */
package com.velravik.mobile.dentalcrush.manager;

import com.velravik.mobile.dentalcrush.base.BaseScene;
import com.velravik.mobile.dentalcrush.scene.AchievementScene;
import com.velravik.mobile.dentalcrush.scene.GameLevelScene;
import com.velravik.mobile.dentalcrush.scene.GameScene;
import com.velravik.mobile.dentalcrush.scene.InfoScene;
import com.velravik.mobile.dentalcrush.scene.LoadingScene;
import com.velravik.mobile.dentalcrush.scene.MainMenuScene;
import com.velravik.mobile.dentalcrush.scene.ScoreBoardScene;
import com.velravik.mobile.dentalcrush.scene.SplashScene;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.ui.IGameInterface.OnCreateSceneCallback;

/**
 * Switches between the scenes. Leaving a scene unloads its textures and opening one loads its own.
 * Every scene but the loading scene is made anew when it opens, so it shows the saved state.
 */
public class SceneManager {

	private static final SceneManager INSTANCE = new SceneManager();

	/**
	 * Null until createSplashScene runs. leaveCurrentScene dereferences it, so no load method may
	 * run before that.
	 */
	private BaseScene currentScene;
	/**
	 * Made once, in createMenuScene, and then shown again on each pass through
	 * loadThroughLoadingScene.
	 */
	private BaseScene loadingScene;
	// 1-based, as the level select sets it.
	private int currentLevel = 1;

	public enum SceneType {
		SCENE_SPLASH, SCENE_MENU, SCENE_LEVEL, SCENE_GAME, SCENE_LOADING, SCENE_SCORE, SCENE_ACHIEVEMENT, SCENE_INFO
	}

	public static SceneManager getInstance() {
		return INSTANCE;
	}

	/**
	 * The engine's scene and this field change together, so the back key reaches the scene that is
	 * on screen.
	 */
	public void setScene(BaseScene scene) {
		ResourcesManager.getInstance().engine.setScene(scene);
		currentScene = scene;
	}

	public void createSplashScene(OnCreateSceneCallback pOnCreateSceneCallback) {
		// Loaded before SplashScene is built, because that scene draws
		// resourcesManager.splash_region.
		ResourcesManager.getInstance().loadSplashScreen();
		currentScene = new SplashScene();
		pOnCreateSceneCallback.onCreateSceneFinished(currentScene);
	}

	public void createMenuScene() {
		ResourcesManager.getInstance().loadMenuResources();
		// The splash is kept in a local variable so it can be disposed after the menu has taken
		// its place. Its texture is unloaded last, once the engine no longer shows it;
		// GameStartTest then finds splash_region null.
		BaseScene splashScene = currentScene;
		setScene(new MainMenuScene());
		loadingScene = new LoadingScene();
		splashScene.disposeScene();
		ResourcesManager.getInstance().unloadSplashScreen();
	}

	public void loadMenuScene(Engine mEngine) {
		leaveCurrentScene();
		ResourcesManager.getInstance().loadMenuTextures();
		setScene(new MainMenuScene());
	}

	public void loadGameLevelScene(Engine mEngine) {
		loadThroughLoadingScene(mEngine, new Runnable() {
			@Override
			public void run() {
				ResourcesManager.getInstance().loadGameLevelResources();
				setScene(new GameLevelScene());
			}
		});
	}

	public void loadGameScene(Engine mEngine) {
		loadThroughLoadingScene(mEngine, new Runnable() {
			@Override
			public void run() {
				ResourcesManager.getInstance().loadGameResources();
				setScene(new GameScene());
			}
		});
	}

	/**
	 * Shows the loading scene, then opens the next scene on a short timer.
	 */
	private void loadThroughLoadingScene(final Engine mEngine, final Runnable openScene) {
		// The old scene's textures are unloaded before the next scene's set is loaded.
		leaveCurrentScene();
		setScene(loadingScene);
		// Loading runs on a later engine update rather than inside the caller, so the loading
		// scene is up while resources load.
		mEngine.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				mEngine.unregisterUpdateHandler(pTimerHandler);
				// openScene calls setScene directly rather than leaveCurrentScene, so the shared
				// loading scene is never disposed or unloaded.
				openScene.run();
			}
		}));
	}

	public void loadScoreBoardScene(Engine mEngine) {
		leaveCurrentScene();
		ResourcesManager.getInstance().loadScoreboardGraphics();
		setScene(new ScoreBoardScene());
	}

	public void loadAchievementScene(Engine mEngine) {
		leaveCurrentScene();
		ResourcesManager.getInstance().loadAchievementResources();
		setScene(new AchievementScene());
	}

	public void loadInfoScene(Engine mEngine) {
		leaveCurrentScene();
		ResourcesManager.getInstance().loadInfoGraphics();
		setScene(new InfoScene());
	}

	/**
	 * Disposes the current scene and unloads the textures that only it uses.
	 */
	private void leaveCurrentScene() {
		ResourcesManager resourcesManager = ResourcesManager.getInstance();
		currentScene.disposeScene();
		// The splash and loading types fall to default and unload nothing. The splash texture is
		// freed in createMenuScene instead.
		switch (currentScene.getSceneType()) {
		case SCENE_MENU:
			resourcesManager.unloadMenuTextures();
			break;
		case SCENE_LEVEL:
			resourcesManager.unloadGamesLevelTextures();
			break;
		case SCENE_GAME:
			resourcesManager.unloadGameTextures();
			break;
		case SCENE_SCORE:
			resourcesManager.unloadScoreboardTextures();
			break;
		case SCENE_ACHIEVEMENT:
			resourcesManager.unloadAchievementTextures();
			break;
		case SCENE_INFO:
			resourcesManager.unloadInfoTextures();
			break;
		default:
			break;
		}
	}

	public BaseScene getCurrentScene() {
		return currentScene;
	}

	public int getCurrentLevel() {
		return currentLevel;
	}

	public void setCurrentLevel(int currentLevel) {
		this.currentLevel = currentLevel;
	}
}
