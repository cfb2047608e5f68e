// Stand-in for AndEngine's Music: nothing is decoded or played; its MediaPlayer tells whether play()
// came after the last pause() or stop().
package org.andengine.audio.music;

import android.media.MediaPlayer;

public class Music {
    private boolean mPlaying;
    private final MediaPlayer mMediaPlayer = new MediaPlayer() {
        @Override
        public boolean isPlaying() {
            return Music.this.mPlaying;
        }
    };

    public MediaPlayer getMediaPlayer() {
        return this.mMediaPlayer;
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
