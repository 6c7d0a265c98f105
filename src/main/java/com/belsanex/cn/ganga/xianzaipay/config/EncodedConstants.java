/*
 * Holds three constant byte arrays that callers turn into strings with new String(byte[]), which
 * uses the platform default charset. ChannelConfig appends configResourceNameBytes to IR.Base() to
 * build the path of its config resource.
 */
package com.belsanex.cn.ganga.xianzaipay.config;

public final class EncodedConstants {

	/**
	 * These bytes must stay in step with the packaged config file name, or ChannelConfig finds no
	 * resource and stays disabled.
	 */
	public static final byte[] configResourceNameBytes = new byte[] { 111, 110,
			108, 105, 110, 101, 95, 97, 110, 100, 114, 111, 105, 100, 95, 99,
			111, 109, 109, 111, 110, 95, 120, 105, 97, 110, 122, 97, 105, 112,
			97, 121, 46, 100, 97, 116, 97 };

	public static final byte[] reservedNameBytes = new byte[] { 99, 111,
			109, 46, 115, 110, 111, 119, 102, 105, 115, 104, 46, 99, 110, 46,
			103, 97, 110, 103, 97, 46, 120, 105, 97, 110, 122, 97, 105, 112, 97,
			121, 46, 115, 116, 117, 98, 46, 65, 100, 97, 112, 116, 101, 114,
			70, 97, 99, 116, 111, 114, 121 };

	public static final byte[] secondReservedNameBytes = new byte[] { 99, 111, 109,
			46, 115, 110, 111, 119, 102, 105, 115, 104, 46, 99, 110, 46, 103,
			97, 110, 103, 97, 46, 120, 105, 97, 110, 122, 97, 105, 112, 97,
			121, 46, 115, 116, 117, 98, 46, 80, 97, 121, 69, 120, 116, 101,
			110, 100, 70, 97, 99, 116, 111, 114, 121 };
}
