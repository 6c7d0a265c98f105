/*
 * Opens each login, register and pay screen directly with the intent its caller would send, and
 * asserts that every listed view id is found. The resource entry name is used as the failure
 * message. Before each test the process state is reset and the PhoenixLoginSDK singleton is
 * created from an AppActivity. Its setTelReist flag decides which register form the screen builds.
 */
package com.miterix.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import com.belsanex.cn.ganga.xianzaipay.stub.Payactivity;

import org.ixtanix.kxmsc.AppActivity;
import org.ixtanix.kxmsc.R;
import org.ixtanix.kxmsc.TestScreens;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each screen opens with the intent its caller sends and finds the views it looks up. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	private PhoenixLoginSDK sdk;

	@Before
	public void sdk() {
		TestScreens.freshProcess();
		sdk = PhoenixLoginSDK.getInstance(Robolectric.buildActivity(AppActivity.class).get());
	}

	/**
	 * setup() takes the activity through create, start and resume before any views are looked up.
	 */
	private static <T extends Activity> T open(Class<T> screen, Intent intent, int... ids) {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		for (int id : ids) {
			assertNotNull(activity.getResources().getResourceEntryName(id), activity.findViewById(id));
		}
		return activity;
	}

	@Test
	public void loginScreensFindTheirViews() {
		open(PhoenixLoginActivity.class, null, R.id.login_view, R.id.Reative_Login, R.id.accountEdittext,
				R.id.pwdEdittext, R.id.btnLogin, R.id.TextRegister, R.id.btnForgetpwd, R.id.btnFastRegister,
				R.id.Reative_Register, R.id.btnTelRegister, R.id.btnUserRegister, R.id.btnCancel);
		open(PhoenixFgPasswordActivity.class, null, R.id.fgpwd_view, R.id.accountEdittext, R.id.btnOk, R.id.btnCanel);
		open(PhoenixModifyPwdActivity.class, null, R.id.modPwd_view, R.id.pwdEdittext, R.id.agPwdEdittext,
				R.id.SmsCodeEditText, R.id.btnOk, R.id.btnCanel);
	}

	@Test
	public void registerFormsFindTheirViews() {
		// With the phone flag the form has codeEditText and btnCode. Without it the account form
		// has no code field, which is checked below.
		sdk.setTelReist(true);
		open(PhoenixRegisterActivity.class, null, R.id.register_view, R.id.accountEdittext, R.id.codeEditText,
				R.id.btnCode, R.id.pwdEdittext, R.id.agPwdEdittext, R.id.btnRegister, R.id.btnCanel, R.id.TextUserRA);
		sdk.setTelReist(false);
		PhoenixRegisterActivity account = open(PhoenixRegisterActivity.class, null, R.id.register_view,
				R.id.accountEdittext, R.id.pwdEdittext, R.id.agPwdEdittext, R.id.btnRegister, R.id.btnCanel, R.id.TextUserRA);
		assertNull(account.findViewById(R.id.codeEditText));
	}

	@Test
	public void fastRegisterShowsItsExtras() {
		// The fast-register screen fills its fields from the enKey_Account and enKey_Pwd extras.
		Intent intent = new Intent().putExtra(PhoenixLoginSDK.enKey_Account, "abc123").putExtra(PhoenixLoginSDK.enKey_Pwd, "pw1234");
		PhoenixFastRegisterActivity fast = open(PhoenixFastRegisterActivity.class, intent, R.id.btnGoGame, R.id.TextUserRA);
		assertEquals("abc123", TestScreens.text(fast, R.id.accountEdittext));
		assertEquals("pw1234", TestScreens.text(fast, R.id.pwdEdittext));
	}

	@Test
	public void payScreenShowsItsChannels() {
		// These are the extras the pay flow sends: callback info "uid,productId", callback URL,
		// price in hundredths, and item name.
		Intent intent = new Intent().putExtra("callbackinfo", "42,1001").putExtra("callbackurl", "")
				.putExtra("price", 600).putExtra("itemName", "金币");
		open(Payactivity.class, intent, R.id.button2, R.id.button3, R.id.button5, R.id.button6, R.id.button7);
	}
}
