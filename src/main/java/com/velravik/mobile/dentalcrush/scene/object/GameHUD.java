/*
 * Builds the in-game side panel with level, target, time and score readouts and updates their
 * text. The constructor builds the whole entity tree, so the setters can be called as soon as the
 * object exists. The panel is one container sprite holding four placeholder sprites, each of which
 * holds a label and a value text. Callers attach the container returned by getContainer and then
 * push new values through the setters.
 */
package com.velravik.mobile.dentalcrush.scene.object;

import android.annotation.SuppressLint;

import com.velravik.mobile.dentalcrush.common.Helper;
import com.velravik.mobile.dentalcrush.manager.GameResources;
import com.velravik.mobile.dentalcrush.manager.ResourcesManager;
import com.velravik.mobile.dentalcrush.manager.SceneManager;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

/**
 * String.format is called without a locale, so grouping separators follow the device default.
 */
@SuppressLint("DefaultLocale")
public class GameHUD {
	private GameResources resources;
	private Text scoreText;
	private Text timeText;
	private Text targetText;
	private Text levelText;
	private Sprite container;
	private VertexBufferObjectManager vbom;
	private Camera camera;
	private ResourcesManager resourcesMgr;

	public GameHUD(GameResources resources, VertexBufferObjectManager vbom,
			Camera camera) {
		this.resources = resources;
		this.vbom = vbom;
		this.camera = camera;
		// The font and colors come from the shared ResourcesManager, while the region images come
		// from the passed GameResources.
		this.resourcesMgr = ResourcesManager.getInstance();
		// Must run in the constructor; the setters dereference the Text fields it creates.
		createGfxEntity();
	}

	public void setScore(int score) {
		// For example, 12345 becomes "12,345" and is padded to width 7. The Text buffer holds 13
		// characters, which fits any int up to 2,147,483,647.
		String str = String.format("%,d", score);
		scoreText.setText(Helper.padLeft(str, 7));
	}

	/**
	 * Converts seconds to mm:ss, e.g. 125 gives mm = 2 + 0 and ss = 5 + 0, shown as "02:05". The
	 * substrings of "00:00" both parse to 0, so they add nothing. The Text holds 5 characters, so
	 * the result fits while time is below 6000.
	 */
	public void setTime(int time) {
		String startTime = "00:00";
		int mm = time / 60
				+ Integer.valueOf(startTime.substring(0, 1)).intValue();
		int ss = time % 60
				+ Integer.valueOf(startTime.substring(3, 4))
						.intValue();
		String newtime = String.format("%02d:%02d", mm, ss);
		timeText.setText(newtime);
	}

	/**
	 * The target Text holds 7 characters, so values up to 999,999 fit once formatted with
	 * grouping.
	 */
	public void setTargetScore(int targetScore) {
		String str = String.format("%,d", targetScore);
		targetText.setText(Helper.padLeft(str, 7));
	}
	
	public Sprite getContainer() {
		return container;
	}

	private void createGfxEntity() {
		// Placed 10 px from the left and centered vertically, e.g. camera height 480 and container
		// height 300 give y = 90.
		container = new Sprite(0, 0, resources.transparent_gameplay_menu_region, vbom);
		container.setPosition(10, camera.getHeight()/2 - container.getHeight()/2);

		Sprite levelPlaceHolder = new Sprite(0, 0,
				resources.placeholder_leather_region, vbom);
		Sprite targetPlaceHolder = new Sprite(0, 0,
				resources.placeholder_leather_region, vbom);
		Sprite timePlaceHolder = new Sprite(0, 0,
				resources.placeholder_leather_region, vbom);
		Sprite scorePlaceHolder = new Sprite(0, 0,
				resources.placeholder_leather_region, vbom);

		// The x expression always evaluates to 0, so each placeholder sits at the container's left
		// edge, stacked at y = 10, 100, 180 and 260.
		levelPlaceHolder.setPosition(container.getWidth()/2 - container.getWidth()/2, 10);
		targetPlaceHolder.setPosition(container.getWidth()/2 - container.getWidth()/2, 100);
		timePlaceHolder.setPosition(container.getWidth()/2 - container.getWidth()/2, 180);
		scorePlaceHolder.setPosition(container.getWidth()/2 - container.getWidth()/2, 260);

		container.attachChild(levelPlaceHolder);
		container.attachChild(targetPlaceHolder);
		container.attachChild(timePlaceHolder);
		container.attachChild(scorePlaceHolder);

		Color yellow = this.resourcesMgr.colorYellow;
		// The level number is read once here and is not refreshed later.
		levelText = new Text(0, 0, this.resourcesMgr.font, "LEVEL "
				+ SceneManager.getInstance().getCurrentLevel(), this.vbom);
		levelText.setScale(0.6f);
		levelText.setColor(yellow);
		// Centered within its placeholder using the unscaled text size.
		levelText.setPosition(
				levelPlaceHolder.getWidth() / 2 - levelText.getWidth() / 2,
				levelPlaceHolder.getHeight() / 2 - levelText.getHeight() / 2);
		levelPlaceHolder.attachChild(levelText);

		Text targetLabel = new Text(15, 0, this.resourcesMgr.font, "Target",
				new TextOptions(HorizontalAlign.LEFT), this.vbom);
		Text timeLabel = new Text(15, 0, this.resourcesMgr.font, "Time",
				new TextOptions(HorizontalAlign.LEFT), this.vbom);
		Text scoreLabel = new Text(15, 0, this.resourcesMgr.font,
				"Score", new TextOptions(HorizontalAlign.LEFT), this.vbom);

		targetLabel.setColor(yellow);
		timeLabel.setColor(yellow);
		scoreLabel.setColor(yellow);

		targetLabel.setScale(0.45f);
		timeLabel.setScale(0.45f);
		scoreLabel.setScale(0.45f);

		// Shifts each label left by half its scaled width, e.g. a scaled width of 40 gives x = -5.
		targetLabel.setX(15 - targetLabel.getWidthScaled() * 0.5f);
		timeLabel.setX(15 - timeLabel.getWidthScaled() * 0.5f);
		scoreLabel.setX(15 - scoreLabel.getWidthScaled() * 0.5f);

		targetPlaceHolder.attachChild(targetLabel);
		timePlaceHolder.attachChild(timeLabel);
		scorePlaceHolder.attachChild(scoreLabel);

		// These initial strings fix the glyph capacity: 7 characters for target, 13 for score (any
		// int), 5 for time.
		targetText = new Text(80, 2, this.resourcesMgr.font, "999,999", 7,
				this.vbom);
		timeText = new Text(120, 2, this.resourcesMgr.font, "99:99", 5,
				this.vbom);
		scoreText = new Text(80, 2, this.resourcesMgr.font,
				"999,000",13, this.vbom);
		targetText.setScale(0.4f);
		timeText.setScale(0.4f);
		scoreText.setScale(0.4f);
		
		// Replaces the sizing strings with starting values; the "0" strings are padded to width 7,
		// the same width the setters use.
		timeText.setText("00:00");
		targetText.setText("      0");
		scoreText.setText("      0");

		targetPlaceHolder.attachChild(targetText);
		timePlaceHolder.attachChild(timeText);
		scorePlaceHolder.attachChild(scoreText);

		// On screens whose ratio is above 1.6, the whole panel shrinks to 96%.
		if(this.resourcesMgr.getScreenRatio() > 1.6) {
			this.container.setScale(0.96f);
		}
	}
}
