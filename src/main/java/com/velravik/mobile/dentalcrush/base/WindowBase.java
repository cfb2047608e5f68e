/*
 * Popup window drawn as a rectangle at the origin that attaches itself to a given scene. display
 * attaches it, registers the optional close button for touch and tells the listener the window
 * opened. close reverses those steps and tells the listener it closed. Set the listener before
 * calling display or close, or it gets no notification.
 */
package com.velravik.mobile.dentalcrush.base;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class WindowBase extends Rectangle {
    protected Camera			camera;
    protected Text message;
    protected ButtonSprite btnClose		= null;
    protected Scene scene;
    protected VertexBufferObjectManager vbom;
    protected IOnWindowsEventListener mWindowsEventListener;

    public WindowBase(Scene scene, Camera camera, float pWidth, float pHeight,
                      VertexBufferObjectManager pRectangleVertexBufferObject) {

        super(0, 0, pWidth, pHeight, pRectangleVertexBufferObject);
        this.scene = scene;
        this.camera = camera;
        this.vbom = pRectangleVertexBufferObject;

        // This runs from the constructor, so an override executes before any subclass field
        // initializers.
        createChildContainer();
    }

    public void display() {
        scene.attachChild(this);
        //!< setup child element
        if(btnClose != null) {
            // Without registering the touch area, the scene would not deliver touches to the
            // button and its click listener would never fire.
            scene.registerTouchArea(btnClose);
        }
        if(mWindowsEventListener != null){
            mWindowsEventListener.onWindowsOpen();
        }
    }

    public void close() {
        scene.detachChild(this);
        scene.unregisterTouchArea(btnClose);
        if(mWindowsEventListener != null){
            mWindowsEventListener.onWindowsClose();
        }
    }

    public void createChildContainer() {
        if(btnClose != null) {
            // A click on the close button goes through close, so it gets the same detach,
            // unregister and listener notification as a direct call.
            btnClose.setOnClickListener(new ButtonSprite.OnClickListener() {
                @Override
                public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                    close();
                }
            });
        }
    }

    public interface IOnWindowsEventListener{
        void onWindowsOpen();
        void onWindowsClose();
    }

    public IOnWindowsEventListener getWindowsEventListener() {
        return mWindowsEventListener;
    }

    public void setOnWindowsEventListener(IOnWindowsEventListener mWindowsEventListener) {
        this.mWindowsEventListener = mWindowsEventListener;
    }
}
