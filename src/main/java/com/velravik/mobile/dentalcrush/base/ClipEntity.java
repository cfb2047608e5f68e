package com.velravik.mobile.dentalcrush.base;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.opengl.util.GLState;

/**
 * Entity whose children are drawn only inside its own rectangle, so a scrolled table is cut off at
 * the clip's edges.
 */
public class ClipEntity extends Entity {

    public ClipEntity(float pX, float pY, float pWidth, float pHeight) {
        super(pX, pY);
        this.mWidth = pWidth;
        this.mHeight = pHeight;
    }

    @Override
    protected void onManagedDraw(GLState pGLState, Camera pCamera) {
        final boolean wasScissorTestEnabled = pGLState.enableScissorTest();
        // The scissor rectangle is in scene coordinates, so the clip's position and scale count.
        final float[] topLeft = convertLocalToSceneCoordinates(0, 0);
        final float[] bottomRight = convertLocalToSceneCoordinates(mWidth, mHeight);
        pGLState.glPushScissor((int) topLeft[0], (int) topLeft[1],
                (int) (bottomRight[0] - topLeft[0]), (int) (bottomRight[1] - topLeft[1]));
        super.onManagedDraw(pGLState, pCamera);
        pGLState.glPopScissor();
        pGLState.setScissorTestEnabled(wasScissorTestEnabled);
    }
}
