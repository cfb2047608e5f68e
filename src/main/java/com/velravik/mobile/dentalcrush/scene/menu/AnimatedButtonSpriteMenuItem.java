/*
 * Menu item that shows an animated tiled sprite; its selection hooks only forward to the base
 * class, so selecting or unselecting it behaves exactly like its parent type.
 */
package com.velravik.mobile.dentalcrush.scene.menu;

import org.andengine.entity.scene.menu.item.AnimatedSpriteMenuItem;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedButtonSpriteMenuItem extends AnimatedSpriteMenuItem {

	public AnimatedButtonSpriteMenuItem(int pID,ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pID, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	@Override
	public void onSelected() {
		super.onSelected();
	}
	
	@Override
	public void onUnselected() {
		super.onUnselected();
	}
}
