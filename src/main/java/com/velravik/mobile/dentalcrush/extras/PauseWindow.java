/*
 * Shows a pause overlay: a 60%-opaque black layer with resume, restart and menu buttons stacked at
 * the centre of the camera. Each button notifies the game event listener when one is set, then
 * closes the window. display and close register and unregister the restart and menu buttons as
 * touch areas before handing on to the base class.
 */
package com.velravik.mobile.dentalcrush.extras;

import com.velravik.mobile.dentalcrush.base.WindowBase;
import com.velravik.mobile.dentalcrush.manager.GameResources;
import com.velravik.mobile.dentalcrush.manager.ResourcesManager;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class PauseWindow extends WindowBase {
    private Entity mainContainer;
    private ButtonSprite btnMenu, btnRestart;
    private GameResources resources;

    private GameController.GameEventListener mGameEventListener;


    public PauseWindow(Scene scene, Camera camera, float pWidth, float pHeight, VertexBufferObjectManager pRectangleVertexBufferObject) {
        super(scene, camera, pWidth, pHeight, pRectangleVertexBufferObject);
    }

    @Override
    public void createChildContainer() {
        setColor(0, 0, 0, 0.6f);
        resources = ResourcesManager.getInstance().gameResources;
        mainContainer = new Entity();
        attachChild(mainContainer);

        // Centres the container on the camera, so the button positions below are offsets from the
        // screen centre.
        mainContainer.setPosition(camera.getWidth() * 0.5f, camera.getHeight() * 0.5f);

        btnClose = new ButtonSprite(0, 0, resources.resume_button_region, vbom);
        btnRestart = new ButtonSprite(0, 0, resources.restart_button_region, vbom);
        btnMenu = new ButtonSprite(0, 0, resources.menu_button_region, vbom);

        mainContainer.attachChild(btnClose);
        mainContainer.attachChild(btnRestart);
        mainContainer.attachChild(btnMenu);

        // Resume sits above the centre and menu below it, each offset by the resume button's
        // height plus 50, while restart stays at the centre; with 100-pixel buttons that gives y =
        // -150, 0 and 150.
        btnClose.setY(-btnClose.getHeight() - 50);
        btnMenu.setY(btnClose.getHeight() + 50);

        btnMenu.setOnClickListener(new ButtonSprite.OnClickListener() {
            @Override
            public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // Without a listener, the click only closes the window.
                if (mGameEventListener != null)
                    mGameEventListener.onLevelList();
                close();
            }
        });

        btnRestart.setOnClickListener(new ButtonSprite.OnClickListener() {

            @Override
            public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (mGameEventListener != null)
                    mGameEventListener.onRestart();
                close();
            }
        });


        // Runs after all three buttons exist and are attached, and before the resume listener is
        // set.
        super.createChildContainer();

        btnClose.setOnClickListener(new ButtonSprite.OnClickListener() {
            @Override
            public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (mGameEventListener != null)
                    mGameEventListener.onResume();
                close();
            }
        });
    }

    /**
     * Only menu and restart are registered as touch areas in this method; btnClose is not
     * registered here.
     */
    @Override
    public void display() {
        scene.registerTouchArea(btnMenu);
        scene.registerTouchArea(btnRestart);

        super.display();
    }

    /**
     * Unregisters the same two buttons that display registered, then lets the base class finish
     * closing; every button click ends up here.
     */
    @Override
    public void close() {
        scene.unregisterTouchArea(btnMenu);
        scene.unregisterTouchArea(btnRestart);

        super.close();
    }

    public void setGameEventListener(GameController.GameEventListener mGameEventListener) {
        this.mGameEventListener = mGameEventListener;
    }
}
