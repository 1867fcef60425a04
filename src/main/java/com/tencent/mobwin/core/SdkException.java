package com.tencent.mobwin.core;

/**
 * Unchecked error raised inside the SDK; HttpTask reports it as ERR_RUNTIME_THROWABLE.
 */
public class SdkException extends RuntimeException {
	/**
	 * Unchecked, so SDK methods may throw it without declaring it.
	 */
	public SdkException() {
		super();
	}

	public SdkException(String message) {
		super(message);
	}
}
