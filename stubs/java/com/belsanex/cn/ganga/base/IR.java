package com.belsanex.cn.ganga.base;

/**
 * Stand-in for the channel SDK's resource paths: plug-in config files lie at the class path's root.
 */
public class IR {

	public static String Base() {
		return "/";
	}
}
