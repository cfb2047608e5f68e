/*
 * Board piece that shows one of seven colored tiles and turns a touch gesture into a move request.
 * Touch-down records the position, each move records the latest step, and touch-up picks one of
 * four directions. It passes that direction to the listener along with this piece. Row and column
 * are stored for the board; the piece does not move itself.
 */
package com.velravik.mobile.dentalcrush.scene.object;

import com.velravik.mobile.dentalcrush.common.Constant;
import com.velravik.mobile.dentalcrush.manager.ResourcesManager;

import java.util.Random;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;

public class PlayableItem extends TiledSprite {
	/**
	 * Each value is also the tile index drawn for that color, so the order must match the frames
	 * in the character texture.
	 */
	public enum ItemType {
		BLUE(0), PINK(1), GREEN(2), YELLOW(3), RED(4), BLACK(5), SKYBLUE(6);

		private final int value;

		private ItemType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}
	
	private ItemType type;
	/**
	 * 1-based grid position, e.g. row 0 col 0 gives 1, row 1 col 2 gives MAX_COL + 3; setters do
	 * not recompute it.
	 */
	private int id;
	private int currentRow;
	private int currentColumn;
	private int tiledIndex;
	/**
	 * Last touch position and the offset of the most recent move step, used to decide the swipe
	 * direction.
	 */
	private float mTouchY = 0;
	private float mTouchOffsetY = 0;
	private float mTouchX = 0;
	private float mTouchOffsetX = 0;
	/**
	 * May be null; touch-up then does nothing.
	 */
	private OnItemMoveListener mOnItemMoveListener;
	private boolean marked = false;
	
	public static enum TouchDirection {
		NONE, UP, DOWN, LEFT, RIGHT
	}

	public PlayableItem(ItemType type, int row, int column) {
		super(0, 0, Constant.ITEM_WIDTH, Constant.ITEM_WIDTH, ResourcesManager.getInstance().gameResources.character_region, 
				ResourcesManager.getInstance().gameResources.vbom);
		this.type = type;
		this.tiledIndex = type.getValue();
		this.setCurrentTileIndex(tiledIndex);
		this.setCurrentColumn(column);
		this.setCurrentRow(row);
		this.id = row * Constant.MAX_COL + column + 1;
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			mTouchY = pSceneTouchEvent.getMotionEvent().getY();
			mTouchX = pSceneTouchEvent.getMotionEvent().getX();
			// Each touch starts with no offset, so a tap is read as on a fresh piece, not as the
			// last swipe.
			mTouchOffsetY = 0;
			mTouchOffsetX = 0;
		} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
			float newY = pSceneTouchEvent.getMotionEvent().getY();
			float newX = pSceneTouchEvent.getMotionEvent().getX();
			
			// The offset holds only the step since the previous move event, not the distance from
			// touch-down. The last step of the drag decides the direction.
			mTouchOffsetY = newY - mTouchY;
			mTouchOffsetX = newX - mTouchX;
			
			mTouchY = pSceneTouchEvent.getMotionEvent().getY();
			mTouchX = pSceneTouchEvent.getMotionEvent().getX();
		} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
			// Horizontal only when strictly larger; ties go vertical. A tap with no moves leaves
			// both offsets at 0 and ends in onMoveUp.
			if(Math.abs(mTouchOffsetX) > Math.abs(mTouchOffsetY)) {
				if(mTouchOffsetX > 0) {
					if(mOnItemMoveListener != null) {
						mOnItemMoveListener.onMoveRight(this);
					}
				} else {
					if(mOnItemMoveListener != null) {
						mOnItemMoveListener.onMoveLeft(this);
					}
				}
			} else {
				// Screen Y grows downward, so a positive offset means a swipe down.
				if(mTouchOffsetY > 0) {
					if(mOnItemMoveListener != null) {
						mOnItemMoveListener.onMoveDown(this);
					}
				} else {
					if(mOnItemMoveListener != null) {
						mOnItemMoveListener.onMoveUp(this);
					}
				}
			}
		}
		
		// Always consumes the event, so touches don't pass to entities underneath.
		return true;
	}

	public ItemType getItemType() {
		return this.type;
	}
	
	/**
	 * max must be between 1 and 7: nextInt rejects 0 or less, and above 7 the values index fails.
	 * Row, column and id are left unchanged.
	 */
	public void randomType(int max) {
		Random rand = new Random();
		int r = rand.nextInt(max);
		this.type = ItemType.values()[r];
		this.tiledIndex = type.getValue();
		this.setCurrentTileIndex(tiledIndex);
	}
	
	public interface OnItemMoveListener {
		void onMoveUp(PlayableItem item);
		void onMoveDown(PlayableItem item);
		void onMoveLeft(PlayableItem item);
		void onMoveRight(PlayableItem item);
	}
	
	public OnItemMoveListener getOnItemMoveListener() {
		return mOnItemMoveListener;
	}
	
	public void setOnItemMoveListener(OnItemMoveListener mOnItemMoveListener) {
		this.mOnItemMoveListener = mOnItemMoveListener;
	}
	
	public int getCurrentRow() {
		return currentRow;
	}
	
	public void setCurrentRow(int currentRow) {
		this.currentRow = currentRow;
	}
	
	public int getCurrentColumn() {
		return currentColumn;
	}
	
	public void setCurrentColumn(int currentColumn) {
		this.currentColumn = currentColumn;
	}
	
	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public boolean isMarked() {
		return marked;
	}
	
	public void setMarked(boolean marked) {
		this.marked = marked;
	}
}
