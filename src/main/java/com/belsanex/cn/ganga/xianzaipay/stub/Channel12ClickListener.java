/*
 * Button handler that records payment channel "12" on Payactivity, closes the activity, then
 * starts the order-and-sign request, which reads that code.
 */
package com.belsanex.cn.ganga.xianzaipay.stub;

import android.view.View;

final class Channel12ClickListener  implements View.OnClickListener {
	
	private Payactivity payActivity;

	Channel12ClickListener(Payactivity payActivity) {
		super(); 
		this.payActivity = payActivity;
	}

	@Override
	public final void onClick(View v) {
		payActivity.payChannelType = "12";
		payActivity.finish();
		payActivity.requestOrderAndSign();
	}

}
