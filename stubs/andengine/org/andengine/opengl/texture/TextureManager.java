// Stand-in for AndEngine's TextureManager: keeps the set of loaded textures.
package org.andengine.opengl.texture;

import java.util.HashSet;
import java.util.Set;

public class TextureManager {
    private final Set<ITexture> mTexturesLoaded = new HashSet<ITexture>();

    /**
     * Only records the texture, while AndEngine also queues it for upload.
     */
    public void loadTexture(final ITexture pTexture) {
        this.mTexturesLoaded.add(pTexture);
    }

    public void unloadTexture(final ITexture pTexture) {
        this.mTexturesLoaded.remove(pTexture);
    }

    public boolean isTextureLoaded(final ITexture pTexture) {
        return this.mTexturesLoaded.contains(pTexture);
    }
}
