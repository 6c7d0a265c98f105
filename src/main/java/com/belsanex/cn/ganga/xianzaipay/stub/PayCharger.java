/*
 * Starts a payment by storing the context and PayInfo, marking it as a pay or a charge, and
 * launching Payactivity. The intent extras carry the callback info, callback URL, total price and
 * item name. The pay callback reaches Payactivity through a static setter before the activity
 * starts, and results later return through it. afterFailed forwards errors to that callback, while
 * afterSuccess takes no action in either branch.
 */
package com.belsanex.cn.ganga.xianzaipay.stub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ipaynow.plugin.utils.PreSignMessageUtil;
import com.belsanex.cn.ganga.base.Charger;
import com.belsanex.cn.ganga.base.DoAfter;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.base.SFOrder;

public final class PayCharger extends Charger   implements DoAfter{
 
	private Context context;
	private PayInfo payInfo;

	public PayCharger() {
		// The instance is not kept; any effect comes from its constructor alone.
		new PreSignMessageUtil();
	}

	public final void pay(Context context, PayInfo payInfo) {  

		Log.e("xianzaipay", "pay");
		this.context = context;
		payInfo.isCharge = false;
		this.payInfo = payInfo;
		startPayActivity();
	}

	public final void charge(Context context, PayInfo payInfo) {
		Log.e("xianzaipay", "charge");  
		this.context = context;
		payInfo.isCharge = true;

		this.payInfo = payInfo;
 
		startPayActivity();  
	}
  
	public final void afterFailed(String err, Exception e) {
		Log.e("xianzaipay", "afterFalied");
		// Reports to the callback of the most recent pay or charge call, since payInfo is
		// overwritten each time.
		if (payInfo.payCallback != null) {
			payInfo.payCallback.onFailed(err);
		}
	}
	public final void afterSuccess(SFOrder order) {
		Log.e("xianzaipay", "afterSussess"); 
		if (payInfo.isCharge) {

		} else {

		}

	}

	private void startPayActivity() {
		Intent intent = new Intent(context, Payactivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("callbackinfo", payInfo.callbackInfo);
		bundle.putString("callbackurl", payInfo.callbackUrl);
		// Total price is count times unit price, for example 3 items at 100 give 300; the int
		// product wraps past Integer.MAX_VALUE.
		bundle.putInt("price", payInfo.defaultCount * payInfo.unitPrice);
		bundle.putString("itemName", payInfo.itemName);
		intent.putExtras(bundle);
		// Set before startActivity so the callback exists by the time the result listeners report.
		Payactivity.setPayResultListener(payInfo.payCallback);
		context.startActivity(intent);
	}
}
