/*
 * Base for every game scene. Its constructor copies the engine, activity, vertex buffer manager
 * and camera from the ResourcesManager singleton into protected fields, then calls the subclass's
 * createScene. Subclasses supply scene building, back-key handling, a scene type and disposal.
 * They can use createSpriteBackground to add a centred backdrop.
 */
package com.velravik.mobile.dentalcrush.base;

import android.app.Activity;

import com.velravik.mobile.dentalcrush.manager.ResourcesManager;
import com.velravik.mobile.dentalcrush.manager.SceneManager;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseScene extends Scene {

    // ---------------------------------------
    // VARIABLES
    // ---------------------------------------
    protected ResourcesManager resourcesManager;
    protected Engine engine;
    protected Activity activity;
    protected VertexBufferObjectManager vbom;
    protected Camera camera;

    // ---------------------------------------
    // CONSTRUCTOR
    // ---------------------------------------

    public BaseScene() {
        this.resourcesManager = ResourcesManager.getInstance();
        this.engine = resourcesManager.engine;
        this.activity = resourcesManager.activity;
        this.vbom = resourcesManager.vbom;
        this.camera = resourcesManager.camera;

        // createScene runs inside this constructor, before any subclass field initializers or
        // constructor body run, so an implementation can rely only on the fields set just above.
        createScene();
    }

    // ---------------------------------------
    // ABSTRACTION
    // ---------------------------------------

    public abstract void createScene();

    public abstract void onBackKeyPressed();

    public abstract SceneManager.SceneType getSceneType();

    public abstract void disposeScene();

    // ---------------------------------------
    // HELPERS
    // ---------------------------------------


    public Sprite createSpriteBackground(ITextureRegion region)
    {
        // offset center (background is 1280x720)
        int iStartX = (int) ((camera.getWidth() - 1280.0F) / 2.0F);
        // Centres a fixed 1280x720 image on the camera. With a 960x720 camera, x = (960 - 1280) /
        // 2 = -160 and y = 0, so 160 pixels hang off each side.
        int iStartY = (int) ((camera.getHeight() - 720.0F) / 2.0F);

        Sprite backgroundSplash = new Sprite(iStartX,iStartY,region, vbom){
            @Override
            protected void preDraw(GLState pGLState, Camera pCamera){
                super.preDraw(pGLState,pCamera);
                // Dithering is switched on every time this sprite is drawn, after the normal
                // pre-draw setup.
                pGLState.enableDither();
            }
        };

        return backgroundSplash;
    }
    
}
