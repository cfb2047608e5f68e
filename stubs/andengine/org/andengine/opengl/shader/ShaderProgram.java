// Stand-in for AndEngine's ShaderProgram: an inert type, there is no renderer.
package org.andengine.opengl.shader;

public class ShaderProgram {
}
