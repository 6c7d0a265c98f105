package com.belsanex.cn.ganga.base;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the channel SDK's writer of its packets, the counterpart of IPR.
 */
public class IPW extends ByteArrayOutputStream {

	public void writeI32(int value) {
		for (int shift = 24; shift >= 0; shift -= 8) {
			write(value >>> shift);
		}
	}

	public void writeUTF8WithLength(String text, int lengthBytes) {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		for (int shift = 8 * (lengthBytes - 1); shift >= 0; shift -= 8) {
			write(bytes.length >>> shift);
		}
		write(bytes, 0, bytes.length);
	}
}
