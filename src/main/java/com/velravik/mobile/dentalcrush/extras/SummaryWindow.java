/*
 * Builds and shows the end-of-level summary. createChildContainer makes every sprite, text and
 * button and wires the buttons to a GameEventListener. display then attaches the complete or fail
 * background, registers touch areas and writes the current and best scores, and close unregisters
 * those areas. display and close use fields created in createChildContainer, so it has to run
 * first. The scores come from the level statistics list entry for SceneManager's current level,
 * which renderText puts in place of the statistic given to the constructor.
 */
package com.velravik.mobile.dentalcrush.extras;

import android.annotation.SuppressLint;

import com.velravik.mobile.dentalcrush.base.WindowBase;
import com.velravik.mobile.dentalcrush.common.Constant;
import com.velravik.mobile.dentalcrush.common.Helper;
import com.velravik.mobile.dentalcrush.manager.GameResources;
import com.velravik.mobile.dentalcrush.manager.ResourcesManager;
import com.velravik.mobile.dentalcrush.manager.SceneManager;
import com.velravik.mobile.dentalcrush.object.LevelStatistic;

import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * String.format without a Locale groups digits by the device's default locale, so 1234567 may show
 * a separator other than a comma; the annotation silences the lint warning for that.
 */
@SuppressLint("DefaultLocale")
public class SummaryWindow extends WindowBase {
	/**
	 * Stays null until setGameEventListener is called, and every button handler checks for null,
	 * so taps before then do nothing.
	 */
	private GameController.GameEventListener mGameEventListener;
	private GameResources resources ;
	private boolean isCompleted;
	private Text txtLevelLabel,txtLevelId,txtScoreLabel,txtHighScoreLabel,txtHighScore,txtScore;
	private Sprite mainCompleteContainer,mainFailContainer,mainStatContainer,scoreContainer,highScoreContainer;
	private ButtonSprite buttonNext,buttonBack,buttonBackToMain;
	/**
	 * Set by the constructor, then replaced in renderText by the list entry for the current level,
	 * which is what display reads.
	 */
	private LevelStatistic levelStatistic;
	
	public SummaryWindow(Scene pScene, Camera pCamera, LevelStatistic level,boolean isCompleted, float pWidth, float pHeight,
			VertexBufferObjectManager pRectangleVertexBufferObject) {
		super(pScene, pCamera, pWidth, pHeight, pRectangleVertexBufferObject);
		
		this.isCompleted = isCompleted;
		levelStatistic = level;
	}
	
	@Override
	public void createChildContainer() {
		resources = ResourcesManager.getInstance().gameResources;
		
		mainCompleteContainer = new Sprite(0, 0, resources.background_complete_region, vbom);
		mainFailContainer = new Sprite(0, 0, resources.background_fail_region, vbom);
		
		mainFailContainer .setScale(0.95f);
		mainCompleteContainer.setScale(0.95f);
		
		Helper.moveToCenterScreen(mainCompleteContainer, camera);
		Helper.moveToCenterScreen(mainFailContainer, camera);
		
		txtLevelLabel = new Text(0, 0, ResourcesManager.getInstance().font, "LEVEL", vbom);
		txtLevelLabel.setScale(0.6f);
		txtLevelLabel.setColor(ResourcesManager.getInstance().colorYellow);
		txtLevelLabel.setPosition(250, 540);
		
		txtLevelId = new Text(0, 0, ResourcesManager.getInstance().font, " " + SceneManager.getInstance().getCurrentLevel(), vbom);
		txtLevelId.setScale(0.6f);
		// Puts the level number 30 units past the label's scaled right edge; for example, a scaled
		// label width of 60 puts it at X 280 + 60 = 340.
		txtLevelId.setPosition(280 + txtLevelLabel.getWidthScaled(), 540);
		
		
		mainStatContainer= new Sprite(0, 0, 420, 550, resources.transparent_gameplay_menu_region, vbom);
		
		Helper.moveToCenterScreen(mainStatContainer, camera);
		// Only X is overridden after centring, so the panel keeps the centred Y and sits at X 610.
		mainStatContainer.setX(600 + 10);
		
		buttonNext = new ButtonSprite(0, 0, resources.next_button_region, vbom);
		Helper.moveToCenterParent(buttonNext, mainStatContainer);
		// Keeps the X that moveToCenterParent set and fixes Y at 290 within mainStatContainer.
		buttonNext.setY(290);
		
		// Going by their listeners below, buttonBackToMain opens the level list and buttonBack
		// restarts the level; both sit at fixed local positions in the stats panel.
		buttonBackToMain = new ButtonSprite(245, 455, resources.back_menu_region, vbom);
		buttonBack = new ButtonSprite(115,455,ResourcesManager.getInstance().button_back_region,vbom);
		
		mainStatContainer.attachChild(buttonBackToMain);
		mainStatContainer.attachChild(buttonBack);
		
		scoreContainer = new Sprite(0, 0, resources.placeholder_leather_summary_region, vbom);
		Helper.moveToCenterParent(scoreContainer, mainStatContainer);
		scoreContainer.setY(30);
		
		highScoreContainer = new Sprite(0, 0, resources.placeholder_leather_summary_region, vbom);
		Helper.moveToCenterParent(highScoreContainer, mainStatContainer);
		// Stacks the high-score plate 15 units below the score plate, using its unscaled height; a
		// height of 100 gives Y = 30 + 100 + 15 = 145.
		highScoreContainer.setY(scoreContainer.getY() + scoreContainer.getHeight() + 15);
		
		mainStatContainer.attachChild(scoreContainer);
		mainStatContainer.attachChild(highScoreContainer);
		
		buttonBackToMain .setOnClickListener(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (mGameEventListener != null){
					mGameEventListener.onLevelList();
				}
			}
		});
		
		buttonBack.setOnClickListener(new ButtonSprite.OnClickListener() {			
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (mGameEventListener != null){
					mGameEventListener.onRestart();
				}
			}
		});
		
		buttonNext.setOnClickListener(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (mGameEventListener != null){
					mGameEventListener.onNextLevel();
				}
			}
		});
		
		// renderText attaches texts to scoreContainer and highScoreContainer, so it has to follow
		// their creation above.
		renderText();
	}
	
	@Override
	public void display() {	
		// Only one background is attached, and displayAllChild puts the shared level texts and
		// stats panel onto it.
		if (isCompleted){
			attachChild(mainCompleteContainer);
			displayAllChild(mainCompleteContainer);
		}else {
			attachChild(mainFailContainer);
			displayAllChild(mainFailContainer);
		}
		
		// NEXT takes taps only where it is shown: on a completed level, and not after level 12
		if (isCompleted && SceneManager.getInstance().getCurrentLevel() != Constant.MAX_LEVEL){
			buttonNext.setVisible(true);
			scene.registerTouchArea(buttonNext);
		}else {
			buttonNext.setVisible(false);
		}
		
		scene.registerTouchArea(buttonBack);
		scene.registerTouchArea(buttonBackToMain );
		
		// Replaces the unpadded scores written in renderText, reading levelStatistic as renderText
		// left it.
		int score = levelStatistic.getCurrentScore();	
		setScoreText(score);
		
		int highScore = levelStatistic.getBestScore();
		setHighScoreText(highScore);
		super.display();
	}

	@Override
	public void close() {
		scene.unregisterTouchArea(buttonNext);
		scene.unregisterTouchArea(buttonBack);
		scene.unregisterTouchArea(buttonBackToMain );
		
		super.close();
	}

	public void setGameEventListener(GameController.GameEventListener pGameEventListener) {
		mGameEventListener = pGameEventListener;
	}
	
	/**
	 * The shared level texts and stats panel go on the chosen background. NEXT is added to the
	 * panel only on a completed level, so on a fail it never enters the scene.
	 */
	private void displayAllChild(Sprite mainContainer){
		mainContainer.attachChild(txtLevelLabel);
		mainContainer.attachChild(txtLevelId);
		mainContainer.attachChild(mainStatContainer);
		
		if (isCompleted){
			mainStatContainer.attachChild(buttonNext);
		}
	}
	
	private void renderText(){
		// Use the statistic of the level currently being played
		List<LevelStatistic> levelStatistics = ResourcesManager.getInstance().levelStatistics;
		 // The index is the level minus one, so level 1 reads element 0; a current level of 0, or
		 // one above the list size, throws IndexOutOfBoundsException.
		 levelStatistic = levelStatistics.get((SceneManager.getInstance().getCurrentLevel() - 1));
		
		// Capacities 5 and 10 equal the lengths of "Score" and "High Score", so these labels
		// cannot take longer text.
		txtScoreLabel = new Text(0, 0, ResourcesManager.getInstance().font, "Score", 5, vbom);
		txtScoreLabel.setColor(ResourcesManager.getInstance().colorYellow);
		
		// Each label and its value share one Entity scaled 0.5, so both shrink together and the
		// offsets below are in unscaled text units.
		Entity scoreEntity = new Entity();
		scoreEntity.setScale(0.5f);
		scoreEntity.attachChild(txtScoreLabel);
		scoreContainer.attachChild(scoreEntity);
		scoreEntity.setPosition(30, 30);
		
		txtHighScoreLabel = new Text(0, 0, ResourcesManager.getInstance().font, "High Score", 10, vbom);
		txtHighScoreLabel.setColor(ResourcesManager.getInstance().colorYellow);
		
		Entity highScoreEntity = new Entity();
		highScoreEntity.setScale(0.5f);
		highScoreEntity.attachChild(txtHighScoreLabel);
		highScoreContainer.attachChild(highScoreEntity);
		highScoreEntity.setPosition(30, 30);
		
		// Capacity 13 is the length of "2,147,483,647", so any int score fits. For example, 1234567
		// formats as "1,234,567", which is nine characters.
		txtScore = new Text(0, 0, ResourcesManager.getInstance().font, "999,999", 13, vbom);
		txtScore.setText(String.format("%,d", levelStatistic.getCurrentScore()));
		scoreEntity.attachChild(txtScore);
		// Inside the half-scaled entity, an offset of label width + 200 appears on screen as a gap
		// of 100 after the label's right edge; the high score's + 50 gives 25.
		txtScore.setPosition(txtScoreLabel.getWidth()+ 200, 0);
		
		txtHighScore = new Text(0, 0, ResourcesManager.getInstance().font, "999,999", 13, vbom);
		txtHighScore.setText(String.format("%,d", levelStatistic.getBestScore()));
		highScoreEntity.attachChild(txtHighScore);
		txtHighScore.setPosition(txtHighScoreLabel.getWidth()+ 50, 0);
	}
	
	private void setScoreText(int s){
		String str = String.format("%,d", s);
		// Padded to 7 characters; the capacity of 13 set in renderText also holds longer scores.
		txtScore.setText(Helper.padLeft(str, 7));
		txtScore.setPosition(txtScoreLabel.getWidth() + 200, 0);
	}
	
	private void setHighScoreText(int s){
		String str = String.format("%,d", s);
		txtHighScore.setText(Helper.padLeft(str, 7));
		txtHighScore.setPosition(txtHighScoreLabel.getWidth() + 50, 0);
	}

	public boolean isCompleted() {
		return isCompleted;
	}

	/**
	 * Takes effect at the next display, where it also decides whether displayAllChild adds NEXT.
	 */
	public void setCompleted(boolean isCompleted) {
		this.isCompleted = isCompleted;
	}
}
