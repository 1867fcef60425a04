// Stand-in for AndEngine's RectangularShape, written for this project: an entity with a size that can be a
// touch area. Containment uses the unscaled, unrotated rectangle.
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public abstract class RectangularShape extends Entity implements Scene.ITouchArea {
    private final float mWidth;
    private final float mHeight;

    protected RectangularShape(float pX, float pY, float pWidth, float pHeight) {
        super(pX, pY);
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    /**
     * Only this entity's and its parents' positions are subtracted, so rotation and scale are
     * ignored, unlike AndEngine, which applies the full inverse scene transformation.
     */
    @Override
    public float[] convertSceneToLocalCoordinates(float pSceneX, float pSceneY) {
        float x = pSceneX;
        float y = pSceneY;
        for (IEntity entity = this; entity != null; entity = entity.getParent()) {
            x -= entity.getX();
            y -= entity.getY();
        }
        return new float[] { x, y };
    }

    @Override
    public boolean contains(float pSceneX, float pSceneY) {
        float[] local = convertSceneToLocalCoordinates(pSceneX, pSceneY);
        return local[0] >= 0 && local[0] <= mWidth && local[1] >= 0 && local[1] <= mHeight;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        return false;
    }
}
