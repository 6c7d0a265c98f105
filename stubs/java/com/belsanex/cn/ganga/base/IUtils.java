package com.belsanex.cn.ganga.base;

/**
 * Stand-in for the channel SDK's utilities: the id of the user last logged in, "0" for none.
 */
public class IUtils {

	public static String getUserId() {
		return ISFOnlineUserHoloder.current == null ? "0" : ISFOnlineUserHoloder.current.id;
	}
}
