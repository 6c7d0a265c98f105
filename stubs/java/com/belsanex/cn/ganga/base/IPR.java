package com.belsanex.cn.ganga.base;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the channel SDK's reader of its packets: big-endian ints and UTF-8 strings after a
 * length of the given number of bytes.
 */
public class IPR {
	private final byte[] data;
	private int pos;

	public IPR(byte[] data) {
		this.data = data;
	}

	public int readU8() {
		return data[pos++] & 0xff;
	}

	public int readI8() {
		return data[pos++];
	}

	public int readI32() {
		return (readU8() << 24) | (readU8() << 16) | (readU8() << 8) | readU8();
	}

	public String readUTF8AsStringWithLength(int lengthBytes) {
		int length = 0;
		for (int i = 0; i < lengthBytes; i++) {
			length = (length << 8) | readU8();
		}
		String text = new String(data, pos, length, StandardCharsets.UTF_8);
		pos += length;
		return text;
	}
}
