/*
 * Work step and completion step for AsyncTaskLoader, as GameScene uses them.
 */
package com.android.bbqparty.misc;

public interface IAsyncCallback
{
    public void workToDo();

    public void onComplete();
}
