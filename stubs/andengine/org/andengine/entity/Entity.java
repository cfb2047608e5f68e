// Stand-in for AndEngine's Entity: position, size, scale about a scale centre, colour, visibility,
// the child tree, entity modifiers, the update walk and the (inert) draw walk.
package org.andengine.entity;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.modifier.EntityModifier;
import org.andengine.opengl.util.GLState;
import org.andengine.util.color.Color;

import java.util.ArrayList;
import java.util.List;

public class Entity implements IEntity {
    protected float mX;
    protected float mY;
    protected float mWidth;
    protected float mHeight;
    protected float mScaleX = 1;
    protected float mScaleY = 1;
    protected float mScaleCenterX;
    protected float mScaleCenterY;
    private boolean mVisible = true;
    private Color mColor = new Color(1, 1, 1, 1);
    private IEntity mParent;
    private final List<IEntity> mChildren = new ArrayList<IEntity>();
    private final List<EntityModifier> mEntityModifiers = new ArrayList<EntityModifier>();

    public Entity() {
        this(0, 0);
    }

    public Entity(final float pX, final float pY) {
        this.mX = pX;
        this.mY = pY;
    }

    @Override
    public float getX() {
        return this.mX;
    }

    @Override
    public float getY() {
        return this.mY;
    }

    @Override
    public void setX(final float pX) {
        this.mX = pX;
    }

    @Override
    public void setY(final float pY) {
        this.mY = pY;
    }

    @Override
    public void setPosition(final float pX, final float pY) {
        this.mX = pX;
        this.mY = pY;
    }

    @Override
    public float getWidth() {
        return this.mWidth;
    }

    @Override
    public float getHeight() {
        return this.mHeight;
    }

    public float getWidthScaled() {
        return this.mWidth * this.mScaleX;
    }

    public float getScaleX() {
        return this.mScaleX;
    }

    @Override
    public void setScale(final float pScale) {
        this.mScaleX = pScale;
        this.mScaleY = pScale;
    }

    @Override
    public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
        this.mScaleCenterX = pScaleCenterX;
        this.mScaleCenterY = pScaleCenterY;
    }

    public boolean isVisible() {
        return this.mVisible;
    }

    public void setVisible(final boolean pVisible) {
        this.mVisible = pVisible;
    }

    public Color getColor() {
        return this.mColor;
    }

    public void setColor(final float pRed, final float pGreen, final float pBlue) {
        this.setColor(pRed, pGreen, pBlue, this.mColor.getAlpha());
    }

    public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
        // Each call builds a new Color object, so a Color taken earlier from getColor keeps its
        // old values; AndEngine's Entity writes the new values into its one Color instead.
        this.mColor = new Color(pRed, pGreen, pBlue, pAlpha);
    }

    public void setColor(final Color pColor) {
        this.setColor(pColor.getRed(), pColor.getGreen(), pColor.getBlue(), pColor.getAlpha());
    }

    @Override
    public IEntity getParent() {
        return this.mParent;
    }

    @Override
    public void setParent(final IEntity pEntity) {
        this.mParent = pEntity;
    }

    @Override
    public void attachChild(final IEntity pEntity) {
        if (pEntity.getParent() != null) {
            throw new IllegalStateException("pEntity already has a parent!");
        }
        this.mChildren.add(pEntity);
        pEntity.setParent(this);
    }

    @Override
    public boolean detachChild(final IEntity pEntity) {
        if (this.mChildren.remove(pEntity)) {
            pEntity.setParent(null);
            return true;
        }
        return false;
    }

    @Override
    public int getChildCount() {
        return this.mChildren.size();
    }

    @Override
    public IEntity getChildByIndex(final int pIndex) {
        return this.mChildren.get(pIndex);
    }

    @Override
    public void registerEntityModifier(final EntityModifier pEntityModifier) {
        this.mEntityModifiers.add(pEntityModifier);
    }

    /** Runs this entity's modifiers, dropping the finished ones, then updates the children. */
    @Override
    public void onUpdate(final float pSecondsElapsed) {
        for (final EntityModifier modifier : this.mEntityModifiers.toArray(new EntityModifier[0])) {
            modifier.onUpdate(pSecondsElapsed, this);
        }
        this.mEntityModifiers.removeIf(EntityModifier::isFinished);
        for (final IEntity child : this.mChildren.toArray(new IEntity[0])) {
            child.onUpdate(pSecondsElapsed);
        }
    }

    @Override
    public void onDraw(final GLState pGLState, final Camera pCamera) {
        if (this.mVisible) {
            this.onManagedDraw(pGLState, pCamera);
        }
    }

    /** Nothing is rendered: the walk calls preDraw, then draws the children. */
    protected void onManagedDraw(final GLState pGLState, final Camera pCamera) {
        this.preDraw(pGLState, pCamera);
        for (final IEntity child : this.mChildren.toArray(new IEntity[0])) {
            child.onDraw(pGLState, pCamera);
        }
    }

    protected void preDraw(final GLState pGLState, final Camera pCamera) {
    }

    /** Through this entity's transform (scale about the scale centre, then position) and its parents'. */
    @Override
    public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
        // Only position and scale about the scale centre enter this transform, while AndEngine's
        // Entity also applies rotation and skew. Example: x 10, scale centre 20, scale 2 and local
        // 0 give 10 + 20 + (0 - 20) * 2 = -10.
        final float x = this.mX + this.mScaleCenterX + (pX - this.mScaleCenterX) * this.mScaleX;
        final float y = this.mY + this.mScaleCenterY + (pY - this.mScaleCenterY) * this.mScaleY;
        return this.mParent == null ? new float[] { x, y } : this.mParent.convertLocalToSceneCoordinates(x, y);
    }

    @Override
    public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
        final float[] inParent = this.mParent == null ? new float[] { pX, pY } : this.mParent.convertSceneToLocalCoordinates(pX, pY);
        return new float[] {
                this.mScaleCenterX + (inParent[0] - this.mX - this.mScaleCenterX) / this.mScaleX,
                this.mScaleCenterY + (inParent[1] - this.mY - this.mScaleCenterY) / this.mScaleY };
    }
}
