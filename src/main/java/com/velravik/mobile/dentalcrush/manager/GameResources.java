/*
 * Loads the gameplay screen's graphics into one large buildable atlas, plus a small separate atlas
 * that holds only the current level's tip image. loadResources creates the main atlas, registers
 * every region through the create helpers, builds the tip atlas, then packs and loads the main
 * one. loadTexture and unloadTexture later reload or release both atlases. Because
 * loadInfoResource makes a fresh tip atlas on each call, loadTexture picks up the tip of whichever
 * level is current at that moment.
 */
package com.velravik.mobile.dentalcrush.manager;

import com.velravik.mobile.dentalcrush.GameActivity;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

public class GameResources {

	public ITextureRegion background_gameplay_region,
	                      background_checkerboard_region,
						  background_complete_region,
						  background_fail_region,
	                      info_tip_region;
	
	public ITextureRegion transparent_gameplay_menu_region,
	                      menu_button_region,
	                      resume_button_region,
	                      restart_button_region,
	                      pause_button_region,
	                      placeholder_leather_region,
	                      next_button_region,
	                      back_menu_region,
	                      placeholder_leather_summary_region;
	
	
	public ITiledTextureRegion sound_button_region;

	public ITiledTextureRegion character_region;

	public ITextureRegion placeholder_tip_region,button_tip_close_region ;

	public Engine engine;
	public GameActivity activity;
	public Camera camera;
	public VertexBufferObjectManager vbom;
	
	private BuildableBitmapTextureAtlas textureAtlas,infoAtlas;

	public GameResources(Engine engine, GameActivity activity, Camera camera, VertexBufferObjectManager vbom){
		this.engine = engine;
		this.activity = activity;
		this.camera = camera;
		this.vbom = vbom;
	}

	/**
	 * All three helpers add to textureAtlas, so they work only after loadResources has created it.
	 */
	public ITextureRegion createTextureRegion(String fileName) { 
		return BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas, activity, fileName); 
	}

	/**
	 * The default split is two columns by one row, as used for the sound toggle.
	 */
	public ITiledTextureRegion createTileTextureRegion(String fileName) {
		return BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureAtlas, activity, fileName, 2, 1);
	}

	public ITiledTextureRegion createTileTextureRegion(String fileName,int column,int row) {
		return BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureAtlas, activity, fileName, column, row);
	}

	public void loadResources() {  
			// Must be set before any region is created.
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");
			
			textureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 4096,4096, TextureOptions.BILINEAR);
			
			background_gameplay_region = createTextureRegion("background_gameplay.png");
			background_checkerboard_region = createTextureRegion("background_checkerboard.png");
			background_complete_region = createTextureRegion("background_complete.png");
			background_fail_region =  createTextureRegion("background_fail.png");
			
			transparent_gameplay_menu_region = createTextureRegion("transparent_gameplay_menu.png");
			pause_button_region = createTextureRegion("button_pause.png");
			sound_button_region = createTileTextureRegion("button_sound.png");
			placeholder_leather_region = createTextureRegion("placeholder_leather.png");
			
			placeholder_tip_region = createTextureRegion("placeholder_tip.png");
			button_tip_close_region =  createTextureRegion("button_close.png");
			
			resume_button_region = createTextureRegion("button_resume.png");
			restart_button_region = createTextureRegion("button_restart.png");
			menu_button_region = createTextureRegion("button_menu.png");
			next_button_region = createTextureRegion("button_next.png");
			back_menu_region = createTextureRegion("button_back_menu.png");
			
			// Seven frames laid out in a single row.
			character_region = createTileTextureRegion("character.png", 7, 1);
			
			placeholder_leather_summary_region = createTextureRegion("placeholder_leather_summary.png");
			
			// The tip atlas is built and loaded on its own, whether or not the main build below
			// succeeds.
			loadInfoResource();
			
			try {
				// If packing throws, the error is logged and the main atlas is not loaded,
				// although the regions above are already assigned.
				textureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 1, 0));
				textureAtlas.load();
			} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
				Debug.e(e);
			}
	}

	public void unloadResources() {
	}

	// Tip image of the current level lives in its own atlas
	public void loadInfoResource(){
		// The tip image must fit in 600x300. For example, level 3 reads "gfx/game/info3.png". The
		// path is set here too, as other loaders change it between games.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");
		// Each call replaces infoAtlas with a new one, so unloadInfoResource unloads only the
		// atlas from the latest call.
		infoAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 600,300, TextureOptions.BILINEAR);
		// Read at call time, so the tip matches the level that is current when loading runs.
		int levelId = SceneManager.getInstance().getCurrentLevel();
		info_tip_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(infoAtlas, activity, "info" + levelId + ".png");
	
		try {
			infoAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 1, 0));
			infoAtlas.load();
		} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Needs a prior loadInfoResource call, otherwise infoAtlas is null.
	 */
	public void unloadInfoResource(){
		infoAtlas.unload();
	}
	
	public void loadTexture(){
		loadInfoResource();
		textureAtlas.load();
	}
	
	public void unloadTexture(){
		// Both atlases are released together, the tip atlas first.
		unloadInfoResource();
		textureAtlas.unload();
	}
}
