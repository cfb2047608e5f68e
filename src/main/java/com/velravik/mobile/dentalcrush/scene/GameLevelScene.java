/*
 * Shows the level select screen: a back button plus one menu item per LevelStatistic, laid out in
 * a four-column grid. createMenuChildScene builds the items through LevelMenuItemFactory and keeps
 * them in a list so they can be positioned after buildAnimations. It then installs the menu as the
 * child scene. onMenuItemClicked maps IDs 101 to 112 to levels 1 to 12, stores the chosen level in
 * SceneManager and loads the game scene unless that level is locked.
 */
package com.velravik.mobile.dentalcrush.scene;

import com.velravik.mobile.dentalcrush.base.BaseScene;
import com.velravik.mobile.dentalcrush.manager.SceneManager;
import com.velravik.mobile.dentalcrush.object.LevelStatistic;
import com.velravik.mobile.dentalcrush.scene.menu.LevelMenuItemFactory;

import java.util.ArrayList;

import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.scene.menu.item.decorator.ScaleMenuItemDecorator;

public class GameLevelScene extends BaseScene implements MenuScene.IOnMenuItemClickListener{

	private MenuScene menuChildScene;
	private final int MENU_BACK = 0;
	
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
		return SceneManager.SceneType.SCENE_LEVEL;
	}

	@Override
	public void disposeScene() {
		
	}

	private void createBackground() {
		attachChild(createSpriteBackground(resourcesManager.background_region));		
	}
	private void createMenuChildScene() {
		menuChildScene = new MenuScene(camera);
		menuChildScene.setPosition(0, 0);
		final IMenuItem backButton = new ScaleMenuItemDecorator(new SpriteMenuItem(MENU_BACK, resourcesManager.button_back_region, vbom),1.1f,1);
		menuChildScene.addMenuItem(backButton);
		
		// Kept alongside the menu so grid positions can be applied by index after buildAnimations,
		// which lays items out through the menu animator.
		ArrayList<IMenuItem> menuItems = new ArrayList<IMenuItem>();
		for (int i=0;i < resourcesManager.levelStatistics.size(); i++) {
			LevelStatistic level = resourcesManager.levelStatistics.get(i);
			IMenuItem menuItem = LevelMenuItemFactory.createLevelMenuItem(level, resourcesManager, vbom);
			
			menuChildScene.addMenuItem(menuItem);
			menuItems.add(menuItem);
		}
		
		menuChildScene.buildAnimations();
		menuChildScene.setBackgroundEnabled(false);
		menuChildScene.setOnMenuItemClickListener(this);

		float y = resourcesManager.getMenuYPostion();
		backButton.setPosition( 47, y);

		for (int i=0;i < resourcesManager.levelStatistics.size(); i++) {
			// For example, i = 5 gives column 1 and row 1: x = 231 + 161 = 392, y = offset + 56 +
			// 161 = offset + 217.
			float posX = 231 + (i % 4)* 161;
			float posY = resourcesManager.getMenuYOffset() + 56 + (i / 4)* 161;
			menuItems.get(i).setPosition(posX, posY);

		}

		setChildScene(menuChildScene);
		
	}
	
	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) {
		boolean result = true;
		int id = pMenuItem.getID();
		if (id==MENU_BACK) {
			SceneManager.getInstance().loadMenuScene(engine);		
		} else if (id>=101 && id <= 112){
			// ID 103 gives level 3 and list index 2; a locked level returns false and the screen
			// stays.
			int level = id - 100;
			LevelStatistic item = resourcesManager.levelStatistics.get(level - 1);
			if (item.getStatus() != LevelStatistic.LevelStatus.LOCK) {
				SceneManager.getInstance().setCurrentLevel(level);
				SceneManager.getInstance().loadGameScene(engine);
			} else {
				result = false;
			}			
		} else {
			result = false;
		}
		
		return result;	
	}

}
