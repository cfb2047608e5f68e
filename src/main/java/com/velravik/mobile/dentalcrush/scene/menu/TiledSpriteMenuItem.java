/*
 * Tiled sprite that can be placed in a menu: every constructor forwards its arguments to the
 * matching sprite constructor at position (0, 0) and keeps the given ID. The ID is the only menu
 * state. Selecting or unselecting the item does nothing, so any highlight must come from a
 * decorator or the caller.
 */
package com.velravik.mobile.dentalcrush.scene.menu;

import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.sprite.vbo.ITiledSpriteVertexBufferObject;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TiledSpriteMenuItem extends TiledSprite implements IMenuItem {

	/**
	 * Set once in each constructor and returned by getID, so the menu can tell which item was
	 * clicked.
	 */
	private final int mID;

	// ===========================================================
	// Constructors
	// ===========================================================

	public TiledSpriteMenuItem(int pID, ITiledTextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		// Items always start at (0, 0) so that the menu layout can position them later.
		super(0, 0, pTextureRegion, pVertexBufferObjectManager);
		this.mID = pID;
	}

	/**
	 * Same as above, but draws with the given shader program.
	 */
	public TiledSpriteMenuItem(int pID, ITiledTextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager,
			ShaderProgram pShaderProgram) {
		super(0, 0, pTextureRegion, pVertexBufferObjectManager, pShaderProgram);
		this.mID = pID;
	}

	/**
	 * Same as above, but with an explicit draw type for the vertex buffer.
	 */
	public TiledSpriteMenuItem(int pID,
			ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager,
			DrawType pDrawType) {
		super(0, 0, pTiledTextureRegion, pVertexBufferObjectManager, pDrawType);
		this.mID = pID;
	}

	public TiledSpriteMenuItem(int pID,
			ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager,
			DrawType pDrawType, ShaderProgram pShaderProgram) {
		super(0, 0, pTiledTextureRegion, pVertexBufferObjectManager, pDrawType,
				pShaderProgram);
		this.mID = pID;
	}

	/**
	 * Uses a vertex buffer object the caller has already built instead of creating one from the
	 * manager.
	 */
	public TiledSpriteMenuItem(int pID,
			ITiledTextureRegion pTiledTextureRegion,
			ITiledSpriteVertexBufferObject pTiledSpriteVertexBufferObject) {
		super(0, 0, pTiledTextureRegion, pTiledSpriteVertexBufferObject);
		this.mID = pID;
	}

	public TiledSpriteMenuItem(int pID,
			ITiledTextureRegion pTiledTextureRegion,
			ITiledSpriteVertexBufferObject pTiledSpriteVertexBufferObject,
			ShaderProgram pShaderProgram) {
		super(0, 0, pTiledTextureRegion, pTiledSpriteVertexBufferObject, pShaderProgram);
		this.mID = pID;
	}

	/**
	 * Constructors from here on also take an explicit width and height instead of taking the size
	 * from the texture region.
	 */
	public TiledSpriteMenuItem(int pID, final float pWidth,
			final float pHeight, ITiledTextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(0, 0, pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager);
		this.mID = pID;
	}

	public TiledSpriteMenuItem(int pID, final float pWidth,
			final float pHeight, ITiledTextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager,
			ShaderProgram pShaderProgram) {
		super(0, 0, pWidth, pHeight, pTextureRegion,
				pVertexBufferObjectManager, pShaderProgram);
		this.mID = pID;
	}

	public TiledSpriteMenuItem(int pID, final float pWidth,
			final float pHeight, ITiledTextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager,
			DrawType pDrawType) {
		super(0, 0, pWidth, pHeight, pTextureRegion,
				pVertexBufferObjectManager, pDrawType);
		this.mID = pID;
	}

	public TiledSpriteMenuItem(int pID, final float pWidth,
			final float pHeight, ITiledTextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager,
			DrawType pDrawType, ShaderProgram pShaderProgram) {
		super(0, 0, pWidth, pHeight, pTextureRegion,
				pVertexBufferObjectManager, pDrawType, pShaderProgram);
		this.mID = pID;
	}

	public TiledSpriteMenuItem(int pID, final float pWidth,
			final float pHeight, ITiledTextureRegion pTextureRegion,
			ITiledSpriteVertexBufferObject pSpriteVertexBufferObject) {
		super(0, 0, pWidth, pHeight, pTextureRegion,
				pSpriteVertexBufferObject);
		this.mID = pID;
	}

	public TiledSpriteMenuItem(int pID, final float pWidth,
			final float pHeight, ITiledTextureRegion pTextureRegion,
			ITiledSpriteVertexBufferObject pSpriteVertexBufferObject,
			ShaderProgram pShaderProgram) {
		super(0, 0, pWidth, pHeight, pTextureRegion,
				pSpriteVertexBufferObject, pShaderProgram);
		this.mID = pID;
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	@Override
	public int getID() {
		// Returns the value fixed at construction; it never changes.
		return this.mID;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void onSelected() {
		// Do nothing
	}

	/**
	 * Both selection hooks are empty, so the tile index and scale stay as they are when focus
	 * changes.
	 */
	@Override
	public void onUnselected() {
		// Do nothing
	}

}
