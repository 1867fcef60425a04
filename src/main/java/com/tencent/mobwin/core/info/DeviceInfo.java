package com.tencent.mobwin.core.info;

/**
 * What the SDK knows about the device's network.
 */
public class DeviceInfo {
	/**
	 * Network type code; HttpTask routes types 3, 5 and 7 through the carrier gateway proxy. It is
	 * 0 unless set, which means no proxy.
	 */
	public static int networkType = 0;
}
