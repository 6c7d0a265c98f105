package com.belsanex.cn.ganga.base;

import android.content.Context;

/**
 * Stand-in for the channel SDK's interface of a plug-in's payment part.
 */
public interface ICharger {
	void pay(Context context, PayInfo payInfo);

	void charge(Context context, PayInfo payInfo);
}
