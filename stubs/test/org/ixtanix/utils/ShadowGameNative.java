package org.ixtanix.utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's C++ side, which receives GameNative's native calls: it records and
 * prints each call.
 */
@Implements(GameNative.class)
public class ShadowGameNative {
	public static final List<String> calls = new CopyOnWriteArrayList<String>();

	@Implementation
	public static void nativeLogin(int result, String token, String code) {
		record("nativeLogin(" + result + ", " + token + ", " + code + ")");
	}

	@Implementation
	public static void nativePay(int result, String productId) {
		record("nativePay(" + result + ", " + productId + ")");
	}

	private static void record(String call) {
		System.out.println("[game native] " + call);
		calls.add(call);
	}
}
