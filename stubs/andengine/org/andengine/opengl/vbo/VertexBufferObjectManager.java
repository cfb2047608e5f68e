// Stand-in for AndEngine's VertexBufferObjectManager: an inert type, there are no vertex buffers.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
