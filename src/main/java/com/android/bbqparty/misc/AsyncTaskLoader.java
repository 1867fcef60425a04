package com.android.bbqparty.misc;

import android.os.AsyncTask;

/**
 * Runs each callback's workToDo off the UI thread, then each onComplete on the UI thread.
 */
public class AsyncTaskLoader extends AsyncTask<IAsyncCallback, Void, IAsyncCallback[]> {
	@Override
	protected IAsyncCallback[] doInBackground(IAsyncCallback... pCallbacks) {
		for (IAsyncCallback callback : pCallbacks) {
			callback.workToDo();
		}
		return pCallbacks;
	}

	@Override
	protected void onPostExecute(IAsyncCallback[] pCallbacks) {
		// Every workToDo has finished before the first onComplete runs; both loops keep the
		// argument order.
		for (IAsyncCallback callback : pCallbacks) {
			callback.onComplete();
		}
	}
}
