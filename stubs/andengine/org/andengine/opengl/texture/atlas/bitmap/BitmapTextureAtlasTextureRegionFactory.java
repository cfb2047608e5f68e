// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: makes regions from asset images,
// sized from the PNG's own header; a missing or unreadable image fails loudly with its path.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapTextureAtlasTextureRegionFactory {
    private static final long PNG_SIGNATURE = 0x89504E470D0A1A0AL;
    private static final int PNG_IHDR = 0x49484452;

    private static String sAssetBasePath = "";

    public static void setAssetBasePath(final String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    public static ITextureRegion createFromAsset(final BuildableBitmapTextureAtlas pAtlas, final Context pContext, final String pAssetPath) {
        final int[] size = readPngSize(pContext, pAssetPath);
        final TextureRegion region = new TextureRegion(pAtlas, size[0], size[1]);
        pAtlas.addTextureAtlasSource(region);
        return region;
    }

    public static ITextureRegion createFromAsset(final BitmapTextureAtlas pAtlas, final Context pContext, final String pAssetPath,
                                                 final int pTextureX, final int pTextureY) {
        final int[] size = readPngSize(pContext, pAssetPath);
        final TextureRegion region = new TextureRegion(pAtlas, size[0], size[1]);
        pAtlas.addTextureAtlasSource(region, pTextureX, pTextureY);
        return region;
    }

    public static ITiledTextureRegion createTiledFromAsset(final BuildableBitmapTextureAtlas pAtlas, final Context pContext,
                                                           final String pAssetPath, final int pTileColumns, final int pTileRows) {
        final int[] size = readPngSize(pContext, pAssetPath);
        final TiledTextureRegion region = new TiledTextureRegion(pAtlas, size[0], size[1], pTileColumns, pTileRows);
        pAtlas.addTextureAtlasSource(region);
        return region;
    }

    /** Width and height from the PNG's IHDR chunk, which follows the 8-byte signature. */
    private static int[] readPngSize(final Context pContext, final String pAssetPath) {
        // Only PNG files are read here, while AndEngine decodes the bounds with Android's
        // BitmapFactory, so JPEG and other formats work too.
        final String path = sAssetBasePath + pAssetPath;
        try (InputStream in = pContext.getAssets().open(path)) {
            final DataInputStream data = new DataInputStream(in);
            final long signature = data.readLong();
            data.readInt();
            if (signature != PNG_SIGNATURE || data.readInt() != PNG_IHDR) {
                throw new IllegalArgumentException("Not a PNG image: " + path);
            }
            return new int[] { data.readInt(), data.readInt() };
        } catch (final IOException e) {
            throw new IllegalArgumentException("Failed loading image: " + path, e);
        }
    }
}
