/*
 * Fixed integers for scoring, a 7-by-7 grid, the level count, item pixel width and camera size.
 */
package com.velravik.mobile.dentalcrush.common;

public class Constant {
	public static final int SCORE_PER_ITEM = 20;
	public static final int MAX_COL = 7;
	public static final int MAX_ROW = 7;
	public static final int MAX_LEVEL = 12;
	public static final int ITEM_WIDTH = 78;
	public static final int CAMERA_WIDTH = 960;
	public static final int CAMERA_HEIGHT = 720;
}
