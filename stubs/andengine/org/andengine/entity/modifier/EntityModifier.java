// Stand-in for AndEngine's entity modifiers' base: runs for its duration on the update walk, applies
// its final value, then calls onModifierFinished and is dropped by its entity.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public abstract class EntityModifier {
    private final float mDuration;
    private float mSecondsElapsed;
    private boolean mStarted;
    private boolean mFinished;

    public EntityModifier(final float pDuration) {
        this.mDuration = pDuration;
    }

    public boolean isFinished() {
        return this.mFinished;
    }

    public void onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
        if (this.mFinished) {
            return;
        }
        if (!this.mStarted) {
            this.mStarted = true;
            this.onModifierStarted(pEntity);
        }
        this.mSecondsElapsed += pSecondsElapsed;
        final float percentage = this.mDuration <= 0 ? 1 : Math.min(1, this.mSecondsElapsed / this.mDuration);
        this.onSetValue(pEntity, percentage);
        if (percentage >= 1) {
            this.mFinished = true;
            this.onModifierFinished(pEntity);
        }
    }

    protected void onModifierStarted(final IEntity pItem) {
    }

    protected void onModifierFinished(final IEntity pItem) {
    }

    /** Sets the value for the given share (0 to 1) of the duration. */
    protected abstract void onSetValue(IEntity pEntity, float pPercentage);
}
