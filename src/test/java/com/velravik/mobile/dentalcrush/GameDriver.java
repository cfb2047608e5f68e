package com.velravik.mobile.dentalcrush;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.velravik.mobile.dentalcrush.base.BaseScene;
import com.velravik.mobile.dentalcrush.extras.GameController;
import com.velravik.mobile.dentalcrush.manager.SceneManager;
import com.velravik.mobile.dentalcrush.object.LevelStatistic;
import com.velravik.mobile.dentalcrush.object.LevelStatistic.LevelStatus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Drives GameActivity as a user does: touches on its surface in camera coordinates, the back key,
 * and game time passing on the main looper.
 */
final class GameDriver {
	final ActivityController<GameActivity> controller;
	final GameActivity activity;

	/** Launches the game and waits past the splash for the main menu. */
	GameDriver() {
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		idle(3);
	}

	static void idle(double seconds) {
		ShadowLooper.idleMainLooper((long) (seconds * 1000), TimeUnit.MILLISECONDS);
	}

	void touch(int action, float x, float y) {
		View surface = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		surface.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Taps at (x, y), then lets a short while of game pass. */
	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		idle(0.05);
	}

	/** Taps, then waits past the loading scene. */
	void tapAndLoad(float x, float y) {
		tap(x, y);
		idle(1);
	}

	/** Taps the middle of an entity, wherever its parents put it on screen. */
	void tapCentre(IEntity entity) {
		float[] centre = entity.convertLocalToSceneCoordinates(entity.getWidth() / 2, entity.getHeight() / 2);
		tap(centre[0], centre[1]);
	}

	/** From the main menu: PLAY, then the level's button, four to a row on the level select. */
	void openLevel(int level) {
		tapAndLoad(480, 450);
		tapAndLoad(231 + (level - 1) % 4 * 161 + 64, 56 + (level - 1) / 4 * 161 + 64);
	}

	/** Closes the tip window of a game that has just opened, which starts its countdown. */
	void closeTip() {
		tap(800, 160);
	}

	void swipe(float fromX, float fromY, float toX, float toY) {
		touch(MotionEvent.ACTION_DOWN, fromX, fromY);
		touch(MotionEvent.ACTION_MOVE, toX, toY);
		touch(MotionEvent.ACTION_UP, toX, toY);
	}

	void back() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(0.05);
	}

	static BaseScene scene() {
		return SceneManager.getInstance().getCurrentScene();
	}

	static SceneManager.SceneType sceneType() {
		return scene().getSceneType();
	}

	/** The game scene's controller. */
	static GameController controller() {
		return field(scene(), "controller");
	}

	/** The image shown by the open game's tip window. */
	static Object tipImage() {
		return ((Sprite) ((IEntity) field(scene(), "infoWindow")).getChildByIndex(0).getChildByIndex(1)).getTextureRegion();
	}

	/** The image of a level's button on the level select's menu. */
	static Object levelImage(IEntity levelMenu, int level) {
		return ((Sprite) field(levelMenu.getChildByIndex(level), "mMenuItem")).getTextureRegion();
	}

	/** Level records as stored: the first levels passed, the next one open, the rest locked. */
	static List<LevelStatistic> records(int passed) {
		List<LevelStatistic> records = new ArrayList<LevelStatistic>();
		for (int level = 1; level <= 12; level++) {
			records.add(new LevelStatistic(level, level <= passed ? LevelStatus.PASS : level == passed + 1 ? LevelStatus.OPEN : LevelStatus.LOCK));
		}
		return records;
	}

	/** Every text shown under the entity, depth first. */
	static List<String> texts(IEntity entity) {
		List<String> texts = new ArrayList<String>();
		if (entity instanceof Text) {
			texts.add(((Text) entity).getText().toString());
		}
		for (int i = 0; i < entity.getChildCount(); i++) {
			texts.addAll(texts(entity.getChildByIndex(i)));
		}
		return texts;
	}

	/** Reads a field that the game keeps private, such as a scene's controller. */
	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) {
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return (T) field.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("No field " + name + " in " + owner.getClass());
	}
}
