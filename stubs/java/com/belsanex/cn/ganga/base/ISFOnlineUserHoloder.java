package com.belsanex.cn.ganga.base;

import android.content.Context;

import com.belsanex.cn.ganga.helper.SFOnlineUser;

/**
 * Stand-in for the channel SDK's holder of the user a plug-in's user center logged in.
 */
public class ISFOnlineUserHoloder {
	static SFOnlineUser current;

	public static SFOnlineUser createUser(Context context, String id, String name, String token) {
		current = new SFOnlineUser(id, name, token);
		return current;
	}
}
