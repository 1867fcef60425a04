// Stand-in for AndEngine's EaseCircularIn, written for this project: starts slowly along a quarter circle.
package org.anddev.andengine.util.modifier.ease;

public class EaseCircularIn implements IEaseFunction {
    private static final EaseCircularIn INSTANCE = new EaseCircularIn();

    private EaseCircularIn() {
    }

    public static EaseCircularIn getInstance() {
        return INSTANCE;
    }

    @Override
    public float getPercentage(float pSecondsElapsed, float pDuration) {
        if (pDuration <= 0 || pSecondsElapsed >= pDuration) {
            return 1;
        }
        double t = Math.max(0, pSecondsElapsed / pDuration);
        return (float) (1 - Math.sqrt(1 - t * t));
    }
}
