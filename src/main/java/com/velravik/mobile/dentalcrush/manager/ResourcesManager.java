/*
 * Singleton that holds the engine, activity, camera and vertex buffer manager, plus the textures,
 * fonts, sounds and level data the scenes draw from. prepareManager must run first: it stores
 * those engine objects, parses data/level.xml into levelInfos and reads the achievement flags.
 * Each scene loader builds its atlas on the first call (set the factory's static asset base path,
 * create regions, pack, upload) and on later calls only re-uploads that atlas. The matching unload
 * methods free GPU memory but keep the regions, so a scene can reload without rebuilding.
 * Achievement and gameplay graphics are delegated to AchievementResources and GameResources, and
 * loadSplashScreen also creates both fonts.
 */
package com.velravik.mobile.dentalcrush.manager;

import android.annotation.SuppressLint;
import android.util.Log;

import com.velravik.mobile.dentalcrush.GameActivity;
import com.velravik.mobile.dentalcrush.data.SaveSharedPreference;
import com.velravik.mobile.dentalcrush.object.LevelInfo;
import com.velravik.mobile.dentalcrush.object.LevelStatistic;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;
import org.andengine.util.debug.Debug;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Silences the lint hint to use SparseArray instead of the HashMap keyed by Integer in the
 * achievements field.
 */
@SuppressLint("UseSparseArrays")
public class ResourcesManager {

	/**
	 * Created eagerly, but engine, activity, camera and vbom stay null until prepareManager sets
	 * them, so any loader called earlier throws NullPointerException.
	 */
	private static final ResourcesManager INSTANCE = new ResourcesManager();

	public GameActivity activity;
	public Engine engine;
	public Camera camera;

	public VertexBufferObjectManager vbom;
	public Font outlineFont;
	public Font font;

	public Sound soundEfx;
	public Music themeMusic;

	private BitmapTextureAtlas splashTextureAtlas;
	public ITextureRegion splash_region;

	/**
	 * Packed by loadSharedResources with the common background, the back button and the two tiled
	 * toggle buttons.
	 */
	public BuildableBitmapTextureAtlas backgoundTextureAtlas;
	public ITextureRegion background_region;
	public ITextureRegion menu_background_region;
	public ITextureRegion about_message_region;
	public ITextureRegion button_about_region;
	public ITextureRegion button_play_region;
	public ITextureRegion button_score_region;
	public ITextureRegion button_achivement_region;
	public ITextureRegion button_back_region;
	public ITextureRegion background_info_region;
	/**
	 * Cut from a 2 by 1 tiled image, so each of these regions has two frames side by side.
	 */
	public ITiledTextureRegion button_sound_region;
	public ITiledTextureRegion button_music_region;

	/**
	 * Null means the atlas has never been built; loadGameLevelResources uses this to choose
	 * between building and reloading. The other null-initialised atlas and helper fields below
	 * follow the same pattern.
	 */
	private BuildableBitmapTextureAtlas levelTextureAtlas = null;
	public ITiledTextureRegion level_status_region;
	public ITextureRegion level_open_region;
	public ITextureRegion level_pass_region;
	public ITextureRegion level_lock_region;
	public ITextureRegion scoreboard_background_region;
	public ITextureRegion scoreboard_header_region;
	public ITextureRegion scoreboard_cell_region;

	public AchievementResources achievementResource = null;
	public GameResources gameResources = null;
	public BuildableBitmapTextureAtlas infoTextureAtlas = null;
	private BuildableBitmapTextureAtlas scoreTextureAtlas = null;
	private BuildableBitmapTextureAtlas menuTextureAtlas;
	
	/**
	 * Supplied by prepareManager and filled in place by parseXML, so it must be a non-null mutable
	 * list before loadLevelData runs.
	 */
	public ArrayList<LevelInfo> levelInfos;
	public List<LevelStatistic> levelStatistics;
	public HashMap<Integer, Boolean> achievements;
	/**
	 * Components are red, green and blue in the 0 to 1 range.
	 */
	public Color colorYellow = new Color(1.0F,0.83F,0.3F);
	public Color colorWhite = new Color(1.0F,1.0F,1.0F);
	public Color colorGrey = new Color(0.7F,0.7F,0.7F);
	
	/**
	 * Unlike the scene loaders there is no null check here, so each call allocates and packs a
	 * fresh atlas and reloads the music.
	 */
	public void loadSharedResources(){
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		backgoundTextureAtlas = new BuildableBitmapTextureAtlas(this.activity.getTextureManager(), 2048, 1024, TextureOptions.BILINEAR);
		this.background_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.backgoundTextureAtlas, activity, "background.png");
		this.button_back_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.backgoundTextureAtlas, activity, "button_back.png");
		this.button_music_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.backgoundTextureAtlas, activity, "button_music.png", 2, 1);
		this.button_sound_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.backgoundTextureAtlas, activity, "button_sound.png", 2, 1);
		
		try 
		{
			// Packing must happen before load. The builder arguments are atlas border spacing,
			// spacing between sources and source padding, so images sit one pixel apart. If they
			// do not fit in 2048x1024 the exception is only logged and load is skipped.
			this.backgoundTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>
			(0, 1, 0));
			this.backgoundTextureAtlas.load();
		} 
		catch (final TextureAtlasBuilderException e)
		{
			Debug.e(e);
		}
		// Music is loaded here, so it is available to every scene that goes through
		// loadSharedResources.
		this.loadMusic();
	}
	
	public void unloadSharedResource(){
		
	}

//--------------------------------Music And Sound---------------------------------//
	public void loadMusic(){
		// Both factories keep their own static base path, so each must be set before creating
		// assets.
		MusicFactory.setAssetBasePath("sound/");
		SoundFactory.setAssetBasePath("sound/");
		try 
		{
			themeMusic = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "theme.mp3");
			soundEfx = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "match.mp3");
		} 
		catch (IOException e) 
		{
			// On failure, whichever field was not yet assigned stays null; if theme.mp3 fails,
			// match.mp3 is never attempted. The null guards in the play, pause and stop methods
			// rely on this.
			e.printStackTrace();
			Log.e("loadMusic", e.getMessage());
		}
	}
	
	public void playThemeMusic(){
		if (themeMusic != null) 
		{
			// Looping is set on every play, so the theme repeats until paused or stopped.
			themeMusic.setLooping(true);
			themeMusic.play();
		}
	}
	
	public void pauseThemeMusic(){
		if (themeMusic != null) 
		{
			themeMusic.pause();
		}
	}
	
	public void stopThemeMusic(){
		if (themeMusic != null) 
		{
			themeMusic.stop();
		}
	}
	
	public void playSound(){
		if (soundEfx != null) 
		{
			// Forced to one-shot before each play.
			soundEfx.setLooping(false);
			soundEfx.play();
		}
	}
	
	public void pauseSound(){
		if (soundEfx != null) 
		{
			soundEfx.pause();
		}
	}
	
	public void stopSound(){
		if (soundEfx != null) 
		{
			soundEfx.stop();
		}
	}
//--------------------------------Menu Scene---------------------------------//

	public void loadMenuResources(){
		// Shared resources, including music, load before the menu atlas; loadMenuAudio currently
		// does nothing.
		loadSharedResources();
		loadMenuGraphics();
		loadMenuAudio();
	}
	
	//-------------------------Game Level Scene----------------------------//
	public void loadGameLevelResources(){
		if (levelTextureAtlas == null) 
		{
			// The base path is static and shared with every other loader, so it is reset here
			// right before this atlas's regions are created.
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/level/");
			levelTextureAtlas = new BuildableBitmapTextureAtlas(this.activity.getTextureManager(), 2048, 1024, TextureOptions.BILINEAR);
			// Three tiles in one row, giving level_status_region three frames.
			this.level_status_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.levelTextureAtlas, activity, "level_status.png", 3, 1);
			this.level_open_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.levelTextureAtlas, activity, "button_open.png");
			this.level_pass_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.levelTextureAtlas, activity, "button_pass.png");
			this.level_lock_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.levelTextureAtlas, activity, "button_lock.png");
			try 
			{
				this.levelTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>
				(0, 1, 0));
				this.levelTextureAtlas.load();
			} 
			catch (final TextureAtlasBuilderException e)
			{
				Debug.e(e);
			}
		}else{
			loadGamesLevelTextures();
		}
	}
	
	/**
	 * Assumes loadGameLevelResources has built the atlas at least once; otherwise
	 * levelTextureAtlas is null and this throws.
	 */
	public void loadGamesLevelTextures(){
		this.levelTextureAtlas.load();
	}
	
	/**
	 * Frees the GPU copy only; the regions stay valid, so a later loadGamesLevelTextures call
	 * restores them.
	 */
	public void unloadGamesLevelTextures(){
		this.levelTextureAtlas.unload();
	}
	//-------------------------ScoreBoardScene----------------------------//
	
	public void loadScoreboardGraphics(){
		// Same build-once, reload-later scheme as the level atlas, under gfx/score/.
		if (scoreTextureAtlas == null) 
		{
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/score/");
			scoreTextureAtlas = new BuildableBitmapTextureAtlas(this.activity.getTextureManager(), 2048, 1024, TextureOptions.BILINEAR);
			this.scoreboard_background_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.scoreTextureAtlas, activity, "background_score.png");
			this.scoreboard_cell_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.scoreTextureAtlas, activity, "score_cell.png");
			this.scoreboard_header_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.scoreTextureAtlas, activity, "score_header.png");
			try 
			{
				this.scoreTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>
				(0, 1, 0));
				this.scoreTextureAtlas.load();
			} 
			catch (final TextureAtlasBuilderException e)
			{
				Debug.e(e);
			}
		}else{
			loadScoreboardTextures();
		}
	}
	
	/**
	 * Requires a prior loadScoreboardGraphics call, as scoreTextureAtlas is null until then.
	 */
	public void loadScoreboardTextures(){
		this.scoreTextureAtlas.load();
	}
	
	public void unloadScoreboardTextures(){
		this.scoreTextureAtlas.unload();
	}
	
	//-------------------------AchievementScene----------------------------//
	
	public void loadAchievementResources(){
		// The helper receives the engine objects stored by prepareManager, so that call must come
		// first.
		if (achievementResource == null) {
			achievementResource = new AchievementResources(engine, activity, camera, vbom);
			achievementResource.loadResources();
		}else{
			loadAchievementTextures();
		}
	}
	
	/**
	 * Throws if loadAchievementResources has never run, since achievementResource is still null.
	 */
	public void loadAchievementTextures(){
		achievementResource.loadTexture();
	}
	
	public void unloadAchievementTextures(){
		achievementResource.unloadTexture();
	}
	
	//-------------------------InfoScene----------------------------//
	
	public void loadInfoGraphics(){
		if (infoTextureAtlas == null) {
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/info/");
			// Taller than the other scene atlases at 2048x2048, so both info images can be packed
			// into it.
			infoTextureAtlas = new BuildableBitmapTextureAtlas(this.activity.getTextureManager(), 2048, 2048, TextureOptions.BILINEAR);
			this.background_info_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.infoTextureAtlas, activity, "background_info.png");
			this.about_message_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.infoTextureAtlas, activity, "about_message.png");
			try 
			{
				this.infoTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>
				(0, 1, 0));
				this.infoTextureAtlas.load();
			} 
			catch (final TextureAtlasBuilderException e)
			{
				Debug.e(e);
			}
		}else{
			loadInfoTextures();
		}
	}
	
	/**
	 * Requires that loadInfoGraphics built the atlas first.
	 */
	public void loadInfoTextures(){
		infoTextureAtlas.load();
	}
	
	public void unloadInfoTextures(){
		infoTextureAtlas.unload();
	}
	
	//-------------------------GamePlayScene----------------------------//
	public void loadGameResources(){
		// Only graphics take effect; loadGameAudio is empty.
		loadGameGraphics();
		loadGameAudio();
	}
	
	private void loadMenuGraphics(){
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");
		menuTextureAtlas = new BuildableBitmapTextureAtlas(this.activity.getTextureManager(), 2048, 1024, TextureOptions.BILINEAR);
		this.menu_background_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuTextureAtlas, activity, "menu_background.png");
		this.button_play_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuTextureAtlas, activity, "play.png");
		this.button_score_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuTextureAtlas, activity, "score.png");
		this.button_achivement_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuTextureAtlas, activity, "achivement.png");
		this.button_about_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuTextureAtlas, activity, "about.png");
		try 
		{
			this.menuTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>
			(0, 1, 0));
			this.menuTextureAtlas.load();
		} 
		catch (final TextureAtlasBuilderException e)
		{
			Debug.e(e);
		}
	}
	
	private void loadMenuAudio(){
		
	}
	
	private void loadGameGraphics(){
		// GameResources is created and fully loaded once; afterwards only its texture is
		// re-uploaded.
		if (gameResources == null) {
			gameResources = new GameResources(engine, activity, camera, vbom);
			gameResources.loadResources();
		}else{
			loadGameTextures();
		}
	}
	
	/**
	 * Throws if loadGameResources has never run, because gameResources is still null.
	 */
	public void unloadGameTextures(){
		gameResources.unloadTexture();
	}
	
	public void loadGameTextures(){
		gameResources.loadTexture();
	}
	
	/**
	 * Both fonts come from eng.ttf at size 50 with antialiasing, white fill and a stroke width of
	 * 2. outlineFont gets a black stroke while font's white stroke merges with its fill. Each font
	 * needs its own texture, and load uploads it.
	 */
	private void loadGameFonts(){
		FontFactory.setAssetBasePath("fonts/");
		final ITexture outlineFontTexture = new BitmapTextureAtlas(this.activity.getTextureManager(), 2048, 2048, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final ITexture fontTexture = new BitmapTextureAtlas(this.activity.getTextureManager(), 2048, 2048, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		outlineFont= FontFactory.createStrokeFromAsset(this.activity.getFontManager(), outlineFontTexture, this.activity.getAssets(), "eng.ttf", 50, true,Color.WHITE_ABGR_PACKED_INT,2, Color.BLACK_ABGR_PACKED_INT);	
		outlineFont.load();
		font= FontFactory.createStrokeFromAsset(this.activity.getFontManager(), fontTexture, this.activity.getAssets(), "eng.ttf", 50, true,Color.WHITE_ABGR_PACKED_INT,2, Color.WHITE_ABGR_PACKED_INT);	
		font.load();
	}
	
	private void loadGameAudio(){
		
	}
	
	public void loadSplashScreen() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// A plain atlas, not a buildable one, so the single region is placed by hand at 0,0 and no
		// packing step is needed.
		this.splashTextureAtlas = new BitmapTextureAtlas(this.activity.getTextureManager(), 1280, 720, TextureOptions.BILINEAR);
		this.splash_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.splashTextureAtlas, this.activity, "splash.png", 0, 0);
		this.splashTextureAtlas.load();
		// Fonts load with the splash so they already exist before any later scene is built.
		loadGameFonts();
	}

	/**
	 * Clearing the region stops callers from drawing with a texture whose GPU copy is gone.
	 */
	public void unloadSplashScreen() {
		this.splashTextureAtlas.unload();
		this.splash_region = null;
	}
	
	public void unloadMenuTextures(){
		menuTextureAtlas.unload();
	}
	
	public void loadMenuTextures(){
		menuTextureAtlas.load();
	}
	
	/**
	 * Fields are assigned before loadLevelData because it reads assets through activity and fills
	 * the supplied levelInfos.
	 */
	public static void prepareManager(Engine engine, GameActivity activity,
			Camera camera, VertexBufferObjectManager vbom, List<LevelStatistic> levelStatistics, ArrayList<LevelInfo> levelInfos){
		getInstance().engine = engine;
		getInstance().activity = activity;
		getInstance().camera = camera;
		getInstance().vbom = vbom;
		getInstance().levelStatistics = levelStatistics;
		getInstance().levelInfos = levelInfos;
		getInstance().loadLevelData();
	}
	
	public static ResourcesManager getInstance() {
		return INSTANCE;
	}
	
	public float getScreenRatio(){
		return activity.getScreenRatio();
	}
	
	public float getScreenWidth(){
		return activity.getScreenWidth();
	}
	
	public float getScreenHeight(){
		return activity.getScreenHeight();
	}
	
	public float getMenuYPostion(){
		// The comparison is strict: a ratio of 1.78 gives 138, while exactly 1.6 gives 52.
		return getScreenRatio() > 1.6 ? 138 : 52;
	}
	
	public float getMenuYOffset(){
		// Uses the same 1.6 threshold, giving an offset of 86 on wider ratios and 0 otherwise.
		return getScreenRatio() > 1.6 ? 86 : 0;
	}
	
	/**
	 * Parse or read errors are only printed, and levelInfos keeps any levels added before the
	 * failure. Achievement status is read from SaveSharedPreference whether or not parsing
	 * succeeded.
	 */
	public void loadLevelData(){
		// The stream is closed when the block ends, also when parsing throws.
		try (InputStream inputStream = activity.getAssets().open("data/level.xml")) {
			
			XmlPullParserFactory pullParserFactory;
			pullParserFactory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = pullParserFactory.newPullParser();
			
			// With namespace processing off, getName returns the tag exactly as written in the
			// file.
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			// A null encoding lets the parser detect the encoding from the stream.
			parser.setInput(inputStream, null);
			parseXML(parser);
			
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		}
		
		achievements = SaveSharedPreference.getAchievementStatus(activity);
	}
	
	/**
	 * Walks pull-parser events with currentItem as the level being filled. A level start tag
	 * creates it, known child tags set its fields, and the level end tag appends it. For example,
	 * a level with id="3" containing a time element of 60 yields a LevelInfo with id 3 and time
	 * limit 60, added at its end tag. Child tags seen before any level start are ignored because
	 * currentItem is null, and unknown tags are ignored.
	 */
	private void parseXML(XmlPullParser parser) 
			throws XmlPullParserException,IOException
	{		
		int eventType = parser.getEventType();
		LevelInfo currentItem = null;
		 
		while (eventType != XmlPullParser.END_DOCUMENT) {
			String name = null;
			switch (eventType){
			case XmlPullParser.START_DOCUMENT:
				// The first event after setInput, so each parse replaces the list contents instead
				// of appending to them.
				levelInfos.clear();
				break;
			case XmlPullParser.START_TAG:
				name = parser.getName();
				if (name.equalsIgnoreCase("level")){
					// Every level element needs a numeric id attribute.
					int levelId = Integer.parseInt(parser.getAttributeValue(null, "id"));
					currentItem = new LevelInfo();
					currentItem.setId(levelId);
					
				} else if (currentItem != null){
					if (name.equalsIgnoreCase("time")){
						// nextText reads the element's text and leaves the parser on that
						// element's end tag, so the END_TAG branch sees time, target and similar
						// names and skips them. The time, target and character values must parse
						// as integers.
						currentItem.setTimeLimit(Integer.parseInt(parser.nextText()));
					} else if (name.equalsIgnoreCase("target")){
						currentItem.setTargetScore(Integer.parseInt(parser.nextText()));
					} else if (name.equalsIgnoreCase("character")){
						currentItem.setMaxCharacter(Integer.parseInt(parser.nextText()));
					} else if (name.equalsIgnoreCase("tip")){
						currentItem.setMessageInfo(parser.nextText());
					} else if (name.equalsIgnoreCase("title")){
						currentItem.setMessageTitle(parser.nextText());
					}
				}
				break;
			case XmlPullParser.END_TAG:
				name = parser.getName();
				// The match ignores case, so a closing Level or LEVEL tag also appends the item.
				if (name.equalsIgnoreCase("level") && currentItem != null){
					levelInfos.add(currentItem);
				}
			}
			
			// Advancing at the bottom means an END_DOCUMENT event ends the loop before another
			// switch pass.
			eventType = parser.next(); 
		} 
	}
	
}
