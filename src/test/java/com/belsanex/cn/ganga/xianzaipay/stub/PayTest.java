/*
 * Robolectric tests of the purchase path. SDKPay.sdkPay takes the order JSON and opens
 * Payactivity. A channel button then sends a signed request to IpaynowPlugin, and the plugin's
 * answer reaches the game as a nativePay call that ShadowGameNative records. Each test starts a
 * fresh game, and @After sets the plugin's answer back to "02" so that a test wanting a paid
 * result must set "00" itself. The PayCharger route, the failure paths and OrderInfo's price and
 * order id are checked as well.
 */
package com.belsanex.cn.ganga.xianzaipay.stub;

import static org.ixtanix.kxmsc.TestScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belsanex.cn.ganga.base.IAdapterFactory;
import com.belsanex.cn.ganga.base.IPR;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.helper.SFOnlineHelper;
import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;
import com.ipaynow.plugin.api.IpaynowPlugin;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.ixtanix.kxmsc.AppActivity;
import org.ixtanix.kxmsc.R;
import org.ixtanix.pay.OrderInfo;
import org.ixtanix.pay.SDKPay;
import org.ixtanix.utils.ShadowGameNative;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
	/**
	 * productPrice 6 shows up as 600 in the Payactivity intent and in mhtOrderAmt, so the price is
	 * multiplied by 100 on the way.
	 */
	private static final String ORDER = "{\"productId\":\"1001\",\"productName\":\"金币\",\"productPrice\":6,\"uid\":\"42\",\"roleName\":\"r\",\"roleLevel\":3}";
	private AppActivity game;

	@Before
	public void startGame() throws Exception {
		game = org.ixtanix.kxmsc.TestScreens.startGame();
	}

	@After
	public void unpaid() {
		// Resets the plugin so the next test starts from the unpaid answer.
		IpaynowPlugin.getInstance().answerWith("02");
	}

	/** The game buys through SDKPay, picks a channel on Payactivity, and waits for the result. */
	private static void buy(int channelButton) throws Exception {
		SDKPay.sdkPay(ORDER);
		Payactivity pay = next(Payactivity.class);
		assertEquals(600, pay.getIntent().getIntExtra("price", 0));
		assertEquals("金币", pay.getIntent().getStringExtra("itemName"));
		click(pay, channelButton);
		assertTrue(pay.isFinishing());
		// The result comes back after the pay request returns, so the UI thread is idled until a
		// nativePay call is recorded.
		await(() -> !ShadowGameNative.calls.isEmpty());
	}

	@Test
	public void unpaidPurchaseReportsFailureToTheGame() throws Exception {
		buy(R.id.button2);
		// The answer "02" gives result 1 for product 1001, and button2 maps to payChannelType 12.
		assertEquals("[nativePay(1, 1001)]", ShadowGameNative.calls.toString());
		String request = URLDecoder.decode(IpaynowPlugin.getInstance().lastSign, "UTF-8");
		assertTrue(request, request.contains("mhtOrderAmt=600&mhtOrderDetail=金币&mhtOrderName=金币"));
		assertTrue(request, request.contains("payChannelType=12"));
	}

	@Test
	public void paidPurchaseReportsSuccessToTheGame() throws Exception {
		IpaynowPlugin.getInstance().answerWith("00");
		buy(R.id.button7);
		// The answer "00" gives result 0, and button7 maps to payChannelType 25.
		assertEquals("[nativePay(0, 1001)]", ShadowGameNative.calls.toString());
		assertTrue(URLDecoder.decode(IpaynowPlugin.getInstance().lastSign, "UTF-8").contains("payChannelType=25"));
	}

	@Test
	public void chargeTakesThePayWay() throws Exception {
		final List<String> results = new ArrayList<String>();
		PayInfo info = new PayInfo();
		info.unitPrice = 300;
		info.defaultCount = 2;
		info.itemName = "钻石";
		info.callbackInfo = "42,1002";
		info.callbackUrl = "";
		info.payCallback = new SFOnlinePayResultListener() {
			public void onOderNo(String orderNo) {
			}

			public void onSuccess(String msg) {
				results.add("success");
			}

			public void onFailed(String msg) {
				results.add(msg);
			}
		};
		// unitPrice 300 times defaultCount 2 gives the price 600 that the screen receives.
		new AdapterFactory().charger().charge(game, info);
		assertTrue(info.isCharge);
		Payactivity pay = next(Payactivity.class);
		assertEquals(600, pay.getIntent().getIntExtra("price", 0));
		click(pay, R.id.button3);
		await(() -> !results.isEmpty());
		// On this route the result goes to the PayInfo listener's onFailed, not to nativePay, and
		// button3 maps to payChannelType 11.
		assertEquals("[pay cancel]", results.toString());
		assertTrue(URLDecoder.decode(IpaynowPlugin.getInstance().lastSign, "UTF-8").contains("payChannelType=11"));
	}

	@Test
	public void failedOrderRequestsReachThePayCallback() throws Exception {
		SDKPay.sdkPay(ORDER);
		Payactivity pay = next(Payactivity.class);
		// Covers three failure routes: a response with success false, a success response carrying
		// a one-byte IPR, and afterFailed on the charger. Each one ends in its own nativePay(1,
		// 1001).
		new OrderSignResponseListener(pay).response(false, null, "timeout");
		new OrderSignResponseListener(pay).response(true, new IPR(new byte[] { 1 }), null);
		// The registered channel factory sits in a private static field of SFOnlineHelper, so it
		// is read by reflection.
		IAdapterFactory channel = ReflectionHelpers.getStaticField(SFOnlineHelper.class, "factory");
		((PayCharger) channel.charger()).afterFailed("err", null);
		assertEquals("[nativePay(1, 1001), nativePay(1, 1001), nativePay(1, 1001)]", ShadowGameNative.calls.toString());
	}

	@Test
	public void orderIdIsUidProductAndTime() {
		OrderInfo order = OrderInfo.parse(ORDER);
		assertEquals(600, order.getPrice() * 100);
		assertEquals("42,1001", order.getExtInfo());
		// The order id is "hg", then uid 42 padded to 8 digits, then productId 1001 padded to 6
		// digits, then 13 digits, which by the test name come from the time.
		assertTrue(order.getOrderId().matches("hg00000042001001\\d{13}"));
		// A missing uid pads to 00000000, and productId "7" becomes 000007.
		assertTrue(OrderInfo.parse("{\"productId\":\"7\"}").getOrderId().matches("hg00000000000007\\d{13}"));
	}
}
