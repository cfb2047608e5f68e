// Stand-in for AndEngine's BlackPawnTextureAtlasBuilder: packs the images, largest first, by splitting
// the free space into a binary tree of rectangles; fails when one does not fit.
package org.andengine.opengl.texture.atlas.buildable.builder;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

import java.util.ArrayList;
import java.util.List;

public class BlackPawnTextureAtlasBuilder<S extends IBitmapTextureAtlasSource, T extends BitmapTextureAtlas>
        implements ITextureAtlasBuilder<S, T> {
    private final int mBorder;
    private final int mSpacing;
    private final int mPadding;

    public BlackPawnTextureAtlasBuilder(final int pBorder, final int pSpacing, final int pPadding) {
        this.mBorder = pBorder;
        this.mSpacing = pSpacing;
        this.mPadding = pPadding;
    }

    @Override
    public void build(final T pTextureAtlas, final List<S> pSources) throws TextureAtlasBuilderException {
        final List<S> sources = new ArrayList<S>(pSources);
        sources.sort((a, b) -> Math.max(b.getTextureWidth(), b.getTextureHeight()) - Math.max(a.getTextureWidth(), a.getTextureHeight()));
        // Each image takes its padding on both sides and the spacing after it; the last spacing may
        // run past the border, so the free space is widened by one spacing.
        final Node root = new Node(this.mBorder, this.mBorder, pTextureAtlas.getWidth() - 2 * this.mBorder + this.mSpacing,
                pTextureAtlas.getHeight() - 2 * this.mBorder + this.mSpacing);
        for (final S source : sources) {
            final Node node = root.insert(source.getTextureWidth() + 2 * this.mPadding + this.mSpacing,
                    source.getTextureHeight() + 2 * this.mPadding + this.mSpacing);
            if (node == null) {
                throw new TextureAtlasBuilderException("A " + source.getTextureWidth() + "x" + source.getTextureHeight()
                        + " image does not fit the " + pTextureAtlas.getWidth() + "x" + pTextureAtlas.getHeight() + " atlas.");
            }
            source.setTexturePosition(node.mX + this.mPadding, node.mY + this.mPadding);
        }
    }

    private static class Node {
        private final int mX;
        private final int mY;
        private final int mWidth;
        private final int mHeight;
        private Node mFirst;
        private Node mSecond;
        private boolean mUsed;

        Node(final int pX, final int pY, final int pWidth, final int pHeight) {
            this.mX = pX;
            this.mY = pY;
            this.mWidth = pWidth;
            this.mHeight = pHeight;
        }

        /** Returns the node that now holds a pWidth x pHeight rectangle, or null when none is free. */
        Node insert(final int pWidth, final int pHeight) {
            if (this.mFirst != null) {
                final Node node = this.mFirst.insert(pWidth, pHeight);
                return node != null ? node : this.mSecond.insert(pWidth, pHeight);
            }
            if (this.mUsed || pWidth > this.mWidth || pHeight > this.mHeight) {
                return null;
            }
            if (pWidth == this.mWidth && pHeight == this.mHeight) {
                this.mUsed = true;
                return this;
            }
            if (this.mWidth - pWidth > this.mHeight - pHeight) {
                this.mFirst = new Node(this.mX, this.mY, pWidth, this.mHeight);
                this.mSecond = new Node(this.mX + pWidth, this.mY, this.mWidth - pWidth, this.mHeight);
            } else {
                this.mFirst = new Node(this.mX, this.mY, this.mWidth, pHeight);
                this.mSecond = new Node(this.mX, this.mY + pHeight, this.mWidth, this.mHeight - pHeight);
            }
            return this.mFirst.insert(pWidth, pHeight);
        }
    }
}
