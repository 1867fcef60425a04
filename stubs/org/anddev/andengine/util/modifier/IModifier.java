// Stand-in for AndEngine's IModifier, written for this project: a change applied to an item over time.
package org.anddev.andengine.util.modifier;

public interface IModifier<T> {
    /** Advances by up to the given seconds and returns the seconds it used. */
    float onUpdate(float pSecondsElapsed, T pItem);

    float getDuration();

    void reset();

    boolean isFinished();

    boolean isRemoveWhenFinished();

    void setRemoveWhenFinished(boolean pRemoveWhenFinished);

    void addModifierListener(IModifierListener<T> pModifierListener);

    interface IModifierListener<T> {
        void onModifierStarted(IModifier<T> pModifier, T pItem);

        void onModifierFinished(IModifier<T> pModifier, T pItem);
    }
}
