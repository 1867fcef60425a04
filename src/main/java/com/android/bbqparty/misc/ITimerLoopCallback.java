package com.android.bbqparty.misc;

/**
 * Callback that receives the elapsed time in seconds, as a float.
 */
public interface ITimerLoopCallback
{
    /**
     * 秒定时触发回调
     *
     * @param secondsElapsed 流逝的秒数
     */
    public void timerLoop(float secondsElapsed);
}
