// Stand-in for AndEngine's IUpdateHandler, written for this project: something an entity updates each frame.
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
    void onUpdate(float pSecondsElapsed);

    void reset();
}
