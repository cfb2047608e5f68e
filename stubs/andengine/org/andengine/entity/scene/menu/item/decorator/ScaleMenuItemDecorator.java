// Stand-in for AndEngine's ScaleMenuItemDecorator: delegates to its item and scales it while selected.
package org.andengine.entity.scene.menu.item.decorator;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.EntityModifier;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;

public class ScaleMenuItemDecorator implements IMenuItem {
    private final IMenuItem mMenuItem;
    private final float mSelectedScale;
    private final float mUnselectedScale;

    public ScaleMenuItemDecorator(final IMenuItem pMenuItem, final float pSelectedScale, final float pUnselectedScale) {
        this.mMenuItem = pMenuItem;
        this.mSelectedScale = pSelectedScale;
        this.mUnselectedScale = pUnselectedScale;
        pMenuItem.setScale(pUnselectedScale);
    }

    @Override
    public int getID() {
        return this.mMenuItem.getID();
    }

    @Override
    public void onSelected() {
        this.mMenuItem.setScale(this.mSelectedScale);
        this.mMenuItem.onSelected();
    }

    @Override
    public void onUnselected() {
        this.mMenuItem.setScale(this.mUnselectedScale);
        this.mMenuItem.onUnselected();
    }

    @Override
    public float getX() {
        return this.mMenuItem.getX();
    }

    @Override
    public float getY() {
        return this.mMenuItem.getY();
    }

    @Override
    public void setX(final float pX) {
        this.mMenuItem.setX(pX);
    }

    @Override
    public void setY(final float pY) {
        this.mMenuItem.setY(pY);
    }

    @Override
    public void setPosition(final float pX, final float pY) {
        this.mMenuItem.setPosition(pX, pY);
    }

    @Override
    public float getWidth() {
        return this.mMenuItem.getWidth();
    }

    @Override
    public float getHeight() {
        return this.mMenuItem.getHeight();
    }

    @Override
    public void setScale(final float pScale) {
        this.mMenuItem.setScale(pScale);
    }

    @Override
    public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
        this.mMenuItem.setScaleCenter(pScaleCenterX, pScaleCenterY);
    }

    @Override
    public IEntity getParent() {
        return this.mMenuItem.getParent();
    }

    @Override
    public void setParent(final IEntity pEntity) {
        this.mMenuItem.setParent(pEntity);
    }

    @Override
    public void attachChild(final IEntity pEntity) {
        this.mMenuItem.attachChild(pEntity);
    }

    @Override
    public boolean detachChild(final IEntity pEntity) {
        return this.mMenuItem.detachChild(pEntity);
    }

    @Override
    public int getChildCount() {
        return this.mMenuItem.getChildCount();
    }

    @Override
    public IEntity getChildByIndex(final int pIndex) {
        return this.mMenuItem.getChildByIndex(pIndex);
    }

    @Override
    public void registerEntityModifier(final EntityModifier pEntityModifier) {
        this.mMenuItem.registerEntityModifier(pEntityModifier);
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        this.mMenuItem.onUpdate(pSecondsElapsed);
    }

    @Override
    public void onDraw(final GLState pGLState, final Camera pCamera) {
        this.mMenuItem.onDraw(pGLState, pCamera);
    }

    @Override
    public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
        return this.mMenuItem.convertLocalToSceneCoordinates(pX, pY);
    }

    @Override
    public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
        return this.mMenuItem.convertSceneToLocalCoordinates(pX, pY);
    }

    @Override
    public boolean contains(final float pX, final float pY) {
        return this.mMenuItem.contains(pX, pY);
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        return this.mMenuItem.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
    }
}
