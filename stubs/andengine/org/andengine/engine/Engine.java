// Stand-in for AndEngine's Engine: its loop runs on the Android main looper, a frame about every 16 ms:
// the update handlers, then the scene's update walk, then its (inert) draw walk. Touches on the
// surface are taken as camera coordinates and go to the scene.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import java.util.ArrayList;
import java.util.List;

public class Engine {
    private static final long FRAME_MILLISECONDS = 16;

    private final Camera mCamera;
    private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
    private final TextureManager mTextureManager = new TextureManager();
    private final FontManager mFontManager = new FontManager();
    private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
    private final MusicManager mMusicManager = new MusicManager();
    private final SoundManager mSoundManager = new SoundManager();
    private final GLState mGLState = new GLState();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            Engine.this.onTickUpdate();
            Engine.this.mHandler.postDelayed(this, FRAME_MILLISECONDS);
        }
    };
    private Scene mScene;
    private boolean mRunning;
    private long mLastTick;

    public Engine(final EngineOptions pEngineOptions) {
        this.mCamera = pEngineOptions.getCamera();
    }

    public void start() {
        if (!this.mRunning) {
            this.mRunning = true;
            this.mLastTick = SystemClock.uptimeMillis();
            this.mHandler.postDelayed(this.mFrame, FRAME_MILLISECONDS);
        }
    }

    public void stop() {
        this.mRunning = false;
        this.mHandler.removeCallbacks(this.mFrame);
    }

    private void onTickUpdate() {
        final long now = SystemClock.uptimeMillis();
        final float secondsElapsed = (now - this.mLastTick) / 1000f;
        this.mLastTick = now;
        for (final IUpdateHandler updateHandler : this.mUpdateHandlers.toArray(new IUpdateHandler[0])) {
            // A handler unregistered by an earlier one in this frame is skipped.
            if (this.mUpdateHandlers.contains(updateHandler)) {
                updateHandler.onUpdate(secondsElapsed);
            }
        }
        if (this.mScene != null) {
            this.mScene.onUpdate(secondsElapsed);
            this.mScene.onDraw(this.mGLState, this.mCamera);
        }
    }

    /** Hands a touch on the surface to the scene; returns whether it was handled. */
    public boolean onTouch(final MotionEvent pMotionEvent) {
        // AndEngine's Engine takes a View with the event and sends it through its touch
        // controller, which converts surface coordinates by the camera; this stub takes only the
        // event and passes its raw x and y straight to the scene.
        return this.mScene != null && this.mScene.onSceneTouchEvent(
                new TouchEvent(pMotionEvent.getActionMasked(), pMotionEvent.getX(), pMotionEvent.getY(), pMotionEvent));
    }

    public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
        this.mUpdateHandlers.add(pUpdateHandler);
    }

    public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
        this.mUpdateHandlers.remove(pUpdateHandler);
    }

    public Scene getScene() {
        return this.mScene;
    }

    public void setScene(final Scene pScene) {
        this.mScene = pScene;
    }

    public Camera getCamera() {
        return this.mCamera;
    }

    public TextureManager getTextureManager() {
        return this.mTextureManager;
    }

    public FontManager getFontManager() {
        return this.mFontManager;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return this.mVertexBufferObjectManager;
    }

    public MusicManager getMusicManager() {
        return this.mMusicManager;
    }

    public SoundManager getSoundManager() {
        return this.mSoundManager;
    }
}
