// Stand-in for AndEngine's IEaseFunction, written for this project: shapes a modifier's progress.
package org.anddev.andengine.util.modifier.ease;

public interface IEaseFunction {
    /** Returns the shaped progress, 0 at the start and 1 at the end. */
    float getPercentage(float pSecondsElapsed, float pDuration);
}
