/*
 * Downloads a file over HTTP on a worker thread and then opens the system installer for it. A
 * client binds the service and calls the binder's download method. fetch streams the response into
 * a file under external storage, and on success the install step is posted to the main thread. Any
 * failure is logged and no installer opens.
 */
package com.android.bbqparty.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an APK to external storage on a worker thread, then asks the system to install it.
 * GameActivity.downloadAPK binds this service and hands the URL to the binder.
 */
public class DownLoadService extends Service {
	private static final String TAG = "DownLoadService";

	private final DownloadBinder mBinder = new DownloadBinder();

	/**
	 * Bound to the main looper, so install and its startActivity run on the main thread rather
	 * than on the download thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public class DownloadBinder extends Binder {
		/**
		 * Saves pUrl as pName + ".apk" in external storage; failures are only logged.
		 */
		public void download(final String pUrl, final String pName) {
			new Thread() {
				@Override
				public void run() {
					try {
						// The name gets ".apk" added, so "yoyo" is saved as yoyo.apk at the
						// storage root.
						final File file = fetch(pUrl, new File(Environment.getExternalStorageDirectory(), pName + ".apk"));
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								install(file);
							}
						});
					} catch (Exception e) {
						Log.e(TAG, "download failed: " + pUrl, e);
					}
				}
			}.start();
		}
	}

	@Override
	public IBinder onBind(Intent pIntent) {
		return mBinder;
	}

	private File fetch(String pUrl, File pFile) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(pUrl).openConnection();
		try {
			// A status other than 200, such as 404, throws before the output file is opened, so no
			// file is written.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(pFile);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
		} finally {
			conn.disconnect();
		}
		return pFile;
	}

	private void install(File pFile) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(pFile), "application/vnd.android.package-archive");
		// Needed because the activity is started from a service, not from an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(intent);
		} catch (RuntimeException e) {
			Log.e(TAG, "install failed: " + pFile, e);
		}
	}
}
