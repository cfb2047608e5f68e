// Stand-in for AndEngine's DrawType: an inert type.
package org.andengine.opengl.vbo;

public enum DrawType {
    STATIC, DYNAMIC, STREAM
}
