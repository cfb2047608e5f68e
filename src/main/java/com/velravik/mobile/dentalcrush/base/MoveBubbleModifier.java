package com.velravik.mobile.dentalcrush.base;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveModifier;

/**
 * Bounce of a swap that makes no line: the item moves to the neighbour's cell in the first half of
 * the duration and back in the second, so it ends where it started.
 */
public class MoveBubbleModifier extends MoveModifier {

    public MoveBubbleModifier(float pDuration, float pFromX, float pToX, float pFromY, float pToY) {
        super(pDuration, pFromX, pToX, pFromY, pToY);
    }

    @Override
    protected void onSetValue(IEntity pEntity, float pPercentage) {
        super.onSetValue(pEntity, pPercentage < 0.5f ? pPercentage * 2 : 2 - pPercentage * 2);
    }
}
