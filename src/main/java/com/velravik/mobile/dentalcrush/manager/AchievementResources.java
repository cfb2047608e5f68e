/*
 * Loads the achievement screen's graphics into one buildable texture atlas. It also fills a list
 * of AchievementData from the asset data/achievement.xml, giving each entry a badge region picked
 * by its id. loadResources must run first, as it creates the atlas and every region, and it reads
 * the XML only after the atlas builds, so a build failure leaves the list unfilled. loadTexture
 * and unloadTexture later reload or release the atlas, and loadTexture also reparses the XML into
 * the same list.
 */
package com.velravik.mobile.dentalcrush.manager;

import com.velravik.mobile.dentalcrush.GameActivity;
import com.velravik.mobile.dentalcrush.object.AchievementData;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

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
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class AchievementResources { 

	public ITextureRegion placeholder_region,background_region;
	
	public ITiledTextureRegion badge_toothbrush_region,
	                           badge_toothpaste_region,
	                           badge_tooth_region,
	                           badge_diamond_region,
	                           badge_trophy_region;
	
	public ITiledTextureRegion archievement_info_region;
	
	public Engine engine;
	public GameActivity activity;
	public Camera camera;
	public VertexBufferObjectManager vbom;
	
	private BuildableBitmapTextureAtlas textureAtlas;
	
	/**
	 * getAchievementData returns this list itself; each parse clears it and adds the entries
	 * again.
	 */
	private ArrayList<AchievementData> achievementData = new ArrayList<AchievementData>();

	public AchievementResources(Engine engine, GameActivity activity, Camera camera, VertexBufferObjectManager vbom){
		this.engine = engine;
		this.activity = activity;
		this.camera = camera;
		this.vbom = vbom;
	}

	public void loadResources() {  
			// The factory's asset base path is shared state, so it is set here before any region
			// is created from this folder.
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/achieve/");
			
			textureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 4096,2048, TextureOptions.BILINEAR);
			background_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas, activity, "background_achievement.png");
			placeholder_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas, activity, "placeholder_achievement.png");
			
			// Each badge image is split into two side-by-side tiles (2 columns, 1 row), and
			// achievement.png below is split into five.
			badge_diamond_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureAtlas, activity, "badge_diamond.png", 2, 1);
			badge_tooth_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureAtlas, activity, "badge_tooth.png", 2, 1);
			badge_toothbrush_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureAtlas, activity, "badge_toothbrush.png", 2, 1);
			badge_toothpaste_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureAtlas, activity, "badge_toothpaste.png", 2, 1);
			badge_trophy_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureAtlas, activity, "badge_trophy.png", 2, 1);
			
			archievement_info_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureAtlas, activity, "achievement.png", 5, 1);
			
			try {
				// If packing throws, the exception is only logged, and both the atlas load and the
				// XML read are skipped.
				textureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 1, 0));
				textureAtlas.load();
				loadAchievementData();
			} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
				Debug.e(e);
			}
	}

	public void unloadResources() {
	}
	
	public void loadTexture(){
		loadAchievementData();
		textureAtlas.load();
	}
	
	public void unloadTexture(){
		textureAtlas.unload();
	}
 
	public ArrayList<AchievementData> getAchievementData() {
		return achievementData;
	}

	/**
	 * Replaces the list, so later parses clear and fill this new list instead of the old one.
	 */
	public void setAchievementData(ArrayList<AchievementData> archivementData) {
		this.achievementData = archivementData;
	}
	
	public void loadAchievementData() {
		// The stream is closed when the block ends, also when parsing throws.
		try (InputStream in_s = activity.getAssets().open("data/achievement.xml")) {

			XmlPullParserFactory pullParserFactory;

			pullParserFactory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = pullParserFactory.newPullParser();

			// With namespaces off, getName returns tag names as written, and the parser below
			// compares them ignoring case.
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(in_s, null);

			parseAchievementXML(parser); 

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private void parseAchievementXML(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		int eventType = parser.getEventType();
		AchievementData currentItem = null;

		while (eventType != XmlPullParser.END_DOCUMENT) {
			String name = null;
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				// Clearing at document start means repeated loads replace the entries instead of
				// appending duplicates.
				achievementData.clear();
				break;
			case XmlPullParser.START_TAG:
				name = parser.getName();
				if (name.equalsIgnoreCase("achievement")) {
					currentItem = new AchievementData();
					currentItem.setId(parser.getAttributeValue(null, "id"));
				} else if (currentItem != null) { 
					if (name.equalsIgnoreCase("name")) {
						currentItem.setTitle(parser.nextText());
					} else if (name.equalsIgnoreCase("info")) {
						currentItem.setDescription(parser.nextText());
					}

				}
				break;
			case XmlPullParser.END_TAG:
				name = parser.getName();
				// An entry is added at its closing tag. Ids 1 to 5 get badges (for example, id "3"
				// gets badge_tooth_region), and any other id is still added with no badge set
				// here.
				if (name.equalsIgnoreCase("achievement") && currentItem != null) {
					// Badge chosen by achievement id
					if (currentItem.getId().equalsIgnoreCase("1")){
						currentItem.setBadgeTexturegion(badge_toothbrush_region);
					}else if (currentItem.getId().equalsIgnoreCase("2")){
						currentItem.setBadgeTexturegion(badge_toothpaste_region);
					}else if (currentItem.getId().equalsIgnoreCase("3")){
						currentItem.setBadgeTexturegion(badge_tooth_region);
					}else if (currentItem.getId().equalsIgnoreCase("4")){
						currentItem.setBadgeTexturegion(badge_diamond_region);
					}else if (currentItem.getId().equalsIgnoreCase("5")){
						currentItem.setBadgeTexturegion(badge_trophy_region);
					}
					achievementData.add(currentItem);
				}
				break;
			}
			eventType = parser.next();
		}
	}

}
