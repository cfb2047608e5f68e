// Stand-in for AndEngine's MusicManager: an inert type, there is no sound device.
package org.andengine.audio.music;

public class MusicManager {
}
