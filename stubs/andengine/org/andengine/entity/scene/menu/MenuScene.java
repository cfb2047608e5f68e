// Stand-in for AndEngine's MenuScene: its items are its touch areas; an item is selected on DOWN and
// clicked on UP; the click listener decides whether the touch was handled, and with no listener it is not.
package org.andengine.entity.scene.menu;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.input.touch.TouchEvent;

import java.util.ArrayList;
import java.util.List;

public class MenuScene extends Scene {
    private final Camera mCamera;
    private final List<IMenuItem> mMenuItems = new ArrayList<IMenuItem>();
    private IOnMenuItemClickListener mOnMenuItemClickListener;
    private IMenuItem mSelectedMenuItem;

    public MenuScene(final Camera pCamera) {
        this.mCamera = pCamera;
    }

    public void addMenuItem(final IMenuItem pMenuItem) {
        this.mMenuItems.add(pMenuItem);
        this.attachChild(pMenuItem);
    }

    public void setOnMenuItemClickListener(final IOnMenuItemClickListener pOnMenuItemClickListener) {
        this.mOnMenuItemClickListener = pOnMenuItemClickListener;
    }

    /** Lays the items out in one column, each centred horizontally, the column centred vertically. */
    public void buildAnimations() {
        // This method only places the items and starts no animation, unlike AndEngine's MenuScene,
        // which passes the layout and any animation to its menu scene animator.
        float height = 0;
        for (final IMenuItem menuItem : this.mMenuItems) {
            height += menuItem.getHeight();
        }
        float y = (this.mCamera.getHeight() - height) * 0.5f;
        for (final IMenuItem menuItem : this.mMenuItems) {
            menuItem.setPosition((this.mCamera.getWidth() - menuItem.getWidth()) * 0.5f, y);
            y += menuItem.getHeight();
        }
    }

    @Override
    public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
        IMenuItem touched = null;
        for (int i = this.mMenuItems.size() - 1; i >= 0 && touched == null; i--) {
            if (this.mMenuItems.get(i).contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
                touched = this.mMenuItems.get(i);
            }
        }
        final int action = pSceneTouchEvent.getAction();
        if (action == TouchEvent.ACTION_DOWN || action == TouchEvent.ACTION_MOVE) {
            if (touched != this.mSelectedMenuItem) {
                if (this.mSelectedMenuItem != null) {
                    this.mSelectedMenuItem.onUnselected();
                }
                this.mSelectedMenuItem = touched;
                if (touched != null) {
                    touched.onSelected();
                }
            }
            return touched != null && this.mOnMenuItemClickListener != null;
        }
        if (this.mSelectedMenuItem != null) {
            this.mSelectedMenuItem.onUnselected();
            this.mSelectedMenuItem = null;
        }
        if (action == TouchEvent.ACTION_UP && touched != null && this.mOnMenuItemClickListener != null) {
            final float[] local = touched.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
            return this.mOnMenuItemClickListener.onMenuItemClicked(this, touched, local[0], local[1]);
        }
        return false;
    }

    public interface IOnMenuItemClickListener {
        boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY);
    }
}
