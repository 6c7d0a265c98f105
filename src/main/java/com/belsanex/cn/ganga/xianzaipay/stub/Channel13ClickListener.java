/*
 * Button handler that records payment channel "13" on Payactivity, closes the activity, then
 * starts the order-and-sign request, which reads that code.
 */
package com.belsanex.cn.ganga.xianzaipay.stub;

import android.view.View;

final class Channel13ClickListener  implements View.OnClickListener {
	
	private Payactivity payActivity;

	Channel13ClickListener(Payactivity payActivity) {
		super(); 
		this.payActivity = payActivity;
	}

	@Override
	public final void onClick(View v) {
		payActivity.payChannelType = "13";
		payActivity.finish();
		payActivity.requestOrderAndSign();
	}

}
