/*
 * Shows a payment-channel picker, then builds and sends the order request whose reply supplies the
 * sign used for payment. onCreate reads price, product name and callback values from the extras
 * PayCharger put in the intent, and wires five buttons to channel listeners. A click stores the
 * channel code and calls requestOrderAndSign, which writes user ids, callbacks, price and two
 * URL-encoded key=value strings into an IPW. It sends them as request type 0xf1 and expects reply
 * type 0xf2. OrderSignResponseListener stores the returned sign and calls dopay, which posts
 * message 1 to a PayHandler on the main looper.
 */
package com.belsanex.cn.ganga.xianzaipay.stub;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.ipaynow.plugin.utils.MerchantTools;
import com.belsanex.cn.ganga.base.ComReq;
import com.belsanex.cn.ganga.base.IPW;
import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.base.SFOrder;
import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;
import com.belsanex.cn.ganga.xianzaipay.config.ChannelConfig;
import com.belsanex.cn.ganga.xianzaipay.config.ResourceLookup;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Payactivity extends Activity {
	private String mtimeStamp = "";
	private String msignStart = "";
    private int price;
    private String productname;
	private String callbackinfo;
	private String callbackurl;
	private static final int XIANZAIPAY_GET_ORDER_SIGN_REQ = 0xf1;
	/**
	 * The reply type is the request type plus one: 0xf1 gives 0xf2.
	 */
	private static final int XIANZAIPAY_GET_ORDER_SIGN_RESP = XIANZAIPAY_GET_ORDER_SIGN_REQ + 1;
	/**
	 * Written by OrderSignResponseListener and read by PayHandler, so it is package-private.
	 */
	String sign= "";
	String payChannelType;
	/**
	 * Static so receivers without an activity reference can report results; each new payment
	 * overwrites it.
	 */
	static SFOnlinePayResultListener mPayCallback;
	Handler handler = null;
	
 

	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
 
		View view = View.inflate(this,ResourceLookup.getLayoutId(this, "activity_main"), null);
		setContentView(view);
		
		Button btnWx = (Button) findViewById(getResourceId("button2"));
		Button btnAli = (Button) findViewById(getResourceId("button3"));
		Button btnCard = (Button) findViewById(getResourceId("button5"));
		Button btnCmb = (Button) findViewById(getResourceId("button6"));
		Button btnCcb = (Button) findViewById(getResourceId("button7"));
		
	 
		// These keys must match the ones PayCharger.startPayActivity writes.
		Bundle bundle = getIntent().getExtras();
		callbackinfo = bundle.getString("callbackinfo");
		callbackurl = bundle.getString("callbackurl");
		price = bundle.getInt("price");
		productname = bundle.getString("itemName");
		
		// Button to channel mapping: button2 gives 12, button3 gives 11, button5 gives 13, button6
		// gives 50, button7 gives 25.
		btnWx.setOnClickListener(new Channel12ClickListener(this));   
		btnAli.setOnClickListener(new Channel11ClickListener(this));
		btnCard.setOnClickListener(new Channel13ClickListener(this));
		btnCmb.setOnClickListener(new Channel50ClickListener(this));
		btnCcb.setOnClickListener(new Channel25ClickListener(this));
	}
	final void requestOrderAndSign() {
		ComReq req = new ComReq();
		IPW bos = new IPW();
		// 获取当前系统时间

		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		// Local time as 14 digits, from year down to second.
		mtimeStamp = sdf.format(new Date());
		String mhtAppId = "appId=" + unencoded(ChannelConfig.getInstance().getAppId());
		String mhtCharset = "&mhtCharset=" + unencoded("UTF-8");
		String mhtCurrencyType = "&mhtCurrencyType="
				+ unencoded("156");
		String mhtOrderStartTime = "&mhtOrderStartTime="
				+ unencoded(mtimeStamp);

		String mhtOrderAmt = "&mhtOrderAmt=" + unencoded(""+ price);
		String mhtOrderDetail = "&mhtOrderDetail=" + unencoded(productname);
		String mhtOrderType = "&mhtOrderType=" + unencoded("01");
		String notifyUrl = "&notifyUrl="
				+ unencoded(ChannelConfig.getInstance().getNotifyUrl());
		String mhtOrderName = "&mhtOrderName=" + unencoded(productname);
		String mhtPayChannelType = "&payChannelType="
				+ unencoded(payChannelType);
		// Fields are split into two strings: app, charset, currency, amount, detail and name in
		// the first; start time, order type, notify URL and channel in the second. Each string is
		// URL-encoded as a whole when it is written.
		msignStart = mhtAppId + mhtCharset + mhtCurrencyType + mhtOrderAmt
				+ mhtOrderDetail + mhtOrderName;
		String signString = mhtOrderStartTime + mhtOrderType + notifyUrl
				+ mhtPayChannelType;
		// Both branches write two strings, so the field layout stays the same: the user id twice
		// when enabled, two empty strings otherwise.
		if(ChannelConfig.getInstance().isEnabled() ){
			bos.writeUTF8WithLength("" + IUtils.getUserId(), 2);  
			bos.writeUTF8WithLength("" + IUtils.getUserId(), 2);  
		}else {
			bos.writeUTF8WithLength("", 2);  
			bos.writeUTF8WithLength("", 2);  
		} 
		bos.writeUTF8WithLength(callbackurl, 2);    
		bos.writeUTF8WithLength(callbackinfo, 2); 
		// Price is sent both as a raw 32-bit integer and as text inside the first encoded string.
		bos.writeI32(price);       
		bos.writeUTF8WithLength(MerchantTools.urlEncode(msignStart), 2);
		bos.writeUTF8WithLength(MerchantTools.urlEncode(signString), 2);
		req.request(this, bos, XIANZAIPAY_GET_ORDER_SIGN_REQ,
				XIANZAIPAY_GET_ORDER_SIGN_RESP, new OrderSignResponseListener(
						this));
	}
	
	/**
	 * Created once per activity on the main looper, so the payment call runs on the UI thread.
	 */
	private void prepareHandler(){
		if(handler == null ){
			handler = new PayHandler(this,getMainLooper()); 
		}
	}
	
	final void dopay(SFOrder order){
	    prepareHandler();
	    handler.sendEmptyMessage(1);
	}
	/**
	 * Returns the text unchanged; encoding happens once, on the joined strings.
	 */
	public String unencoded(String text) {
	      return text;
	}
	
 
    
 
	  protected int getResourceId(String resourceName) { 
			return ResourceLookup.getViewId(this, resourceName);
		}

	/**
	 * PayCharger calls this before starting the activity.
	 */
	public static void setPayResultListener(SFOnlinePayResultListener payResultCB){
		mPayCallback = payResultCB;
	}
}
