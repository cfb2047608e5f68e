// Stand-in for AndEngine's ITexture: a texture the TextureManager counts as loaded or not; no pixels.
package org.andengine.opengl.texture;

public interface ITexture {
    void load();

    void unload();

    boolean isLoadedToHardware();
}
