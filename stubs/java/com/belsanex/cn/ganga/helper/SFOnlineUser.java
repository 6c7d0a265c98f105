package com.belsanex.cn.ganga.helper;

/**
 * Stand-in for the channel SDK's logged-in user.
 */
public class SFOnlineUser {
	public final String id;
	public final String name;
	public final String token;

	public SFOnlineUser(String id, String name, String token) {
		this.id = id;
		this.name = name;
		this.token = token;
	}
}
