/*
 * Accepts the role-data and generic data calls of IExtend and discards them, so callers need no
 * channel-specific backend.
 */
package com.belsanex.cn.ganga.xianzaipay.stub;

import android.content.Context;

import com.belsanex.cn.ganga.base.IExtend;

public final class NoOpExtend implements IExtend { 
	public final void setRoleData(Context context, String roleId,
			String roleName, String roleLevel, String zoneId, String zoneName) { 
	} 
	public final void setData(Context context, String param, Object value) {
	}
}
