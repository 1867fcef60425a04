package com.tencent.mobwin.core.http;

/**
 * The thread HttpTask.startAsync starts: it runs the task's request.
 */
public class HttpTaskThread extends Thread {
	private final HttpTask task;

	public HttpTaskThread(HttpTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		// Only the request runs here; the thread ends when doRequest returns or throws.
		task.doRequest();
	}
}
