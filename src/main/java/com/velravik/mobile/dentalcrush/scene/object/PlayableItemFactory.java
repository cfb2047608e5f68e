/*
 * Creates a piece of a random color for a grid cell, using only the first max colors.
 */
package com.velravik.mobile.dentalcrush.scene.object;

import java.util.Random;

public class PlayableItemFactory {
	
	public static PlayableItem getRandomItem(int max, int row, int column) {
		// Caps max at the seven colors. A max of 0 or less still makes nextInt throw.
		max = max > 7 ? 7 : max;
		Random rand = new Random();
		int index = rand.nextInt(max);
		
		PlayableItem item = new PlayableItem(PlayableItem.ItemType.values()[index], row, column);
		return item;
	}
}
