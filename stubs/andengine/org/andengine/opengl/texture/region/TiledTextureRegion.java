// Stand-in for AndEngine's TiledTextureRegion: the image cut into columns x rows equal tiles.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/**
 * Tiles here are all the same size: a 256-wide region with 4 columns gives 64-wide tiles.
 * AndEngine instead keeps one region per tile.
 */
public class TiledTextureRegion extends TextureRegion implements ITiledTextureRegion {
    private final int mTileColumns;
    private final int mTileRows;

    public TiledTextureRegion(final ITexture pTexture, final int pWidth, final int pHeight, final int pTileColumns, final int pTileRows) {
        super(pTexture, pWidth, pHeight);
        this.mTileColumns = pTileColumns;
        this.mTileRows = pTileRows;
    }

    @Override
    public int getTileCount() {
        return this.mTileColumns * this.mTileRows;
    }

    @Override
    public float getTileWidth() {
        return this.getWidth() / this.mTileColumns;
    }

    @Override
    public float getTileHeight() {
        return this.getHeight() / this.mTileRows;
    }
}
