package com.veltelix.lib;

/**
 * Java side of the bridge to the native game: it reports results back into libgame.
 */
public class NativeCallback {
	/**
	 * Pay result for the game: code 0 is success, 1 failure or cancel; msg says which.
	 */
	public static native void nativePayCallback(int code, String msg);
}
