// Stand-in for AndEngine's Font: keeps its size, which Text measures with; no glyphs are rasterised.
package org.andengine.opengl.font;

import org.andengine.opengl.texture.ITexture;

public class Font {
    private final ITexture mTexture;
    private final float mSize;

    public Font(final ITexture pTexture, final float pSize) {
        this.mTexture = pTexture;
        this.mSize = pSize;
    }

    public float getSize() {
        return this.mSize;
    }

    public void load() {
        this.mTexture.load();
    }
}
