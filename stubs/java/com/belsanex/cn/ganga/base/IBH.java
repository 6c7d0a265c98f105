package com.belsanex.cn.ganga.base;

/**
 * Stand-in for the channel SDK's helper that undoes the XOR of its config files: each byte XOR
 * the key.
 */
public class IBH {

	public static byte[] decodeXorVB1(byte[] data, int key) {
		byte[] out = new byte[data.length];
		for (int i = 0; i < data.length; i++) {
			out[i] = (byte) (data[i] ^ key);
		}
		return out;
	}
}
