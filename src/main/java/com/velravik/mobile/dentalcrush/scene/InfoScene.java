/*
 * Builds a static information screen from a background sprite, a title text near the top and a
 * message sprite placed just below screen center, with a menu child scene holding one back button.
 * createScene draws the artwork first and then attaches the menu child scene, so the button is
 * drawn over it. The hardware back key and the back button both ask SceneManager to load the menu
 * scene.
 */
package com.velravik.mobile.dentalcrush.scene;

import com.velravik.mobile.dentalcrush.base.BaseScene;
import com.velravik.mobile.dentalcrush.common.Helper;
import com.velravik.mobile.dentalcrush.manager.SceneManager;

import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.scene.menu.item.decorator.ScaleMenuItemDecorator;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

public class InfoScene extends BaseScene implements MenuScene.IOnMenuItemClickListener {

	@Override
	public void createScene() {
		createBackground();
		createMenuChildScene();
	}

	@Override
	public void onBackKeyPressed() {
		SceneManager.getInstance().loadMenuScene(engine);
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_INFO;
	}

	@Override
	public void disposeScene() {

	}

	private void createBackground() {
		attachChild(createSpriteBackground(resourcesManager.background_info_region));

		Text sceneTitle = new Text(0, 0, resourcesManager.font, "INFORMATION", vbom);
		// Centers the title horizontally and places its vertical center 90 pixels below
		// getMenuYOffset; for example, a 1024-wide camera and a 300-wide title give x = 362.
		sceneTitle.setPosition(camera.getWidth() / 2 - sceneTitle.getWidth() / 2, 90 + resourcesManager.getMenuYOffset() - sceneTitle.getHeight() / 2);
		sceneTitle.setColor(1f, 1f, 1f);
		sceneTitle.setScale(1.1f);
		attachChild(sceneTitle);

		Sprite message = new Sprite(0, 0, resourcesManager.about_message_region, vbom);
		Helper.moveToCenterScreen(message, resourcesManager.camera);
		// After centering, the message is pushed 50 pixels down, away from the title.
		message.setY(message.getY() + 50);
		attachChild(message);
	}

	/*********************************************
	 * CREATING MENU AND BUTTONS
	 *********************************************/
	private MenuScene menuChildScene;
	/**
	 * The back SpriteMenuItem is created with this ID, and onMenuItemClicked switches on it, so
	 * the two must match.
	 */
	private final int MENU_BACK = 0;

	private void createMenuChildScene() {
		menuChildScene = new MenuScene(camera);
		menuChildScene.setPosition(0, 0);

		IMenuItem backItem = new ScaleMenuItemDecorator(new SpriteMenuItem(MENU_BACK, resourcesManager.button_back_region, vbom), 1.1f, 1);
		menuChildScene.addMenuItem(backItem);

		menuChildScene.buildAnimations();
		// With the menu background off, the background sprite and title stay visible under the
		// button.
		menuChildScene.setBackgroundEnabled(false);
		menuChildScene.setOnMenuItemClickListener(this);

		// PLACING on buttons on Screen
		float y = resourcesManager.getMenuYPostion();
		// Uses the same x and getMenuYPostion call as the back button on the score board, so both
		// screens place it identically.
		backItem.setPosition(47, y);
		setChildScene(menuChildScene);
	}

	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) {

		switch (pMenuItem.getID()) {
		case MENU_BACK:
			SceneManager.getInstance().loadMenuScene(engine);
			return true;
		default:
			// Unknown IDs return false, so the click is left unhandled.
			return false;
		}
	}
}
