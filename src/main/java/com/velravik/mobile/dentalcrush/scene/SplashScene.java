package com.velravik.mobile.dentalcrush.scene;

import com.velravik.mobile.dentalcrush.base.BaseScene;
import com.velravik.mobile.dentalcrush.manager.SceneManager;

/**
 * Shows the splash image while the menu resources load.
 */
public class SplashScene extends BaseScene {

	@Override
	public void createScene() {
		attachChild(createSpriteBackground(resourcesManager.splash_region));
	}

	/**
	 * The back key is ignored on the splash screen.
	 */
	@Override
	public void onBackKeyPressed() {

	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_SPLASH;
	}

	@Override
	public void disposeScene() {

	}
}
