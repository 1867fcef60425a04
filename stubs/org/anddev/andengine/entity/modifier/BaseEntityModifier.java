// Stand-in for AndEngine's entity modifier base, written for this project: keeps the started and finished
// state, the remove-when-finished flag and the listeners.
package org.anddev.andengine.entity.modifier;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.IEntity;

public abstract class BaseEntityModifier implements IEntityModifier {
    private final List<IModifierListener<IEntity>> mModifierListeners = new ArrayList<IModifierListener<IEntity>>();
    private boolean mRemoveWhenFinished = true;
    private boolean mStarted;
    private boolean mFinished;

    @Override
    public boolean isFinished() {
        return mFinished;
    }

    @Override
    public boolean isRemoveWhenFinished() {
        return mRemoveWhenFinished;
    }

    @Override
    public void setRemoveWhenFinished(boolean pRemoveWhenFinished) {
        mRemoveWhenFinished = pRemoveWhenFinished;
    }

    @Override
    public void addModifierListener(IModifierListener<IEntity> pModifierListener) {
        mModifierListeners.add(pModifierListener);
    }

    @Override
    public void reset() {
        mStarted = false;
        mFinished = false;
    }

    protected boolean isStarted() {
        return mStarted;
    }

    protected void onModifierStarted(IEntity pItem) {
        mStarted = true;
        for (IModifierListener<IEntity> listener : new ArrayList<IModifierListener<IEntity>>(mModifierListeners)) {
            listener.onModifierStarted(this, pItem);
        }
    }

    protected void onModifierFinished(IEntity pItem) {
        mFinished = true;
        for (IModifierListener<IEntity> listener : new ArrayList<IModifierListener<IEntity>>(mModifierListeners)) {
            listener.onModifierFinished(this, pItem);
        }
    }
}
