/*
 * Sends one HTTP GET or POST to a fixed URL with Apache HttpClient and reports the outcome to an
 * HttpTaskListener. The constructor parses the URL once. Each attempt in doRequest then builds a
 * fresh client and request, adds the stored headers and executes it. A 200 or 206 response goes to
 * onSuccess, and any other status goes straight to onError. Exceptions lead to up to three
 * attempts in all, with onRetry after each failed one. The public cancelled flag is checked
 * between steps, and once doRequest sees it set it returns without further callbacks.
 */
package com.tencent.mobwin.core.http;

import com.tencent.mobwin.core.Logger;
import com.tencent.mobwin.core.SdkException;
import com.tencent.mobwin.core.info.DeviceInfo;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class HttpTask {

	public static final int STATE_IDLE = 0;
	public static final int STATE_RUNNING = 1;
	public static final int STATE_FINISHED = 2;

	/**
	 * Both timeouts are in milliseconds: 1000 * 30 is 30 seconds, applied by createClient to
	 * connecting and to waiting for data.
	 */
	public static final int CONNECT_TIMEOUT = 1000 * 30;

	public static final int SO_TIMEOUT = 1000 * 30;

	/**
	 * Socket buffer size in bytes (4096) that createClient passes to the connection parameters.
	 */
	public static final int BUFFER_SIZE = 1024 * 4;

	/**
	 * Total attempts doRequest makes; retryCount is compared against it at the top of each loop
	 * pass.
	 */
	public static final int MAX_RETRY_LIMIT = 3;

	private static final String TAG = "HttpTask";

	private HttpTaskListener listener = null;

	private int priority = 0;

	private int errorCode = 0;

	/**
	 * Counts failed attempts and is never reset, so once it reaches MAX_RETRY_LIMIT any later
	 * doRequest on a valid URI returns at once with no callback.
	 */
	private int retryCount = 0;

	private boolean enabled = false;

	private String proxyHost = null;

	private int proxyPort = 0;

	/**
	 * Set by cancel and polled by doRequest between steps; setting it does not interrupt an
	 * execute call already in progress.
	 */
	public boolean cancelled = false;

	public boolean finished = false;

	public String url = "";

	private boolean usePost = true;

	private byte[] postBody = null;

	HttpPost postRequest = null;

	HttpGet getRequest = null;

	/**
	 * Header name to value; a repeated name replaces the earlier value, so each name is sent once.
	 */
	private Map headers = new HashMap();

	protected int maxRetries = -1;

	private URI uri = null;

	public HttpTask(String url, boolean usePost, byte[] postBody,
			HttpTaskListener listener) {
		this.url = url;
		this.usePost = usePost;
		this.postBody = postBody;
		this.listener = listener;
		// On a syntax error uri stays null, and doRequest reports ERR_INVALID_SCHEME.
		try {
			uri = new URI(this.url);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Null tasks are ignored; otherwise the task is handed to a new HttpTaskThread, which is
	 * started immediately.
	 */
	public static void startAsync(HttpTask task) {
		if (task != null) {
			new HttpTaskThread(task).start();
		}
	}

	/**
	 * Accepts any scheme beginning with "http", which includes https; a null uri is refused.
	 */
	private boolean isHttpUri(URI uri) {
		return (uri != null && uri.getScheme() != null && uri.getScheme().startsWith("http"));
	}

	/**
	 * A new client is built for every attempt and shut down in doRequest's finally block, so no
	 * connection is reused between attempts.
	 */
	private HttpClient createClient() {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT);

		HttpConnectionParams.setSoTimeout(params, SO_TIMEOUT);

		HttpConnectionParams.setSocketBufferSize(params, BUFFER_SIZE);

		HttpClientParams.setRedirecting(params, true);

		final HttpClient client = new DefaultHttpClient(params);
		Logger.info("Network", "Network" + DeviceInfo.networkType);
		// these network types are routed through the carrier gateway proxy
		if (DeviceInfo.networkType == 7
				|| DeviceInfo.networkType == 3
				|| DeviceInfo.networkType == 5) {
			final HttpHost host = new HttpHost("10.0.0.172", 80, "http");
			client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, host);
		}
		return client;
	}

	public int getPriority() {
		return this.priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	/**
	 * Hook called with a description of every caught exception on every attempt, before the
	 * listener threshold check; it is empty here, so subclasses can override it.
	 */
	protected void onError(String message) {
	}

	public void setProxy(String host, int port) {
		this.proxyHost = host;
		this.proxyPort = port;
	}

	/**
	 * Null or empty names are dropped silently, while a null value is stored as given.
	 */
	public void addHeader(String key, String val) {
		if (key == null || key.length() <= 0) {
			return;
		}
		headers.put(key, val);
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public void setMaxRetries(int no) {
		this.maxRetries = no;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void cancel() {
		cancelled = true;
	}

	/**
	 * Trace on repeated exceptions: attempts run with retryCount 0, 1 and 2, and only the third,
	 * at 2, calls listener.onError. Then retryCount becomes 3, onRetry fires and the next loop
	 * pass returns.
	 */
	public void doRequest() {
		HttpResponse response = null;
		if (cancelled) {
			return;
		}
		// A URI that failed to parse or whose scheme does not start with http gets a single
		// ERR_INVALID_SCHEME callback and no attempt.
		if (isHttpUri(uri)) {
			for (;;) {
				HttpClient client = null;
				try {
					if (retryCount >= MAX_RETRY_LIMIT) {
						return;
					}
					client = createClient();

					if (cancelled) {
						return;
					}

					// Only one of postRequest and getRequest is built per attempt, chosen by
					// usePost; the later steps branch on usePost again to use that same request.
					if (usePost) {
						// http request is POST
						postRequest = new HttpPost();
						postRequest.setURI(uri);
						// A null or empty body sends a POST with no entity.
						if (postBody != null && postBody.length > 0) {
							postRequest
									.setEntity(new ByteArrayEntity(postBody));
						}
					} else {
						// http request is GET
						getRequest = new HttpGet();
						getRequest.setURI(uri);
					}

					// add request header if need
					if (headers.size() > 0) {
						Set keys = headers.keySet();
						for (Iterator i = keys.iterator(); i.hasNext();) {
							String key = (String) i.next();
							if (usePost) {
								postRequest.addHeader(key,
										(String) headers.get(key));
							} else {
								getRequest.addHeader(key,
										(String) headers.get(key));
							}
						}
					}
					// request execute
					HttpContext context = new BasicHttpContext();
					if (usePost) {
						Logger.debug(TAG, "httpSend "
								+ Thread.currentThread().getName() + "URL:"
								+ postRequest.getURI());
						response = client.execute(postRequest, context);
					} else {
						Logger.debug(TAG, "httpSend "
								+ Thread.currentThread().getName() + "URL:"
								+ getRequest.getURI());
						response = client.execute(getRequest, context);
					}
					if (cancelled) {
						return;
					}
					int responseCode = response.getStatusLine().getStatusCode();
					Date date = new Date(System.currentTimeMillis());
					Logger.debug(TAG, "httpRes " + Thread.currentThread().getName()
							+ " StatusCode:" + responseCode + " "
							+ date.toLocaleString());
					// Any status other than 200 or 206 ends the task at once with the status code
					// as the error code; unlike exceptions, HTTP errors are not retried.
					if (responseCode != HttpStatus.SC_OK
							&& responseCode != HttpStatus.SC_PARTIAL_CONTENT) {
						if (usePost) {
							postRequest.abort();
						} else {
							getRequest.abort();
						}
						// Setting client to null here keeps the finally block from shutting the
						// connection manager down a second time.
						if (client != null) {
							client.getConnectionManager().shutdown();
							client = null;
						}
						response = null;

						if (listener != null) {
							listener.onError(responseCode, this);
						}
						return;
					} else {
						if (cancelled) {
							return;
						}

						// The finally block shuts the connection manager down right after
						// onSuccess returns, so the listener must read the response body inside
						// the callback.
						if (listener != null) {
							listener.onSuccess(response, this);
						}
						return;
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					onError("HttpTask.exec(), ClientProtocolException : "
							+ e.toString());
					// retryCount at 2 means this is the third and last attempt, so the listener
					// hears only of the final failure; earlier ones reach only onError(String) and
					// onRetry.
					if (listener != null && retryCount >= 2) {
						listener.onError(HttpTaskListener.ERR_CLIENT_PROTOCOL,
								this);
					}
				} catch (SocketException e) {
					onError("HttpTask.exec(), SocketException : " + e.toString());
					e.printStackTrace();
					if (listener != null && retryCount >= 2) {
						listener.onError(HttpTaskListener.ERR_SOCKET, this);
					}
				} catch (SocketTimeoutException e) {
					onError("HttpTask.exec(), SocketTimeoutException : "
							+ e.toString());
					e.printStackTrace();
					if (listener != null && retryCount >= 2) {
						listener.onError(HttpTaskListener.ERR_TIMEOUT, this);
					}
				} catch (IOException e) {
					onError("HttpTask.exec(), IOException : " + e.toString());
					e.printStackTrace();
					if (listener != null && retryCount >= 2) {
						listener.onError(HttpTaskListener.ERR_IO, this);
					}
				} catch (SdkException e) {
					onError("HttpTask.exec(), Throwable : " + e.toString());
					e.printStackTrace();
					if (listener != null && retryCount >= 2) {
						listener.onError(HttpTaskListener.ERR_RUNTIME_THROWABLE,
								this);
					}
				} catch (Throwable e) {
					onError("HttpTask.exec(), Throwable : " + e.toString());
					e.printStackTrace();
					if (listener != null && retryCount >= 2) {
						listener.onError(HttpTaskListener.ERR_THROWABLE, this);
					}
				} finally {
					// Runs on every path out of the try, including the returns after a callback,
					// so each attempt's client is shut down.
					if (client != null) {
						client.getConnectionManager().shutdown();
						client = null;
					}
					if (response != null) {
						response = null;
					}
				}
				// onRetry also fires after the last failed attempt, just before the limit check
				// returns.
				retryCount++;
				if (listener != null) {
					listener.onRetry(this);
				}
			}

		} else if (listener != null) {
			listener.onError(HttpTaskListener.ERR_INVALID_SCHEME, this);
		}

	}
}
