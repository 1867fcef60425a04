// Stand-in for AndEngine's Sound, written for this project: counts its plays; nothing sounds.
package org.anddev.andengine.audio.sound;

public class Sound {
    private final String mAssetPath;
    private int mPlayCount;

    Sound(String pAssetPath) {
        mAssetPath = pAssetPath;
    }

    public void play() {
        mPlayCount++;
    }

    /** Read accessor for tests: how many times play() was called. */
    public int getPlayCount() {
        return mPlayCount;
    }

    /** Read accessor for tests: the asset path the sound was made from. */
    public String getAssetPath() {
        return mAssetPath;
    }
}
