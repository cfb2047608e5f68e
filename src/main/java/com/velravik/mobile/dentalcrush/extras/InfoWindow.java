/*
 * Shows a tip window: a black overlay at 0.6 alpha, a tip panel centred on screen, a close button
 * at the panel's top-right corner and an info image centred in the panel and moved 50 pixels down.
 * When the window closes it calls the listener's onStart, if one is set, before the base class
 * closes it.
 */
package com.velravik.mobile.dentalcrush.extras;

import com.velravik.mobile.dentalcrush.base.WindowBase;
import com.velravik.mobile.dentalcrush.common.Helper;
import com.velravik.mobile.dentalcrush.manager.GameResources;
import com.velravik.mobile.dentalcrush.manager.ResourcesManager;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class InfoWindow extends WindowBase {

	private Sprite background;
	private GameResources resources;
	private GameController.GameEventListener mGameEventListener;

	public InfoWindow(Scene scene, Camera camera, float width, float height,
			VertexBufferObjectManager vbom) {
		super(scene, camera, width, height, vbom);
	}

	@Override
	public void createChildContainer() {
		resources = ResourcesManager.getInstance().gameResources;
		setColor(0f, 0f, 0f, 0.6f);
		// Create background sprite
		background = new Sprite(0f, 0f, resources.placeholder_tip_region, vbom);
		Helper.moveToCenterScreen(background, camera);
		attachChild(background);
		
		// Create Close Button
		btnClose = new ButtonSprite(0f, 0f,
				resources.button_tip_close_region, vbom);
		// btnClose comes from WindowBase; an x of panel width minus button width puts it flush
		// with the panel's right edge.
		btnClose.setPosition(
				background.getWidth() - btnClose.getWidth(), 0f);
		background.attachChild(btnClose);
		// information sprite
		Sprite infoMessage = new Sprite(0f, 0f, resources.info_tip_region, vbom);
		Helper.moveToCenterParent(infoMessage, background);
		infoMessage.setY(infoMessage.getY() + 50);
		background.attachChild(infoMessage);
		
		// The base setup runs only after the panel and all its children are attached.
		super.createChildContainer();
	}

	@Override
	public void close() {
		// The listener is optional; with none set, the window just closes.
		if ( mGameEventListener != null )
			mGameEventListener.onStart();
		super.close();
	}

	public GameController.GameEventListener getGameEventListener() {
		return mGameEventListener;
	}

	public void setGameEventListener(GameController.GameEventListener pgameEventListener) {
		this.mGameEventListener = pgameEventListener;
	}

}
