// Stand-in for AndEngine's SoundManager: an inert type, there is no sound device.
package org.andengine.audio.sound;

public class SoundManager {
}
