/*
 * Builds one menu button for a level, choosing a lock, open or pass image from the level's status.
 * It adds the level number as text unless the level is locked.
 */
package com.velravik.mobile.dentalcrush.scene.menu;

import com.velravik.mobile.dentalcrush.manager.ResourcesManager;
import com.velravik.mobile.dentalcrush.object.LevelStatistic;

import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.scene.menu.item.decorator.ScaleMenuItemDecorator;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class LevelMenuItemFactory {

	public static IMenuItem createLevelMenuItem(LevelStatistic level, ResourcesManager resourcesManager, VertexBufferObjectManager vbom) {
		
		// Starts as the lock image, so a status with no case below keeps the locked look.
		ITextureRegion region = resourcesManager.level_lock_region;
		
		switch(level.getStatus()) {
		case OPEN:
			region = resourcesManager.level_open_region;
			break;
		case PASS:
			region = resourcesManager.level_pass_region;
			break;
		case LOCK:
			region = resourcesManager.level_lock_region;
			break;
		}
		
		int levelNo = level.getLevelNo();
		// The menu item ID is the level number plus 100, e.g. level 5 gets ID 105.
		IMenuItem menuItem = new SpriteMenuItem(levelNo + 100, region, vbom);

		if (level.getStatus() != LevelStatistic.LevelStatus.LOCK) {
			Text text = new Text(0, 0, resourcesManager.font, "" + levelNo, vbom);
			// Centers the number around x = 64 at y = 10, e.g. a 20 px wide text starts at x = 54.
			text.setPosition(64 - text.getWidth() / 2, 10);
			menuItem.attachChild(text); 
		}
		
		// The decorator scales the item to 1.1 while it is selected and back to 1.0 when it is
		// unselected.
		menuItem = new ScaleMenuItemDecorator(menuItem, 1.1f, 1.0f);
		
		return menuItem;
	}

}
