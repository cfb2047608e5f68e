/*
 * Shows a background sprite with a "Loading..." text centered on the camera, and it ignores the
 * back key so that only SceneManager replaces it.
 */
package com.velravik.mobile.dentalcrush.scene;

import com.velravik.mobile.dentalcrush.base.BaseScene;
import com.velravik.mobile.dentalcrush.manager.SceneManager;

import org.andengine.entity.text.Text;

public class LoadingScene extends BaseScene {

	@Override
	public void createScene() {
		createBackground();

		// Creating Loading Message
		Text loading = new Text(0, 0, resourcesManager.outlineFont, "Loading...", vbom);
		// Centering subtracts half of the text's measured size, so it stays centered whatever the
		// font metrics are.
		loading.setPosition(camera.getWidth() / 2 - loading.getWidth() / 2, camera.getHeight() / 2 - loading.getHeight() / 2);

		attachChild(loading);
	}

	private void createBackground() {
		attachChild(createSpriteBackground(resourcesManager.background_region));
	}

	@Override
	public void onBackKeyPressed() {

	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_LOADING;
	}

	@Override
	public void disposeScene() {

	}
}
