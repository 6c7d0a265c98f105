/*
 * Loads a bundled binary config resource once and parses it into a process-wide singleton that the
 * payment and user-center code reads. The bytes pass through IBH.decodeXorVB1 with argument 7 and
 * must start with a fixed 32-bit header. The header is followed by a fixed sequence of fields: app
 * id, notify URL, secret, enabled flag, key, then three one-byte flags. A zero enabled flag means
 * enabled, and any load or parse failure forces it to 1.
 */
package com.belsanex.cn.ganga.xianzaipay.config;

import com.belsanex.cn.ganga.base.IBH;
import com.belsanex.cn.ganga.base.IPR;
import com.belsanex.cn.ganga.base.IPW;
import com.belsanex.cn.ganga.base.IR;

import java.io.InputStream;

public class ChannelConfig {

	private static ChannelConfig instance;
	private String appId = "";
	public String appKey;
	public String appSecret;
	private String notifyUrl = "";
	private int enabledFlag;
	public int buoyFlag = 0;

	public int switchAccountFlag = 0;

	public int skinIndex = 0;

	/**
	 * Loads and parses the config once. The instance is assigned before parsing, so after any
	 * failure later calls return the partly filled object, disabled, and never retry.
	 */
	public static ChannelConfig getInstance() {
		if (instance == null) {
			try {
				instance = new ChannelConfig();
				byte[] rawData = readConfigFile().toByteArray();
				byte[] xoredData = IBH.decodeXorVB1(rawData, 7);
				IPR byteReader = new IPR(xoredData);

				int header = byteReader.readI32();
				// Any other header value throws into the catch block, which leaves the instance
				// disabled with whatever fields were already read.
				if (header != -1995896575) {
					throw new Exception();
				}
				instance.appId = byteReader.readUTF8AsStringWithLength(2);
				instance.notifyUrl = byteReader.readUTF8AsStringWithLength(2);
				instance.appSecret = byteReader.readUTF8AsStringWithLength(2);
				// Zero here means enabled (see isEnabled); the catch block overwrites it with 1 on
				// failure.
				instance.enabledFlag = byteReader.readI8();
				instance.appKey = byteReader.readUTF8AsStringWithLength(2);
				
				// Reads must follow the resource layout exactly; inserting or reordering one
				// shifts every later field.
				instance.buoyFlag =  byteReader.readI8();
				
				instance.skinIndex = byteReader.readI8();
				instance.switchAccountFlag = byteReader.readI8();

			} catch (Throwable e) {
				// A config that failed to load leaves the user center off.
				instance.enabledFlag = 1;
				e = new Exception("don't find the necessary configuration file", e);
				e.printStackTrace();
			}
		}
		return instance;
	}

	/**
	 * Appends the resource name bytes to IR.Base() and copies the classpath resource into an IPW
	 * in 1024-byte chunks. It returns null on any error; a missing resource makes
	 * getResourceAsStream return null and the read throw. The caller's toByteArray call then fails
	 * into getInstance's catch block.
	 */
	private static IPW readConfigFile() {
		IPW bos;
		InputStream in = null;
		try {
			String resourceName = IR.Base() + new String(EncodedConstants.configResourceNameBytes);
			in = ChannelConfig.class.getResourceAsStream(resourceName);
			bos = new IPW();
			byte[] buffer = new byte[1024];
			int cb = 0;
			// read returns -1 at end of stream, which ends the loop; a 0-byte read simply loops
			// again.
			while ((cb = in.read(buffer, 0, buffer.length)) >= 0) {
				bos.write(buffer, 0, cb);
			}
		} catch (Throwable e) {
			bos = null;  
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Throwable e) {
				}
			}
		}
		return bos;
	}

	public final String getAppId() {
		return appId;
	}
	public final String getNotifyUrl() {
		return notifyUrl;
	}
	/**
	 * True only when the stored flag is exactly 0; a failed load stores 1.
	 */
	public final boolean isEnabled() {
		return enabledFlag == 0;
	}
}
