// Stand-in for AndEngine's Text: its character capacity is fixed at creation, and its size is measured
// from the font size (each character advances 0.6 of it, a line is the font size high).
package org.andengine.entity.text;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Shape {
    private static final float ADVANCE_PER_FONT_SIZE = 0.6f;

    private final Font mFont;
    private final int mCharactersMaximum;
    private CharSequence mText;

    public Text(final float pX, final float pY, final Font pFont, final CharSequence pText,
                final VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, pFont, pText, pText.length(), pVertexBufferObjectManager);
    }

    public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final TextOptions pTextOptions,
                final VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, pFont, pText, pText.length(), pVertexBufferObjectManager);
    }

    public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final int pCharactersMaximum,
                final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, 0, 0);
        this.mFont = pFont;
        this.mCharactersMaximum = pCharactersMaximum;
        this.setText(pText);
    }

    public CharSequence getText() {
        return this.mText;
    }

    /** @throws IllegalArgumentException when the text is longer than the capacity given at creation. */
    public void setText(final CharSequence pText) {
        if (pText.length() > this.mCharactersMaximum) {
            throw new IllegalArgumentException("Text '" + pText + "' exceeds the capacity of " + this.mCharactersMaximum + " characters.");
        }
        this.mText = pText;
        this.setSize(pText.length() * this.mFont.getSize() * ADVANCE_PER_FONT_SIZE, this.mFont.getSize());
    }
}
