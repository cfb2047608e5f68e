/*
 * Runs one level of play. It looks up the current level's settings and statistics, builds the HUD
 * and a checkerboard table, and fills the table with items through ItemPoolManager. startGame
 * loads the time limit and starts a one-second timer whose ticks count down and refresh the HUD.
 * Pause and resume toggle item touch handling and freeze the countdown. When the countdown reaches
 * zero, endGame shows the scene's summary window.
 */
package com.velravik.mobile.dentalcrush.extras;

import android.app.Activity;

import com.velravik.mobile.dentalcrush.manager.ResourcesManager;
import com.velravik.mobile.dentalcrush.manager.SceneManager;
import com.velravik.mobile.dentalcrush.object.LevelInfo;
import com.velravik.mobile.dentalcrush.object.LevelStatistic;
import com.velravik.mobile.dentalcrush.scene.GameScene;
import com.velravik.mobile.dentalcrush.scene.object.GameHUD;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class GameController implements ITimerCallback {

    // ---------------------------------------
    // VARIABLES
    // ---------------------------------------

    protected Engine engine;
    protected Activity activity;
	protected ResourcesManager resourcesManager;
	protected VertexBufferObjectManager vbom;
	protected Camera camera;
	protected GameScene scene;
	protected GameHUD hud;
    protected LevelStatistic levelStatistic;

    private ItemPoolManager itemPool;
    private Rectangle playGround;

    private LevelInfo levelInfo;
    private TimerHandler timer;
    private int counter = 0;
    private boolean mPause = false;
    private GameState gameState;

    // ---------------------------------------
    // CONSTRUCTOR
    // ---------------------------------------

    public GameController(Engine engine, Activity activity, ResourcesManager resourcesManager,
                          VertexBufferObjectManager vbom, Camera camera, GameScene scene) {

        this.engine = engine;
        this.activity = activity;
        this.resourcesManager = resourcesManager;
        this.vbom = vbom;
        this.camera = camera;
        this.scene = scene;

        // Levels are numbered from 1 while the lists are indexed from 0, so level 3 reads index 2.
        this.levelInfo = resourcesManager.levelInfos.get(SceneManager.getInstance().getCurrentLevel() - 1);
        this.levelStatistic = resourcesManager.levelStatistics.get(SceneManager.getInstance().getCurrentLevel() - 1);
        this.itemPool = new ItemPoolManager();

        // Fires once after one second; onTimePassed resets it after each tick so it repeats.
        this.timer = new TimerHandler(1.0f,this);
        this.gameState = GameState.INIT;
        initialize();
    }

    // ---------------------------------------
    // INIT
    // ---------------------------------------

    private void initialize(){
        // init hud status bar and register to the scene
        hud = new GameHUD(resourcesManager.gameResources,vbom,camera);
        scene.attachChild(hud.getContainer());

        // The HUD is built and attached first because table placement reads the HUD's position and
        // width.
        createPlayTable();

        // items initialization
        itemPool.setPoolContainer(playGround);
        itemPool.setGameHUD(hud);
        itemPool.renderItem();
    }

    private void createPlayTable(){
        // draw table game and register it to scene
        Sprite background = new Sprite(0,0,resourcesManager.gameResources.background_checkerboard_region, vbom);

        float startX = getHudXPosition() + getHudWidth();
        float wTable = camera.getWidth() - startX;

        // Centres the board horizontally in the strip right of the HUD and vertically on screen.
        // With a 960-wide camera and a HUD at x 0 that is 200 wide, the strip is 760 wide. A
        // 600-wide board then lands at x = 960 - 380 - 300 = 280, so its centre sits at 580, the
        // strip's middle.
        background.setPosition(camera.getWidth() - (wTable / 2) - (background.getWidth() / 2),
                camera.getHeight() / 2 - background.getHeight() / 2);

        if(resourcesManager.getScreenRatio() > 1.6){
            background.setScale(0.96f);
        }

        // Transparent area inset 5 pixels on each side. As a child of the board, it moves and
        // scales with it, and it is the container handed to the item pool.
        playGround = new Rectangle(5,5,background.getWidth() - 10,background.getHeight() -10,vbom);
        playGround.setColor(0,0,0,0);
        background.attachChild(playGround);

        scene.attachChild(background);
    }

    @Override
    public void onTimePassed(TimerHandler pTimerHandler) {
        // While paused, the counter is not decremented, but the timer keeps firing and resetting,
        // so the countdown resumes where it stopped.
        if(!mPause) {
            counter--;
            hud.setTime(counter);
        }

        // For example, a 60-second limit ends the game after 60 unpaused ticks; the handler is
        // unregistered so it stops firing.
        if(counter == 0) {
            engine.unregisterUpdateHandler(pTimerHandler);
            endGame();
        } else {
            pTimerHandler.reset();
        }
    }

    public void startGame() {
        this.gameState = GameState.RUNNING;
        counter = levelInfo.getTimeLimit();
        hud.setTime(counter);
        hud.setTargetScore(levelInfo.getTargetScore());
        levelStatistic.setCurrentScore(0);
        engine.registerUpdateHandler(timer);
        // Item touches are first enabled here, so the table does not respond before the game
        // starts.
        itemPool.registerTouchEventForItem(scene);
    }

    public void pauseGame() {
        mPause = true;
        this.gameState = GameState.PAUSE;
        itemPool.unregisterTouchEventForItem(scene);
    }

    public void resumeGame() {
        // This only acts after pauseGame, so calling it while running does not register item
        // touches a second time.
        if(mPause == true) {
            mPause = false;
            this.gameState = GameState.RUNNING;
            itemPool.registerTouchEventForItem(scene);
        }
    }

    public void restartGame() {
        // Restarts by having SceneManager load the game scene again, rather than resetting this
        // controller's fields.
        SceneManager.getInstance().loadGameScene(engine);
    }

    public void endGame() {
        this.gameState = GameState.END;
        scene.showSummaryWindow();
        itemPool.unregisterTouchEventForItem(scene);
    }

    // ---------------------------------------
    // GET/SET
    // ---------------------------------------

    public float getHudXPosition(){
        return hud.getContainer().getX();
    }

    public float getHudYPosition(){
        return hud.getContainer().getY();
    }

    public float getHudWidth(){
        return hud.getContainer().getWidth();
    }

    public float getHudHeight(){
        return hud.getContainer().getHeight();
    }

    public GameState getGameState() {
        return gameState;
    }

    public void setGameState(GameState gameState) {
        this.gameState = gameState;
    }

    // ---------------------------------------
    // INNER INTERFACE
    // ---------------------------------------

    public static interface GameEventListener {

        void onResume();
        void onStart();
        void onReturn();
        void onLevelList();
        void onRestart();
        void onNextLevel();

    }

    /**
     * INIT is set in the constructor, RUNNING by startGame and resumeGame, PAUSE by pauseGame and
     * END by endGame; setGameState can assign any value directly.
     */
    public enum GameState{
        INIT, RUNNING, PAUSE,END
    }
}
