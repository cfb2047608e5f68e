// Stand-in for AndEngine's BitmapTextureAtlas: a texture of a fixed size holding images placed by hand.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public class BitmapTextureAtlas implements ITexture {
    private final TextureManager mTextureManager;
    private final int mWidth;
    private final int mHeight;
    private final TextureOptions mTextureOptions;

    public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight,
                              final TextureOptions pTextureOptions) {
        this.mTextureManager = pTextureManager;
        this.mWidth = pWidth;
        this.mHeight = pHeight;
        this.mTextureOptions = pTextureOptions;
    }

    public int getWidth() {
        return this.mWidth;
    }

    public int getHeight() {
        return this.mHeight;
    }

    /** @throws IllegalArgumentException when the image does not lie inside the atlas. */
    public void addTextureAtlasSource(final IBitmapTextureAtlasSource pSource, final int pTextureX, final int pTextureY) {
        if (pTextureX < 0 || pTextureY < 0 || pTextureX + pSource.getTextureWidth() > this.mWidth
                || pTextureY + pSource.getTextureHeight() > this.mHeight) {
            throw new IllegalArgumentException("A " + pSource.getTextureWidth() + "x" + pSource.getTextureHeight() + " image at "
                    + pTextureX + "," + pTextureY + " exceeds the " + this.mWidth + "x" + this.mHeight + " atlas.");
        }
        // Only records the position, while AndEngine also keeps the source to draw its pixels into
        // the texture.
        pSource.setTexturePosition(pTextureX, pTextureY);
    }

    @Override
    public void load() {
        this.mTextureManager.loadTexture(this);
    }

    @Override
    public void unload() {
        this.mTextureManager.unloadTexture(this);
    }

    /**
     * True as soon as load() has run, while AndEngine's turns true only after the upload on the GL
     * thread.
     */
    @Override
    public boolean isLoadedToHardware() {
        return this.mTextureManager.isTextureLoaded(this);
    }
}
