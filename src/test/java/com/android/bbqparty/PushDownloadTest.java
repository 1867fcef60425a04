/*
 * Tests the push-ad alarm and the APK download flow in the running app. The download test serves a
 * fake APK from a local HTTP server and uses latches to hold back the response. That lets it click
 * download while a download is still running. It then checks the install intent, the saved bytes,
 * and that only one install prompt appears.
 */
package com.android.bbqparty;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.android.bbqparty.activity.GameTest;
import com.sun.net.httpserver.HttpServer;
import com.waps.AppConnect;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;

public class PushDownloadTest extends GameTest {
	@Test
	public void theAlarmAsksTheOfferWallForAPushAd() {
		launch();
		AppConnect wall = AppConnect.getInstance(activity);
		// Counts from the present total, so any requests made during launch do not matter.
		int asked = wall.getPushAdRequests();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		run(0.1);
		assertEquals(asked + 1, wall.getPushAdRequests());
	}

	@Test
	public void downloadSavesTheApkAndPromptsTheInstallOnce() throws Exception {
		byte[] apk = "PK fake apk body".getBytes("UTF-8");
		// requested opens when the server receives the request; release holds the response back
		// until the test lets it go.
		CountDownLatch requested = new CountDownLatch(1);
		CountDownLatch release = new CountDownLatch(1);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/game.apk", exchange -> {
			requested.countDown();
			try {
				release.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			exchange.sendResponseHeaders(200, apk.length);
			exchange.getResponseBody().write(apk);
			exchange.close();
		});
		server.start();
		// Robolectric otherwise connects bindService to no service at all (a null binder).
		System.setProperty("robolectric.bindRealServices", "true");
		try {
			launch();
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk";
			// With storage unmounted, the call must answer with the no-SD-card toast.
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
			activity.downloadAPK(url, "yoyo");
			assertEquals("检测不到SD卡，无法下载安装游易游戏。", lastToast());

			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			activity.downloadAPK(url, "yoyo");
			assertEquals("下载开始，下载完毕后将提示您安装。", lastToast());
			// Waiting for the request keeps the download in progress, so the next call counts as a
			// repeated click.
			waitFor(() -> requested.getCount() == 0);
			activity.downloadAPK(url, "yoyo");
			assertEquals("正在下载，请勿重复点击", lastToast());
			release.countDown();

			ShadowApplication app = shadowOf(activity.getApplication());
			waitFor(() -> app.peekNextStartedActivity() != null);
			Intent install = app.getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			File file = new File(Environment.getExternalStorageDirectory(), "yoyo.apk");
			assertEquals(file.getAbsolutePath(), install.getData().getPath());
			assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
			// Another half second with no second started activity shows that the repeated click
			// did not start a second download.
			run(0.5);
			assertEquals(null, app.getNextStartedActivity());
		} finally {
			// Cleared so later tests bind services the default way; counting down release here
			// also frees the server handler if an assertion failed earlier.
			System.clearProperty("robolectric.bindRealServices");
			release.countDown();
			server.stop(0);
		}
	}
}
