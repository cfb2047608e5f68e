// Stand-in for AndEngine's FontManager: an inert type, fonts are not rasterised.
package org.andengine.opengl.font;

public class FontManager {
}
