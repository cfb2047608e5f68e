// Stand-in for AndEngine's TiledSprite: shows one tile of a tiled region, sized as one tile unless given.
package org.andengine.entity.sprite;

import org.andengine.entity.shape.Shape;
import org.andengine.entity.sprite.vbo.ITiledSpriteVertexBufferObject;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Extends Shape in this stub, while AndEngine's TiledSprite extends Sprite, so a TiledSprite here
 * is not a Sprite and has no getTextureRegion.
 */
public class TiledSprite extends Shape {
    private final ITiledTextureRegion mTiledTextureRegion;
    private int mCurrentTileIndex;

    public TiledSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion,
                       final VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(), pTiledTextureRegion);
    }

    public TiledSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion,
                       final VertexBufferObjectManager pVertexBufferObjectManager, final ShaderProgram pShaderProgram) {
        this(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
    }

    public TiledSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion,
                       final VertexBufferObjectManager pVertexBufferObjectManager, final DrawType pDrawType) {
        this(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
    }

    public TiledSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion,
                       final VertexBufferObjectManager pVertexBufferObjectManager, final DrawType pDrawType,
                       final ShaderProgram pShaderProgram) {
        this(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
    }

    /**
     * The given vertex buffer object is ignored, while AndEngine draws the sprite through it.
     */
    public TiledSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion,
                       final ITiledSpriteVertexBufferObject pTiledSpriteVertexBufferObject) {
        this(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(), pTiledTextureRegion);
    }

    public TiledSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion,
                       final ITiledSpriteVertexBufferObject pTiledSpriteVertexBufferObject, final ShaderProgram pShaderProgram) {
        this(pX, pY, pTiledTextureRegion, pTiledSpriteVertexBufferObject);
    }

    public TiledSprite(final float pX, final float pY, final float pWidth, final float pHeight,
                       final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, pWidth, pHeight, pTiledTextureRegion);
    }

    public TiledSprite(final float pX, final float pY, final float pWidth, final float pHeight,
                       final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager,
                       final ShaderProgram pShaderProgram) {
        this(pX, pY, pWidth, pHeight, pTiledTextureRegion);
    }

    public TiledSprite(final float pX, final float pY, final float pWidth, final float pHeight,
                       final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager,
                       final DrawType pDrawType) {
        this(pX, pY, pWidth, pHeight, pTiledTextureRegion);
    }

    public TiledSprite(final float pX, final float pY, final float pWidth, final float pHeight,
                       final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager,
                       final DrawType pDrawType, final ShaderProgram pShaderProgram) {
        this(pX, pY, pWidth, pHeight, pTiledTextureRegion);
    }

    public TiledSprite(final float pX, final float pY, final float pWidth, final float pHeight,
                       final ITiledTextureRegion pTiledTextureRegion, final ITiledSpriteVertexBufferObject pTiledSpriteVertexBufferObject) {
        this(pX, pY, pWidth, pHeight, pTiledTextureRegion);
    }

    public TiledSprite(final float pX, final float pY, final float pWidth, final float pHeight,
                       final ITiledTextureRegion pTiledTextureRegion, final ITiledSpriteVertexBufferObject pTiledSpriteVertexBufferObject,
                       final ShaderProgram pShaderProgram) {
        this(pX, pY, pWidth, pHeight, pTiledTextureRegion);
    }

    /**
     * Every public constructor ends here, so shader programs, draw types and vertex buffer
     * managers are dropped; AndEngine's constructors use them to set up drawing.
     */
    private TiledSprite(final float pX, final float pY, final float pWidth, final float pHeight,
                        final ITiledTextureRegion pTiledTextureRegion) {
        super(pX, pY, pWidth, pHeight);
        this.mTiledTextureRegion = pTiledTextureRegion;
    }

    public int getCurrentTileIndex() {
        return this.mCurrentTileIndex;
    }

    public void setCurrentTileIndex(final int pCurrentTileIndex) {
        if (pCurrentTileIndex < 0 || pCurrentTileIndex >= this.mTiledTextureRegion.getTileCount()) {
            throw new IndexOutOfBoundsException("Tile " + pCurrentTileIndex + " of " + this.mTiledTextureRegion.getTileCount());
        }
        this.mCurrentTileIndex = pCurrentTileIndex;
    }
}
