package com.velravik.mobile.dentalcrush.common;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;

/**
 * Layout and text helpers shared by the scenes and windows.
 */
public class Helper {

	/**
	 * Centres the entity on the camera, by its unscaled size.
	 */
	public static void moveToCenterScreen(IEntity entity, Camera camera) {
		entity.setPosition((camera.getWidth() - entity.getWidth()) / 2, (camera.getHeight() - entity.getHeight()) / 2);
	}

	/**
	 * Centres the entity inside the parent it is or will be attached to, in the parent's coordinates.
	 */
	public static void moveToCenterParent(IEntity entity, IEntity parent) {
		entity.setPosition((parent.getWidth() - entity.getWidth()) / 2, (parent.getHeight() - entity.getHeight()) / 2);
	}

	/**
	 * Pads the text with spaces on the left to the given width; a longer text is kept whole.
	 */
	public static String padLeft(String text, int width) {
		return String.format("%" + width + "s", text);
	}
}
