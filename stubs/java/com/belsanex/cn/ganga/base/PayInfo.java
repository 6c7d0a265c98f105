package com.belsanex.cn.ganga.base;

import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;

/**
 * Stand-in for the channel SDK's description of one purchase.
 */
public class PayInfo {
	public int unitPrice;
	public String itemName;
	public int defaultCount;
	public String callbackInfo;
	public String callbackUrl;
	public boolean isCharge;
	public SFOnlinePayResultListener payCallback;
}
