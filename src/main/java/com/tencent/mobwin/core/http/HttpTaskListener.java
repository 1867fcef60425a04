/*
 * Callback contract for HttpTask: onSuccess gets a 200 or 206 response, onError gets an HTTP
 * status or an ERR_ code, and onRetry follows each failed attempt.
 */
package com.tencent.mobwin.core.http;

import org.apache.http.HttpResponse;

public interface HttpTaskListener {
	public static final int ERR_SOCKET = 520193;

	public static final int ERR_TIMEOUT = 520194;

	public static final int ERR_IO = 520195;

	public static final int ERR_CLIENT_PROTOCOL = 520196;

	public static final int ERR_THROWABLE = 520208;

	public static final int ERR_INVALID_SCHEME = 520224;

	public static final int ERR_RUNTIME_THROWABLE = 520240;

	public void onSuccess(HttpResponse response, HttpTask task);

	public void onError(int errorCode, HttpTask task);

	public void onRetry(HttpTask task);
}
