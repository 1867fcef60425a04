// Stand-in for AndEngine's ITimerCallback, written for this project: told each time a TimerHandler's time passes.
package org.anddev.andengine.engine.handler.timer;

public interface ITimerCallback {
    void onTimePassed(TimerHandler pTimerHandler);
}
