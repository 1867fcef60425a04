// Stand-in for AndEngine's AnimatedSprite, written for this project: steps through tiles on game time and
// tells its listener when a run that does not loop ends.
package org.anddev.andengine.entity.sprite;

import java.util.Arrays;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends TiledSprite {
    private static final int LOOP_FOREVER = -1;

    private boolean mAnimationRunning;
    private long[] mFrameDurations;
    private long mTotalMillis;
    private int mFirstTileIndex;
    private int mFrameIndex;
    private int mPlaysLeft;
    private float mFrameMillisElapsed;
    private IAnimationListener mAnimationListener;

    public AnimatedSprite(float pX, float pY, TiledTextureRegion pTiledTextureRegion) {
        super(pX, pY, pTiledTextureRegion);
    }

    /** Plays every tile, each for the given milliseconds, once or for ever. */
    public void animate(long pFrameDurationEach, boolean pLoop) {
        animate(pFrameDurationEach, pLoop, null);
    }

    /** Plays every tile, each for the given milliseconds, once or for ever. */
    public void animate(long pFrameDurationEach, boolean pLoop, IAnimationListener pAnimationListener) {
        animate(pFrameDurationEach, pLoop ? LOOP_FOREVER : 1, pAnimationListener);
    }

    /** Plays every tile, each for the given milliseconds, the given number of times (at least once). */
    public void animate(long pFrameDurationEach, int pLoopCount, IAnimationListener pAnimationListener) {
        long[] durations = new long[getTextureRegion().getTileCount()];
        Arrays.fill(durations, pFrameDurationEach);
        start(durations, 0, pLoopCount, pAnimationListener);
    }

    /** Plays tiles pFirstTileIndex..pLastTileIndex, one duration in milliseconds per tile. */
    public void animate(long[] pFrameDurations, int pFirstTileIndex, int pLastTileIndex, boolean pLoop) {
        if (pFrameDurations.length != pLastTileIndex - pFirstTileIndex + 1) {
            throw new IllegalArgumentException("There must be one frame duration per tile.");
        }
        start(pFrameDurations.clone(), pFirstTileIndex, pLoop ? LOOP_FOREVER : 1, null);
    }

    private void start(long[] pFrameDurations, int pFirstTileIndex, int pLoopCount,
            IAnimationListener pAnimationListener) {
        mFrameDurations = pFrameDurations;
        mTotalMillis = 0;
        for (long duration : pFrameDurations) {
            mTotalMillis += duration;
        }
        mFirstTileIndex = pFirstTileIndex;
        mPlaysLeft = pLoopCount == LOOP_FOREVER ? LOOP_FOREVER : Math.max(1, pLoopCount);
        mAnimationListener = pAnimationListener;
        mFrameIndex = 0;
        mFrameMillisElapsed = 0;
        mAnimationRunning = mFrameDurations.length > 0;
        if (mAnimationRunning) {
            setCurrentTileIndex(mFirstTileIndex);
        }
    }

    public void stopAnimation() {
        mAnimationRunning = false;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        if (mAnimationRunning) {
            updateAnimation(pSecondsElapsed * 1000);
        }
        super.onManagedUpdate(pSecondsElapsed);
    }

    private void updateAnimation(float pMillisElapsed) {
        if (mTotalMillis <= 0 && mPlaysLeft == LOOP_FOREVER) {
            return;
        }
        mFrameMillisElapsed += pMillisElapsed;
        while (mFrameMillisElapsed >= mFrameDurations[mFrameIndex]) {
            mFrameMillisElapsed -= mFrameDurations[mFrameIndex];
            mFrameIndex++;
            if (mFrameIndex == mFrameDurations.length) {
                if (mPlaysLeft != LOOP_FOREVER) {
                    mPlaysLeft--;
                }
                if (mPlaysLeft == 0) {
                    mAnimationRunning = false;
                    IAnimationListener listener = mAnimationListener;
                    if (listener != null) {
                        listener.onAnimationEnd(this);
                    }
                    return;
                }
                mFrameIndex = 0;
            }
            setCurrentTileIndex(mFirstTileIndex + mFrameIndex);
        }
    }

    public interface IAnimationListener {
        void onAnimationEnd(AnimatedSprite pAnimatedSprite);
    }
}
