// Stand-in for AndEngine's Music, written for this project: keeps the play state of one track; nothing sounds.
package org.anddev.andengine.audio.music;

public class Music {
    private final String mAssetPath;
    private boolean mPlaying;
    private boolean mLooping;

    Music(String pAssetPath) {
        mAssetPath = pAssetPath;
    }

    public void play() {
        mPlaying = true;
    }

    public void pause() {
        mPlaying = false;
    }

    public void resume() {
        mPlaying = true;
    }

    public void stop() {
        mPlaying = false;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public void setLooping(boolean pLooping) {
        mLooping = pLooping;
    }

    public boolean isLooping() {
        return mLooping;
    }

    /** Read accessor for tests: the asset path the track was made from. */
    public String getAssetPath() {
        return mAssetPath;
    }
}
