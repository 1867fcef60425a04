// Stand-in for AndEngine's SequenceEntityModifier, written for this project: runs its modifiers one after another.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class SequenceEntityModifier extends BaseEntityModifier {
    private final IEntityModifier[] mModifiers;
    private int mCurrentIndex;

    /**
     * An empty list is accepted here, and the sequence finishes on its first update. AndEngine's
     * SequenceModifier throws IllegalArgumentException for an empty list.
     */
    public SequenceEntityModifier(IEntityModifier... pModifiers) {
        mModifiers = pModifiers.clone();
    }

    @Override
    public float getDuration() {
        float duration = 0;
        for (IEntityModifier modifier : mModifiers) {
            duration += modifier.getDuration();
        }
        return duration;
    }

    @Override
    public float onUpdate(float pSecondsElapsed, IEntity pItem) {
        if (isFinished()) {
            return 0;
        }
        if (!isStarted()) {
            onModifierStarted(pItem);
        }
        float remaining = pSecondsElapsed;
        while (mCurrentIndex < mModifiers.length) {
            IEntityModifier current = mModifiers[mCurrentIndex];
            remaining -= current.onUpdate(remaining, pItem);
            if (!current.isFinished()) {
                break;
            }
            mCurrentIndex++;
        }
        if (mCurrentIndex >= mModifiers.length) {
            onModifierFinished(pItem);
        }
        return pSecondsElapsed - remaining;
    }

    @Override
    public void reset() {
        super.reset();
        mCurrentIndex = 0;
        for (IEntityModifier modifier : mModifiers) {
            modifier.reset();
        }
    }
}
