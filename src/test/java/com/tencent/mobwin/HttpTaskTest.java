/*
 * Runs HttpTask against a local HttpServer, with Calls recording each listener callback as text.
 * The server answers "/NNN" with status NNN and the body "body NNN" and counts every request.
 * "/slow" signals arrived, then holds the request until release so a test can cancel mid-request.
 * The tests check that startAsync answers on another thread, that 200 and 206 succeed and 404
 * errors after one request, and that a dead port errors after retries. They also check that other
 * schemes are refused unsent and that a cancelled task reports nothing.
 */
package com.tencent.mobwin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.tencent.mobwin.core.http.HttpTask;
import com.tencent.mobwin.core.http.HttpTaskListener;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpTaskTest {
	private HttpServer server;
	/**
	 * Counts every request the server handles, so tests can tell whether a request was sent and
	 * how often.
	 */
	private final AtomicInteger hits = new AtomicInteger();
	private final CountDownLatch arrived = new CountDownLatch(1);
	/**
	 * stop() counts this down so a handler still blocked on /slow returns before the server stops.
	 */
	private final CountDownLatch release = new CountDownLatch(1);

	/** What the task told its listener, in order, and on which thread. */
	static class Calls implements HttpTaskListener {
		final List<String> events = Collections.synchronizedList(new ArrayList<>());
		/**
		 * Only onSuccess and onError count down, so waiting on it waits for the final outcome, not
		 * a retry.
		 */
		final CountDownLatch answered = new CountDownLatch(1);
		/**
		 * Set only on success; volatile so the test thread sees the worker's write.
		 */
		volatile Thread thread;

		public void onSuccess(HttpResponse response, HttpTask task) {
			try {
				events.add("ok " + response.getStatusLine().getStatusCode() + " " + EntityUtils.toString(response.getEntity()));
			} catch (Exception e) {
				events.add("ok unreadable " + e);
			}
			thread = Thread.currentThread();
			answered.countDown();
		}

		public void onError(int code, HttpTask task) {
			events.add("error " + code);
			answered.countDown();
		}

		public void onRetry(HttpTask task) {
			events.add("retry");
		}
	}

	@Before
	public void serve() throws Exception {
		// Port 0 picks a free port; url() reads it back from the server.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			hits.incrementAndGet();
			String path = exchange.getRequestURI().getPath();
			if (path.equals("/slow")) {
				arrived.countDown();
				try {
					// The wait is bounded, so a never-released handler still ends after 10 s.
					release.await(10, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
			int status = path.equals("/slow") ? 200 : Integer.parseInt(path.substring(1));
			byte[] body = ("body " + status).getBytes("UTF-8");
			exchange.sendResponseHeaders(status, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}

	@After
	public void stop() {
		release.countDown();
		server.stop(0);
	}

	private String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	private Calls request(String url, boolean post) {
		Calls calls = new Calls();
		// doRequest runs on the calling thread, so the events are complete when it returns.
		new HttpTask(url, post, "q=1".getBytes(), calls).doRequest();
		return calls;
	}

	@Test
	public void startAsyncAnswersOnItsThreadSuccessOnlyFor200And206() throws Exception {
		Calls calls = new Calls();
		HttpTask.startAsync(new HttpTask(url("/200"), true, "q=1".getBytes(), calls));
		assertTrue(calls.answered.await(10, TimeUnit.SECONDS));
		assertEquals(Arrays.asList("ok 200 body 200"), calls.events);
		assertNotSame(Thread.currentThread(), calls.thread);

		assertEquals(Arrays.asList("ok 206 body 206"), request(url("/206"), false).events);
		// With hits reset, the count of 1 below shows that a 404 is not retried.
		hits.set(0);
		assertEquals(Arrays.asList("error 404"), request(url("/404"), false).events);
		assertEquals(1, hits.get());
	}

	@Test
	public void deadPortFailsOnTheThirdTryAndOtherSchemesAreRefused() throws Exception {
		int port;
		// The socket is closed before the request, so nothing listens on that port.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		List<String> events = request("http://127.0.0.1:" + port + "/x", true).events;
		// Only the first three events are pinned, two retries then the socket error, and exactly
		// one error is allowed in total.
		assertEquals(Arrays.asList("retry", "retry", "error " + HttpTaskListener.ERR_SOCKET), events.subList(0, 3));
		assertEquals(1, events.stream().filter(e -> e.startsWith("error")).count());

		assertEquals(Arrays.asList("error " + HttpTaskListener.ERR_INVALID_SCHEME), request("ftp://127.0.0.1/x", false).events);
		assertEquals(Arrays.asList("error " + HttpTaskListener.ERR_INVALID_SCHEME), request("127.0.0.1/x", false).events);
		// Neither refused scheme ever reached the server.
		assertEquals(0, hits.get());
	}

	@Test
	public void aCancelledTaskTellsNothing() throws Exception {
		Calls before = new Calls();
		HttpTask task = new HttpTask(url("/200"), false, null, before);
		task.cancel();
		task.doRequest();
		// Cancelled before doRequest: no request is sent at all.
		assertEquals(0, hits.get());

		Calls during = new Calls();
		HttpTask running = new HttpTask(url("/slow"), false, null, during);
		Thread thread = new Thread(running::doRequest);
		thread.start();
		// Waits until the server holds the request, so the cancel lands while the request is
		// running.
		assertTrue(arrived.await(10, TimeUnit.SECONDS));
		running.cancel();
		release.countDown();
		thread.join(10000);
		// The slow request hit once and nothing was retried, and neither listener heard anything.
		assertEquals(1, hits.get());
		assertTrue(before.events.isEmpty() && during.events.isEmpty());
	}
}
