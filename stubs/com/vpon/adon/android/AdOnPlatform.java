// Stand-in for the Vpon ADON ad SDK: the platform named with the license key.
package com.vpon.adon.android;

public enum AdOnPlatform {
	CN
}
