/*
 * Static helpers that size ad views to the screen density, turn URLs into flat file names, parse
 * numbers with a fallback and hash strings to hex. The density helpers read display metrics from
 * an Activity's window. For any other Context, the icon and screen-size helpers return fixed
 * defaults (53 and 0), while scale falls back to the Context's resources.
 */
package com.tencent.mobwin.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AdUtils {
	public static final String AD_SUFFIX = ".ad";
	private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	/**
	 * Densities of 120, 160 and 240 dpi map to fixed sizes; any other density scales 53 by the
	 * density factor, so a factor of 2.0 gives 106.
	 */
	public static int getIconSize(Context context) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		int iconSize = 53;
		if (context instanceof Activity) {
			((Activity) context).getWindowManager().getDefaultDisplay()
					.getMetrics(displayMetrics);

			if (displayMetrics.densityDpi == 120) {
				iconSize = 40;
			} else if (displayMetrics.densityDpi == 160) {
				iconSize = 53;
			} else if (displayMetrics.densityDpi == 240) {
				iconSize = 80;
			} else {
				iconSize = (int) (53 * displayMetrics.density);
			}
		}
		return iconSize;
	}

	/**
	 * Treats base as a size at 240 dpi and scales it linearly, multiplying before dividing: base
	 * 90 gives 60 at 160 dpi and 120 at 320 dpi.
	 */
	public static int scale(int base, Context context) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		if (context instanceof Activity) {
			((Activity) context).getWindowManager().getDefaultDisplay()
					.getMetrics(displayMetrics);
			if (displayMetrics.densityDpi == 120) {
				return base * 120 / 240;
			} else if (displayMetrics.densityDpi == 160) {
				return base * 160 / 240;
			} else if (displayMetrics.densityDpi == 240) {
				return base;
			}
		} else {
			// A context that is not an Activity has no window; its resources give the density.
			displayMetrics = context.getResources().getDisplayMetrics();
		}
		return base * displayMetrics.densityDpi / 240;

	}

	public static int getScreenWidth(Context context) {
		int screenWidth = 0;
		Activity activity = null;
		if (context instanceof Activity) {
			activity = (Activity) context;
			DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			screenWidth = dm.widthPixels;
		}
		return screenWidth;
	}

	public static int getScreenHeight(Context context) {
		int screenHeight = 0;
		Activity activity = null;
		if (context instanceof Activity) {
			activity = (Activity) context;
			DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			screenHeight = dm.heightPixels;
		}
		return screenHeight;
	}

	/**
	 * Returns 0 when the context is not an Activity, because both helpers do.
	 */
	public static int getMinScreenSide(Context context) {
		int screenwidth = AdUtils.getScreenWidth(context);
		int screenHeight = AdUtils.getScreenHeight(context);
		return Math.min(screenwidth, screenHeight);
	}

	/**
	 * Example: path /a/b.png with query x=1 becomes /a/b.png_x=1, then _a_b_png_x_1 after the
	 * replacements; a null path is returned as null.
	 */
	public static String toFileName(String url) {
		String filename = url;
		Uri uri = Uri.parse(url);
		if (uri != null) {
			filename = uri.getPath();
			if (uri.getQuery() != null) {
				filename = uri.getPath() + "_" + uri.getQuery();
			}
		}
		if (filename != null) {
			filename = filename.replace("/", "_").replace("\\", "_")
					.replace("*", "_").replace("?", "_").replace("=", "_")
					.replace(".", "_");
		}
		return filename;
	}

	public static String getUriPath(String pathString) {
		Uri uri = Uri.parse(pathString);
		return uri != null ? uri.getPath() : pathString;
	}

	/**
	 * Only the blank check trims; parseInt does not, so " 12" yields defValue, as does non-numeric
	 * or out-of-range text.
	 */
	public static int toInt(String s, int defValue) {

		if ((s == null) || (s.trim().length() == 0)) {
			return defValue;
		}
		int i = defValue;
		try {
			i = Integer.parseInt(s);
		} catch (NumberFormatException e) {
		}
		return i;
	}

	/**
	 * Text outside -32768..32767, such as 40000, fails to parse and gives defValue.
	 */
	public static short toShort(String s, short defValue) {

		if ((s == null) || (s.trim().length() == 0)) {
			return defValue;
		}
		short i = defValue;
		try {
			i = Short.parseShort(s);
		} catch (NumberFormatException e) {
		}
		return i;
	}

	public static long toLong(String s, long defValue) {

		if ((s == null) || (s.trim().length() == 0)) {
			return defValue;
		}
		long i = defValue;
		try {
			i = Long.parseLong(s);
		} catch (NumberFormatException e) {
		}
		return i;
	}

	/**
	 * Hashes srcString's bytes in the platform default encoding into 32 uppercase hex digits;
	 * returns an empty string if the MD5 algorithm is unavailable.
	 */
	public static String md5(String srcString) {
		String resultString = "";
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(srcString.getBytes());
			resultString = toHex(digest.digest());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return resultString;
	}

	/**
	 * Masking with 0xF0 before shifting avoids the sign extension of negative bytes: -1 (0xFF)
	 * gives "FF" and 10 gives "0A", so the output is twice the byte count.
	 */
	public static String toHex(byte[] bytes) {
		final StringBuilder builder = new StringBuilder(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			builder.append(HEX_DIGITS[(bytes[i] & 0xF0) >>> 4]);
			builder.append(HEX_DIGITS[bytes[i] & 0x0F]);
		}
		return builder.toString();
	}
	
}
