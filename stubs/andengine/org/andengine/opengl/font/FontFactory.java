// Stand-in for AndEngine's FontFactory: opens the font asset (a missing one fails loudly with its path)
// and makes a Font of the given size.
package org.andengine.opengl.font;

import android.content.res.AssetManager;

import org.andengine.opengl.texture.ITexture;

import java.io.IOException;
import java.io.InputStream;

public class FontFactory {
    private static String sAssetBasePath = "";

    public static void setAssetBasePath(final String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    public static Font createStrokeFromAsset(final FontManager pFontManager, final ITexture pTexture, final AssetManager pAssetManager,
                                             final String pAssetPath, final float pSize, final boolean pAntiAlias, final int pColor,
                                             final float pStrokeWidth, final int pStrokeColor) {
        final String path = sAssetBasePath + pAssetPath;
        try (InputStream in = pAssetManager.open(path)) {
            return new Font(pTexture, pSize);
        } catch (final IOException e) {
            throw new IllegalArgumentException("Failed loading font: " + path, e);
        }
    }
}
