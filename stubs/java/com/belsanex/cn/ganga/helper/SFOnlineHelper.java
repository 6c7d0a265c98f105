package com.belsanex.cn.ganga.helper;

import android.app.Activity;
import android.content.Context;

import com.belsanex.cn.ganga.base.IAdapterFactory;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.xianzaipay.stub.AdapterFactory;

/**
 * Stand-in for the channel SDK's entry point: it creates the payment channel plug-in's
 * AdapterFactory and hands the game's calls on to the plug-in's parts.
 */
public class SFOnlineHelper {
	private static IAdapterFactory factory;

	public static void onCreate(Activity activity) {
		factory = new AdapterFactory();
		factory.activityStub().onCreate(activity);
	}

	public static void pay(Context context, int unitPrice, String itemName, int count, String callbackInfo,
			String callbackUrl, SFOnlinePayResultListener payCallback) {
		PayInfo payInfo = new PayInfo();
		payInfo.unitPrice = unitPrice;
		payInfo.itemName = itemName;
		payInfo.defaultCount = count;
		payInfo.callbackInfo = callbackInfo;
		payInfo.callbackUrl = callbackUrl;
		payInfo.payCallback = payCallback;
		factory.charger().pay(context, payInfo);
	}
}
