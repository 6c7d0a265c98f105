package org.ixtanix.utils;

import android.app.Activity;

import org.ixtanix.pay.SDKPay;

/**
 * The bridge to the game's C++ side, which implements the native methods.
 */
public class GameNative {
	private static Activity context;

	public static void setContext(Activity cxt) {
		context = cxt;
	}

	public static String getChannel() {
		return SDKPay.getChannel();
	}

	public static native void nativeLogin(int result, String token, String code);

	public static native void nativePay(int result, String productId);
}
