// Stand-in for AndEngine's GLState: no OpenGL; it only keeps the state that the draw walk sets.
package org.andengine.opengl.util;

import java.util.ArrayDeque;
import java.util.Deque;

public class GLState {
    private boolean mDither;
    private boolean mScissorTest;
    private final Deque<int[]> mScissors = new ArrayDeque<int[]>();

    public void enableDither() {
        this.mDither = true;
    }

    /** Returns whether the scissor test was enabled before. */
    public boolean enableScissorTest() {
        final boolean wasEnabled = this.mScissorTest;
        this.mScissorTest = true;
        return wasEnabled;
    }

    public void setScissorTestEnabled(final boolean pEnabled) {
        this.mScissorTest = pEnabled;
    }

    public void glPushScissor(final int pX, final int pY, final int pWidth, final int pHeight) {
        this.mScissors.push(new int[] { pX, pY, pWidth, pHeight });
    }

    public void glPopScissor() {
        this.mScissors.pop();
    }
}
