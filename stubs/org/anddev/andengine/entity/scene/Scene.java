// Stand-in for AndEngine's Scene, written for this project: the root entity; it routes touches to its
// registered touch areas, runs posted runnables at its next update and holds its background.
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
    private final List<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
    private final List<Runnable> mRunnables = new ArrayList<Runnable>();
    private boolean mTouchAreaBindingEnabled;
    /**
     * One binding serves every finger, unlike AndEngine, which binds an area per pointer ID. This
     * stub's TouchEvent carries no pointer.
     */
    private ITouchArea mBoundTouchArea;
    private SpriteBackground mBackground;

    public void setBackground(SpriteBackground pBackground) {
        mBackground = pBackground;
    }

    /** Read accessor for tests: the background last set. */
    public SpriteBackground getBackground() {
        return mBackground;
    }

    public void registerTouchArea(ITouchArea pTouchArea) {
        mTouchAreas.add(pTouchArea);
    }

    public boolean unregisterTouchArea(ITouchArea pTouchArea) {
        if (pTouchArea == mBoundTouchArea) {
            mBoundTouchArea = null;
        }
        return mTouchAreas.remove(pTouchArea);
    }

    public void setTouchAreaBindingEnabled(boolean pTouchAreaBindingEnabled) {
        mTouchAreaBindingEnabled = pTouchAreaBindingEnabled;
        if (!pTouchAreaBindingEnabled) {
            mBoundTouchArea = null;
        }
    }

    public void postRunnable(Runnable pRunnable) {
        synchronized (mRunnables) {
            mRunnables.add(pRunnable);
        }
    }

    public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
        int action = pSceneTouchEvent.getAction();
        float x = pSceneTouchEvent.getX();
        float y = pSceneTouchEvent.getY();
        if (action == TouchEvent.ACTION_DOWN) {
            mBoundTouchArea = null;
        }
        ITouchArea bound = mBoundTouchArea;
        if (action == TouchEvent.ACTION_UP || action == TouchEvent.ACTION_CANCEL) {
            mBoundTouchArea = null;
        }
        if (bound != null && dispatch(bound, pSceneTouchEvent)) {
            return true;
        }
        for (ITouchArea area : new ArrayList<ITouchArea>(mTouchAreas)) {
            if (area != bound && mTouchAreas.contains(area) && area.contains(x, y)
                    && dispatch(area, pSceneTouchEvent)) {
                if (action == TouchEvent.ACTION_DOWN && mTouchAreaBindingEnabled) {
                    mBoundTouchArea = area;
                }
                return true;
            }
        }
        return false;
    }

    private static boolean dispatch(ITouchArea pArea, TouchEvent pSceneTouchEvent) {
        float[] local = pArea.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
        return pArea.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        List<Runnable> runnables;
        synchronized (mRunnables) {
            runnables = new ArrayList<Runnable>(mRunnables);
            mRunnables.clear();
        }
        for (Runnable runnable : runnables) {
            runnable.run();
        }
        super.onManagedUpdate(pSecondsElapsed);
    }

    /** Something on the scene that can take touches. */
    public interface ITouchArea {
        /** Whether the scene point lies on the area. */
        boolean contains(float pSceneX, float pSceneY);

        /** The scene point in the area's own coordinates. */
        float[] convertSceneToLocalCoordinates(float pSceneX, float pSceneY);

        boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
    }
}
