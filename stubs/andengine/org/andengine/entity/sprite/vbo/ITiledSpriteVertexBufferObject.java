// Stand-in for AndEngine's ITiledSpriteVertexBufferObject: an inert type.
package org.andengine.entity.sprite.vbo;

public interface ITiledSpriteVertexBufferObject {
}
