/*
 * Sets up AndEngine for a fixed landscape camera with music and sound. It builds the level records
 * and hands them to ResourcesManager, shows the splash scene, and after two seconds switches to
 * the main menu. The engine calls onCreateEngineOptions, onCreateResources, onCreateScene and
 * onPopulateScene in that order, so the camera field already holds a value when resources are
 * prepared. While the game runs, the back key goes to whichever scene SceneManager holds as
 * current.
 */
package com.velravik.mobile.dentalcrush;

import android.util.DisplayMetrics;
import android.view.KeyEvent;

import com.velravik.mobile.dentalcrush.common.Constant;
import com.velravik.mobile.dentalcrush.data.SaveSharedPreference;
import com.velravik.mobile.dentalcrush.manager.ResourcesManager;
import com.velravik.mobile.dentalcrush.manager.SceneManager;
import com.velravik.mobile.dentalcrush.object.LevelInfo;
import com.velravik.mobile.dentalcrush.object.LevelStatistic;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * The game's only activity: shows the splash scene, then the main menu, and hands the back key to
 * the current scene.
 */
public class GameActivity extends BaseGameActivity {

	/**
	 * Set in onCreateEngineOptions, then passed to ResourcesManager in onCreateResources.
	 */
	private Camera camera;

	@Override
	public EngineOptions onCreateEngineOptions() {
		camera = new Camera(0, 0, Constant.CAMERA_WIDTH, Constant.CAMERA_HEIGHT);
		// The first argument asks for full screen. RatioResolutionPolicy keeps the camera's aspect
		// ratio on screens of another shape.
		EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED,
				new RatioResolutionPolicy(Constant.CAMERA_WIDTH, Constant.CAMERA_HEIGHT), camera);
		// The engine's music and sound managers are usable only when they are requested here,
		// before the engine starts.
		engineOptions.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);
		return engineOptions;
	}

	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) {
		List<LevelStatistic> levelStatistics = SaveSharedPreference.getStatisticData(this);
		// Nothing saved yet: level 1 is open and the others are locked.
		if (levelStatistics.isEmpty()) {
			for (int level = 1; level <= Constant.MAX_LEVEL; level++) {
				levelStatistics.add(new LevelStatistic(level,
						level == 1 ? LevelStatistic.LevelStatus.OPEN : LevelStatistic.LevelStatus.LOCK));
			}
		}
		// The level info list starts empty here. By the time the main menu shows, GameStartTest
		// finds twelve entries in ResourcesManager.levelInfos.
		ResourcesManager.prepareManager(mEngine, this, camera, getVertexBufferObjectManager(), levelStatistics,
				new ArrayList<LevelInfo>());
		// The engine goes on to onCreateScene only after this callback.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) {
		SceneManager.getInstance().createSplashScene(pOnCreateSceneCallback);
	}

	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) {
		// The splash shows for two seconds, then the menu is created.
		mEngine.registerUpdateHandler(new TimerHandler(2f, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				// The handler has fired once, so it is taken off the engine's update list.
				mEngine.unregisterUpdateHandler(pTimerHandler);
				SceneManager.getInstance().createMenuScene();
			}
		}));
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key, so the activity's default back handling does not run;
		// what back does is up to the scene.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Uses physical pixels from the current display metrics, as floats so the division keeps its
	 * fraction: 1920 by 1080 gives about 1.78.
	 */
	public float getScreenRatio() {
		return getScreenWidth() / getScreenHeight();
	}

	public float getScreenWidth() {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		return metrics.widthPixels;
	}

	public float getScreenHeight() {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		return metrics.heightPixels;
	}
}
