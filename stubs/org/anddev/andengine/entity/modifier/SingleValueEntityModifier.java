// Stand-in for AndEngine's single-value modifiers, written for this project: moves one value from a start to
// an end over a duration, shaped by an optional ease function.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public abstract class SingleValueEntityModifier extends BaseEntityModifier {
    private final float mDuration;
    private final float mFromValue;
    private final float mToValue;
    private final IEaseFunction mEaseFunction;
    private float mSecondsElapsed;

    protected SingleValueEntityModifier(float pDuration, float pFromValue, float pToValue,
            IEaseFunction pEaseFunction) {
        mDuration = pDuration;
        mFromValue = pFromValue;
        mToValue = pToValue;
        mEaseFunction = pEaseFunction;
    }

    protected abstract void onSetValue(IEntity pItem, float pValue);

    @Override
    public float getDuration() {
        return mDuration;
    }

    @Override
    public float onUpdate(float pSecondsElapsed, IEntity pItem) {
        if (isFinished()) {
            return 0;
        }
        if (!isStarted()) {
            onSetValue(pItem, mFromValue);
            onModifierStarted(pItem);
        }
        float used = Math.max(0, Math.min(pSecondsElapsed, mDuration - mSecondsElapsed));
        mSecondsElapsed += used;
        float progress;
        if (mDuration <= 0) {
            progress = 1;
        } else if (mEaseFunction == null) {
            progress = mSecondsElapsed / mDuration;
        } else {
            progress = mEaseFunction.getPercentage(mSecondsElapsed, mDuration);
        }
        onSetValue(pItem, mFromValue + (mToValue - mFromValue) * progress);
        if (mSecondsElapsed >= mDuration) {
            onModifierFinished(pItem);
        }
        return used;
    }

    @Override
    public void reset() {
        super.reset();
        mSecondsElapsed = 0;
    }
}
