package com.belsanex.cn.ganga.base;

import android.content.Context;

/**
 * Stand-in for the channel SDK's interface that takes a game's role and custom data.
 */
public interface IExtend {
	void setRoleData(Context context, String roleId, String roleName, String roleLevel, String zoneId,
			String zoneName);

	void setData(Context context, String param, Object value);
}
