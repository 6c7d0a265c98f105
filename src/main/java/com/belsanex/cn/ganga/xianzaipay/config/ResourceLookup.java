/*
 * Resolves Android resource ids by type and name at run time through Resources.getIdentifier,
 * which returns 0 for an unknown name. Each getter first stores the given context in the static
 * field, so findResourceId alone uses whichever context was set last.
 */
package com.belsanex.cn.ganga.xianzaipay.config;

import android.content.Context;

public class ResourceLookup {
	public static Context appContext;  

	public static int getViewId(Context context, String resourceName) {
		ResourceLookup.appContext = context;
		return findResourceId("id", resourceName);
	}

	public static int getLayoutId(Context context, String resourceName) {
		ResourceLookup.appContext = context;
		return findResourceId("layout", resourceName);
	}
	
	
	public static int findResourceId(String resType, String resName) {
		return appContext.getResources().getIdentifier(resName, resType,
				appContext.getPackageName());
	}
}
