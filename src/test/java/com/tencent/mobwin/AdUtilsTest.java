/*
 * Pins down AdUtils' density scaling, lenient number parsing, URL-to-file-name conversion and hex
 * digests, running under Robolectric so real Context densities apply.
 */
package com.tencent.mobwin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.tencent.mobwin.util.AdUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdUtilsTest {
	@Test
	public void sizesFollowTheScreenDensity() {
		// With the default qualifiers the icon is 53, the same as the mdpi row.
		assertEquals(53, AdUtils.getIconSize(RuntimeEnvironment.getApplication()));
		// Each row holds a qualifier, the icon size and scale(90). Both follow value × density /
		// 1.5, truncated: at mdpi 90/1.5 = 60, at xhdpi 80×2/1.5 = 106.
		Object[][] densities = { { "ldpi", 40, 45 }, { "mdpi", 53, 60 }, { "hdpi", 80, 90 }, { "xhdpi", 106, 120 } };
		for (Object[] d : densities) {
			RuntimeEnvironment.setQualifiers((String) d[0]);
			Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
			assertEquals((String) d[0], d[1], AdUtils.getIconSize(activity));
			assertEquals((String) d[0], d[2], AdUtils.scale(90, activity));
			// The application context follows the qualifiers set above, as well as the new
			// activity.
			assertEquals((String) d[0], d[2], AdUtils.scale(90, RuntimeEnvironment.getApplication()));
		}
	}

	@Test
	public void fileNamesNumbersAndDigests() {
		// Scheme and host are dropped and '/', '.', '?' and '=' become '_'. A URL that isn't http
		// gives null.
		assertEquals("_ad_img_1_png_id_3", AdUtils.toFileName("http://x.com/ad/img.1.png?id=3"));
		assertEquals("_ad_pic_png", AdUtils.toFileName("http://x.com/ad/pic.png"));
		assertNull(AdUtils.toFileName("mailto:someone"));

		assertEquals(9, AdUtils.toInt(null, 9));
		assertEquals(9, AdUtils.toInt("  ", 9));
		assertEquals(9, AdUtils.toInt("5x", 9));
		// No trimming: a leading space falls back to the default, like trailing junk does.
		assertEquals(9, AdUtils.toInt(" 5", 9));
		assertEquals(-12, AdUtils.toInt("-12", 9));
		// 40000 is outside the short range, so the default comes back.
		assertEquals(9, AdUtils.toShort("40000", (short) 9));
		assertEquals(7, AdUtils.toShort("7", (short) 9));
		assertEquals(9, AdUtils.toLong("", 9L));
		assertEquals(9, AdUtils.toLong("1.5", 9L));
		// toLong accepts values beyond the int range but rejects decimals.
		assertEquals(9999999999L, AdUtils.toLong("9999999999", 9L));

		assertEquals("900150983CD24FB0D6963F7D28E17F72", AdUtils.md5("abc"));
		assertEquals("D41D8CD98F00B204E9800998ECF8427E", AdUtils.md5(""));
		// Upper-case hex with two digits per byte, so 0x0A gives "0A" and 0 gives "00".
		assertEquals("FF0A00", AdUtils.toHex(new byte[] { (byte) 0xFF, 0x0A, 0 }));
	}
}
