// Stand-in for AndEngine's ScaleAtModifier: scales an entity about the given centre over its duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ScaleAtModifier extends EntityModifier {
    private final float mFromScale;
    private final float mToScale;
    private final float mScaleCenterX;
    private final float mScaleCenterY;

    public ScaleAtModifier(final float pDuration, final float pFromScale, final float pToScale,
                           final float pScaleCenterX, final float pScaleCenterY) {
        super(pDuration);
        this.mFromScale = pFromScale;
        this.mToScale = pToScale;
        this.mScaleCenterX = pScaleCenterX;
        this.mScaleCenterY = pScaleCenterY;
    }

    @Override
    protected void onModifierStarted(final IEntity pItem) {
        pItem.setScaleCenter(this.mScaleCenterX, this.mScaleCenterY);
    }

    @Override
    protected void onSetValue(final IEntity pEntity, final float pPercentage) {
        pEntity.setScale(this.mFromScale + (this.mToScale - this.mFromScale) * pPercentage);
    }
}
