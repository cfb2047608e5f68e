/*
 * Shows the achievement list: a title, a back button and five achievement rows inside a clipped,
 * scaled container that the player drags up and down. createScene builds the background, then the
 * menu child scene, then the table, and registers the scene as its own touch listener. The table
 * reads saved unlock flags from SaveSharedPreference and copies them onto the resource manager's
 * AchievementData objects by position. Each AchievementItem picks its badge tile and text color
 * from that flag. onSceneTouchEvent moves the inner rectangle by the finger's vertical movement
 * within fixed bounds, and both the back key and the back button return to the menu scene.
 */
package com.velravik.mobile.dentalcrush.scene;

import com.velravik.mobile.dentalcrush.base.BaseScene;
import com.velravik.mobile.dentalcrush.base.ClipEntity;
import com.velravik.mobile.dentalcrush.data.SaveSharedPreference;
import com.velravik.mobile.dentalcrush.manager.SceneManager;
import com.velravik.mobile.dentalcrush.object.AchievementData;
import com.velravik.mobile.dentalcrush.object.LevelStatistic;

import java.util.HashMap;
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
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class AchievementScene extends BaseScene implements MenuScene.IOnMenuItemClickListener,IOnSceneTouchListener{
	
	private MenuScene menuChildScene;
	/**
	 * Menu item ID given to the back button and matched in onMenuItemClicked.
	 */
	private final int MENU_BACK = 0;
	
	private Rectangle achievementTableContainer;
	protected List<LevelStatistic> levelStatistics;
	
	/**
	 * One row plus its gap is 175 units, so row i starts at i*175; the same sum also sets the
	 * lower scroll bound.
	 */
	private final int ELEMENT_HEIGHT = 150;
	private final int ELEMENT_SPACE = 25;
	private int elementSize = 0;
	
	/**
	 * Last seen finger Y; it is updated on every move, so each move applies only the distance
	 * since the previous event.
	 */
	private float mTouchY = 0;
	private float mTouchOffsetY = 0;
	
	/**
	 * Both bounds are recomputed on every move in onSceneTouchEvent.
	 */
	private float tableMinY = 0;
	private float tableMaxY = 0;
	
	@Override
	public void createScene() {
		createBackground();
		createMenuChildScene();
		createAchievementTable();
		
		setOnSceneTouchListener(this);
	}

	@Override
	public void onBackKeyPressed() {
		 SceneManager.getInstance().loadMenuScene(engine);
		
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_ACHIEVEMENT;
	}

	@Override
	public void disposeScene() {
		
	}

	private void createBackground() {
		attachChild(createSpriteBackground(resourcesManager.achievementResource.background_region));		
	}
	private void createAchievementTable() {

		int idx =0;
		// Flags are keyed by row position (0, 1, 2 ...), the same keys GameScene writes, so the
		// order of getAchievementData must match that numbering.
		HashMap<Integer,Boolean> achieveStatus =  SaveSharedPreference.getAchievementStatus(activity);
		for (AchievementData data: resourcesManager.achievementResource.getAchievementData() ) {
			if (achieveStatus.get(idx)) {
				data.setEnabled(true); 
			} else {
				data.setEnabled(false);
			}
			idx ++;
		}

		Text sceneTitle = new Text(0, 0, resourcesManager.font,"ACHIEVEMENT", vbom);
		sceneTitle.setPosition(camera.getWidth()/2 - sceneTitle.getWidth()/2, (90 + resourcesManager.getMenuYOffset()  ) - sceneTitle.getHeight()/2 );
		sceneTitle.setColor(1, 1, 1);
		sceneTitle.setScale(1.1f);
		attachChild(sceneTitle);
		
		levelStatistics = resourcesManager.levelStatistics;

		// Fixed at five rows, so the holder is 5*150 + 4*25 = 850 high and the rows sit at y 0,
		// 175, 350, 525 and 700.
		elementSize = 5;
		// container
		achievementTableContainer = new Rectangle(0, 0, 950, elementSize*ELEMENT_HEIGHT + (elementSize - 1)* ELEMENT_SPACE, vbom);
		// Alpha 0 keeps the holder invisible; it exists so all rows move as one block when
		// scrolling.
		achievementTableContainer.setColor(0, 0, 0,0);
		
		for (int i=0; i< elementSize; i++) {
			AchievementData eData = resourcesManager.achievementResource.getAchievementData().get(i);
			if (eData != null) {
				// The anonymous subclass turns on dithering before each draw of the row.
				AchievementItem cell = new AchievementItem(0, i*ELEMENT_SPACE + i*ELEMENT_HEIGHT, resourcesManager.achievementResource.placeholder_region, vbom, eData){

					@Override
					protected void preDraw(GLState pGLState, Camera pCamera) {
						super.preDraw(pGLState, pCamera);
						pGLState.enableDither();					
					}
					
				};
				
				achievementTableContainer.attachChild(cell);
			}
			
		}
		
		float clipScale = 0.92f;
		// Only the top offset is multiplied by clipScale, not the camera height; the ClipEntity
		// shows the 950-wide table through this window and scales everything by 0.92.
		float clipHeight = camera.getHeight() - (160 + resourcesManager.getMenuYOffset() ) * clipScale;  
		ClipEntity container = new ClipEntity(40, 160 + resourcesManager.getMenuYOffset(), 950, clipHeight);
		container.attachChild(achievementTableContainer);
		container.setScale(clipScale);
		
		attachChild(container);
		
	}
	
	
	public class AchievementItem extends Sprite  {
		
		private TiledSprite badgeImageContainer;		

		private TiledSprite infoMessage;
		protected AchievementData data;

		/**
		 * data.getId() must be a numeric string or parseInt throws NumberFormatException; id N
		 * shows tile N-1 of the info texture, so id "3" shows tile 2.
		 */
		public AchievementItem(float pX, float pY,ITextureRegion pTextureRegion, VertexBufferObjectManager vbom, AchievementData data) {
			super(pX, pY, pTextureRegion, vbom);		
			this.data = data;
			
			badgeImageContainer = new TiledSprite(28, 20, data.getBadgeTexturegion(),vbom);
			
			Color color;			
			// Tile 0 of the badge texture is the unlocked look and tile 1 the locked one; the info
			// text turns yellow or grey to match.
			if (data.isEnabled()) {
				badgeImageContainer.setCurrentTileIndex(0);
				color = resourcesManager.colorYellow;
			} else {
				badgeImageContainer.setCurrentTileIndex(1);
				color = resourcesManager.colorGrey;
			}
			infoMessage = new TiledSprite(0, 0, resourcesManager.achievementResource.archievement_info_region, vbom);
			int id = Integer.parseInt(data.getId());
			infoMessage.setCurrentTileIndex(id - 1);
			infoMessage.setColor(color);
			infoMessage.setPosition(200, 20);
			attachChild(infoMessage);
			// Attached after the text, so the badge draws on top where the two overlap.
			attachChild(badgeImageContainer);
			
			
		}

	}
	private void createMenuChildScene() {
		menuChildScene = new MenuScene(camera);
		menuChildScene.setPosition(0, 0);
		
		final IMenuItem backButton = new ScaleMenuItemDecorator(new SpriteMenuItem(MENU_BACK, resourcesManager.button_back_region, vbom),1.1f,1);
		menuChildScene.addMenuItem(backButton);
		
		menuChildScene.buildAnimations();
		menuChildScene.setBackgroundEnabled(false);
		menuChildScene.setOnMenuItemClickListener(this);

		float y = resourcesManager.getMenuYPostion();
		backButton.setPosition( 47, y);

		setChildScene(menuChildScene);
		
	}
	
	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) {
		switch(pMenuItem.getID()) {
		case MENU_BACK :
			SceneManager.getInstance().loadMenuScene(engine);			
			return true;
		default:
			return false;
		}
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pTouchEvent) {
		if (pTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			mTouchY = pTouchEvent.getMotionEvent().getY();
		} else if (pTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
			float newY =  pTouchEvent.getMotionEvent().getY();
			mTouchOffsetY = newY - mTouchY;
			float newScrollY = achievementTableContainer.getY() + mTouchOffsetY;

			elementSize = 5;
			tableMaxY = 10;
			// The range is tableMinY = 444 - 5*175 = -431 up to tableMaxY = 10. A move that would
			// leave it is dropped whole rather than clamped, so a fast drag near an edge can stop
			// short of it.
			tableMinY = 444 - elementSize*(ELEMENT_HEIGHT +ELEMENT_SPACE);

			if (newScrollY <= tableMaxY && newScrollY >= tableMinY) {
				achievementTableContainer.setY( newScrollY);
			}
			// Updated even when the move was rejected, so the next move starts from the finger's
			// current position.
			mTouchY = newY;
		}
		// Returning true consumes every touch on this scene.
		return true;
	}	


}
