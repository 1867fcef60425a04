// Stand-in for AndEngine's LoopEntityModifier, written for this project: restarts its modifier each time it
// ends, for ever.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class LoopEntityModifier extends BaseEntityModifier {
    private final IEntityModifier mModifier;

    public LoopEntityModifier(IEntityModifier pModifier) {
        mModifier = pModifier;
    }

    @Override
    public float getDuration() {
        return Float.POSITIVE_INFINITY;
    }

    @Override
    public float onUpdate(float pSecondsElapsed, IEntity pItem) {
        if (!isStarted()) {
            onModifierStarted(pItem);
        }
        float remaining = pSecondsElapsed;
        while (true) {
            remaining -= mModifier.onUpdate(remaining, pItem);
            if (!mModifier.isFinished()) {
                break;
            }
            mModifier.reset();
            if (remaining <= 0 || mModifier.getDuration() <= 0) {
                break;
            }
        }
        return pSecondsElapsed;
    }

    @Override
    public void reset() {
        super.reset();
        mModifier.reset();
    }
}
