// Stand-in for AndEngine's RenderSurfaceView, written for this project: a plain view that draws nothing and
// hands each touch, in camera units, straight to the engine's current scene.
package org.anddev.andengine.opengl.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class RenderSurfaceView extends View {
    private final Engine mEngine;

    public RenderSurfaceView(Context pContext, Engine pEngine) {
        super(pContext);
        mEngine = pEngine;
    }

    @Override
    public boolean onTouchEvent(MotionEvent pEvent) {
        int action;
        switch (pEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                action = TouchEvent.ACTION_DOWN;
                break;
            case MotionEvent.ACTION_MOVE:
                action = TouchEvent.ACTION_MOVE;
                break;
            case MotionEvent.ACTION_UP:
                action = TouchEvent.ACTION_UP;
                break;
            case MotionEvent.ACTION_CANCEL:
                action = TouchEvent.ACTION_CANCEL;
                break;
            default:
                return true;
        }
        float x = pEvent.getX();
        float y = pEvent.getY();
        Camera camera = mEngine.getCamera();
        if (camera != null && getWidth() > 0 && getHeight() > 0) {
            // Only the size ratio is applied; the camera's minimum x and y are not added, unlike
            // AndEngine's camera conversion, which offsets by them.
            x = x * camera.getWidth() / getWidth();
            y = y * camera.getHeight() / getHeight();
        }
        Scene scene = mEngine.getScene();
        if (scene != null) {
            scene.onSceneTouchEvent(new TouchEvent(action, x, y));
        }
        return true;
    }
}
