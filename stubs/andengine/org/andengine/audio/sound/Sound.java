// Stand-in for AndEngine's Sound: nothing is decoded or played; it tells whether play() came after
// the last pause() or stop().
package org.andengine.audio.sound;

public class Sound {
    private boolean mPlaying;

    public boolean isPlaying() {
        return this.mPlaying;
    }

    public void play() {
        this.mPlaying = true;
    }

    public void pause() {
        this.mPlaying = false;
    }

    public void stop() {
        this.mPlaying = false;
    }

    public void setLooping(final boolean pLooping) {
    }
}
