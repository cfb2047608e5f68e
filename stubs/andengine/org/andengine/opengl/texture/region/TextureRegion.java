// Stand-in for AndEngine's TextureRegion: an image of a known size; an atlas, or its builder, places it.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/**
 * Doubles as the atlas source here, while in AndEngine the region and the bitmap source are
 * separate objects.
 */
public class TextureRegion implements ITextureRegion, IBitmapTextureAtlasSource {
    private final ITexture mTexture;
    private final int mWidth;
    private final int mHeight;
    private int mTextureX;
    private int mTextureY;

    public TextureRegion(final ITexture pTexture, final int pWidth, final int pHeight) {
        this.mTexture = pTexture;
        this.mWidth = pWidth;
        this.mHeight = pHeight;
    }

    @Override
    public float getWidth() {
        return this.mWidth;
    }

    @Override
    public float getHeight() {
        return this.mHeight;
    }

    @Override
    public ITexture getTexture() {
        return this.mTexture;
    }

    @Override
    public int getTextureWidth() {
        return this.mWidth;
    }

    @Override
    public int getTextureHeight() {
        return this.mHeight;
    }

    @Override
    public void setTexturePosition(final int pTextureX, final int pTextureY) {
        this.mTextureX = pTextureX;
        this.mTextureY = pTextureY;
    }
}
