/*
 * Shows a scrollable table of per-level statistics read from resourcesManager.levelStatistics. It
 * has a header row and one row per level, all inside a transparent rectangle held by a ClipEntity,
 * so rows outside the clip area are not drawn. createScene builds the background, the back-button
 * menu child scene and the table, then registers the scene as its own touch listener. A vertical
 * drag moves the rectangle's Y by the finger's movement since the previous event, within bounds
 * recomputed from the list size on every move. The back key and the back button both load the menu
 * scene.
 */
package com.velravik.mobile.dentalcrush.scene;

import android.annotation.SuppressLint;

import com.velravik.mobile.dentalcrush.base.BaseScene;
import com.velravik.mobile.dentalcrush.base.ClipEntity;
import com.velravik.mobile.dentalcrush.manager.SceneManager;
import com.velravik.mobile.dentalcrush.object.LevelStatistic;

import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.scene.menu.item.decorator.ScaleMenuItemDecorator;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;

/**
 * 
 * This scene will display the Score Board shows detail information of play history.
 */
@SuppressLint("DefaultLocale")
public class ScoreBoardScene extends BaseScene implements MenuScene.IOnMenuItemClickListener, IOnSceneTouchListener {

	/**
	 * Refers to the resources manager's list; the build loop and the touch handler read that same
	 * list directly.
	 */
	private List<LevelStatistic> levelsStatistics;

	@Override
	public void createScene() {
		createBackground();
		createMenuChildScene();
		createScoreBoardTable();
		setOnSceneTouchListener(this);
	}

	@Override
	public void onBackKeyPressed() {
		SceneManager.getInstance().loadMenuScene(engine);
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_SCORE;
	}

	@Override
	public void disposeScene() {

	}

	private void createBackground() {
		attachChild(createSpriteBackground(resourcesManager.scoreboard_background_region));
	}

	/*============================================
	 * 	SCORE BOARD TABLE
	 *============================================*/
	private Rectangle recScoreBoard;
	/**
	 * Each row is 80 high with a 20 gap between rows; the header takes row 0, so data row i starts
	 * at (i + 1) * 100.
	 */
	private final int ELEMENT_HEIGHT = 80;
	private final int ELEMENT_SPACE = 20;
	private int elementSize = 0;
	/**
	 * Holds raw screen-pixel Y values from the Android MotionEvent, not scene coordinates.
	 */
	private float mTouchY = 0;
	private float mTouchOffsetY = 0f;
	private float tableMinY = 0;
	private float tableMaxY = 0;

	private void createScoreBoardTable() {
		// SCENE TITLE
		Text sceneTitle = new Text(0, 0, resourcesManager.font, "SCORE BOARD", vbom);
		sceneTitle.setPosition(camera.getWidth() / 2 - sceneTitle.getWidth() / 2, 90 + resourcesManager.getMenuYOffset() - sceneTitle.getHeight() / 2);
		sceneTitle.setColor(1f, 1f, 1f);
		sceneTitle.setScale(1.1f);
		attachChild(sceneTitle);

		// TABLE BACKGROUND
		levelsStatistics = resourcesManager.levelStatistics;
		elementSize = levelsStatistics.size();

		// The height is the header plus n rows of 80, plus n gaps of 20; for n = 5 that is 6 * 80
		// + 5 * 20 = 580, which matches the last row starting at 500.
		recScoreBoard = new Rectangle(0, 0, 950, ((elementSize + 1) * ELEMENT_HEIGHT) + (elementSize * ELEMENT_SPACE), vbom);
		// Fully transparent, so the rectangle only groups the rows and acts as the single thing
		// that scrolls.
		recScoreBoard.setColor(0, 0, 0, 0);

		// TABLE HEADER
		Sprite header = new Sprite(0, 0, resourcesManager.scoreboard_header_region, vbom) {
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
				super.preDraw(pGLState, pCamera);
				// Enable dithering to smooth color gradients
				pGLState.enableDither();
			}
		};

		// Table header text
		Text levelHeader = new Text(0, 0, resourcesManager.font, "LEVEL", vbom);
		// The header text is centered at x 80, 472 and 815 and at y 40; data cells use the same
		// centers, so the columns line up.
		levelHeader.setPosition(80 - levelHeader.getWidth() / 2, 40 - levelHeader.getHeight() / 2);
		levelHeader.setScale(0.55f);
		levelHeader.setColor(resourcesManager.colorYellow);
		Text scoreHeader = new Text(0, 0, resourcesManager.font, "BEST SCORE", vbom);
		scoreHeader.setPosition(472 - scoreHeader.getWidth() / 2, 40 - scoreHeader.getHeight() / 2);
		scoreHeader.setScale(0.55f);
		scoreHeader.setColor(resourcesManager.colorYellow);
		Text dateHeader = new Text(0, 0, resourcesManager.font, "DATE", vbom);
		dateHeader.setPosition(815 - dateHeader.getWidth() / 2, 40 - dateHeader.getHeight() / 2);
		dateHeader.setScale(0.55f);
		dateHeader.setColor(resourcesManager.colorYellow);

		header.attachChild(levelHeader);
		header.attachChild(scoreHeader);
		header.attachChild(dateHeader);
		recScoreBoard.attachChild(header);

		// TABLE DATA
		for (int i = 0; i < elementSize; i++) {
			LevelStatistic level = resourcesManager.levelStatistics.get(i);
			// Gives row i the y value (i + 1) * (80 + 20); for example, i = 0 sits at 100 and i =
			// 2 at 300.
			Sprite cell = new Sprite(0, (i + 1) * ELEMENT_HEIGHT + (ELEMENT_SPACE * (i + 1)), resourcesManager.scoreboard_cell_region, vbom) {
				@Override
				protected void preDraw(GLState pGLState, Camera pCamera) {
					super.preDraw(pGLState, pCamera);
					// Enable dithering to smooth color gradients
					pGLState.enableDither();
				}
			};

			// Table cell text data
			Text levelNo = new Text(0, 0, resourcesManager.font, (level.getLevelNo() + ""), vbom);
			levelNo.setPosition(80 - levelNo.getWidth() / 2, 40 - levelNo.getHeight() / 2);
			levelNo.setScale(0.55f);
			
			String displayDate = level.getBestScoreDate();
			String displayScore;
			// An empty date shows "-" in both the score and date columns, whatever score is
			// stored.
			if ("".equals(displayDate)){
				displayScore = "-";
			}else{
				// %,d uses the default locale's grouping separator; for example, 12345 becomes
				// "12,345" in an English locale.
				displayScore = String.format("%,d", level.getBestScore());
			}
			Text scoreText = new Text(0, 0, resourcesManager.font, displayScore, vbom);
			scoreText.setPosition(472 - scoreText.getWidth() / 2, 40 - scoreText.getHeight() / 2);
			scoreText.setScale(0.55f);
			Text dateText = new Text(0, 0, resourcesManager.font, ("".equals(displayDate)) ? "-" : displayDate, vbom);
			dateText.setPosition(815 - dateText.getWidth() / 2, 40 - dateText.getHeight() / 2);
			dateText.setScale(0.55f);

			cell.attachChild(levelNo);
			cell.attachChild(scoreText);
			cell.attachChild(dateText);
			recScoreBoard.attachChild(cell);
		}

		float clipScale = 0.92f;
		// Only the top offset is multiplied by clipScale; for example, a camera height of 600 with
		// offset 0 gives 600 - 147.2 = 452.8.
		float clipHeight = camera.getHeight() - (160 + resourcesManager.getMenuYOffset()) * clipScale;
		// The clip width of 950 equals the table width, and the area starts at the same 160 +
		// offset as the title spacing.
		ClipEntity container = new ClipEntity(40, 160 + resourcesManager.getMenuYOffset(), 950, clipHeight);
		container.setScale(clipScale);
		container.attachChild(recScoreBoard);
		attachChild(container);

	}

	/*********************************************
	 * CREATING MENU AND BUTTONS
	 *********************************************/
	private MenuScene menuChildScene;
	private final int MENU_BACK = 0;

	private void createMenuChildScene() {
		menuChildScene = new MenuScene(camera);
		menuChildScene.setPosition(0, 0);

		IMenuItem backItem = new ScaleMenuItemDecorator(new SpriteMenuItem(MENU_BACK, resourcesManager.button_back_region, vbom), 1.1f, 1);
		menuChildScene.addMenuItem(backItem);

		menuChildScene.buildAnimations();
		menuChildScene.setBackgroundEnabled(false);
		menuChildScene.setOnMenuItemClickListener(this);

		// PLACING on buttons on Screen
		float y = resourcesManager.getMenuYPostion();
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
			return false;
		}
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pTouchEvent) {
		if (pTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			// ACTION_DOWN only records the starting Y; nothing moves until the first ACTION_MOVE.
			mTouchY = pTouchEvent.getMotionEvent().getY();
		} else if (pTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
			float newY = pTouchEvent.getMotionEvent().getY();
			// mTouchY is updated on every move, so this is the step since the last event, not
			// since the finger went down.
			mTouchOffsetY = newY - mTouchY;
			float newScrollY = recScoreBoard.getY() + mTouchOffsetY;

			// Only scroll while the table stays within its vertical bounds.
			elementSize = resourcesManager.levelStatistics.size();
			tableMaxY = 10f;
			// For example, n = 5 gives a minimum of 430 - 600 = -170, so Y may range from -170 to
			// 10. With n = 3 the minimum is 30, above the maximum of 10, so no position qualifies
			// and the table never scrolls.
			tableMinY = 430 - ((elementSize + 1) * (ELEMENT_HEIGHT + ELEMENT_SPACE));
			// A step that would leave the bounds is dropped, not clamped, so a fast drag can stop
			// short of the limit.
			if (newScrollY <= tableMaxY && newScrollY >= tableMinY) {
				recScoreBoard.setY(newScrollY);
			}

			// Updated even when a step is rejected, so the next step is measured from the finger's
			// current position.
			mTouchY = newY;
		}
		// Returns true for every action, so the scene consumes all touches.
		return true;
	}
}
