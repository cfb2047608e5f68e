// Stand-in for AndEngine's IEntity: the entity calls that the game and this stand-in make.
package org.andengine.entity;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.modifier.EntityModifier;
import org.andengine.opengl.util.GLState;

public interface IEntity {
    float getX();

    float getY();

    void setX(float pX);

    void setY(float pY);

    void setPosition(float pX, float pY);

    float getWidth();

    float getHeight();

    void setScale(float pScale);

    void setScaleCenter(float pScaleCenterX, float pScaleCenterY);

    IEntity getParent();

    void setParent(IEntity pEntity);

    void attachChild(IEntity pEntity);

    boolean detachChild(IEntity pEntity);

    int getChildCount();

    IEntity getChildByIndex(int pIndex);

    /**
     * Takes the EntityModifier class here; AndEngine's IEntity takes the IEntityModifier
     * interface.
     */
    void registerEntityModifier(EntityModifier pEntityModifier);

    void onUpdate(float pSecondsElapsed);

    void onDraw(GLState pGLState, Camera pCamera);

    float[] convertLocalToSceneCoordinates(float pX, float pY);

    float[] convertSceneToLocalCoordinates(float pX, float pY);
}
