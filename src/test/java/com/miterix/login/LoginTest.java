/*
 * Robolectric tests of the account flow, run through the real screens against LoginServer, which
 * startGame starts. SDKPay.sdkLogin opens PhoenixLoginActivity, and a successful login reaches the
 * game as nativeLogin(0, token, code), which ShadowGameNative records. Helpers register accounts
 * directly through PostMsgTask, open screens, and wait for toasts or calls while request threads
 * answer. The tests cover account and phone login, saved credentials, fast, phone and account
 * registration with their field checks, the password reset, and the no-network and failed-request
 * cases.
 */
package com.miterix.login;

import static org.ixtanix.kxmsc.TestScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.ixtanix.kxmsc.R;
import org.ixtanix.pay.SDKPay;
import org.ixtanix.utils.ShadowGameNative;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Before
	public void startGame() throws Exception {
		org.ixtanix.kxmsc.TestScreens.startGame();
	}

	/** Registers an account on the login server through its API, as another device would have. */
	private static void registered(int regist, String key, String account, String pwd) throws Exception {
		Map<String, String> form = new HashMap<String, String>();
		form.put("APIKEY", "key");
		form.put("code", new JSONObject(PostMsgTask.postForm(PhoenixLoginSDK.m_sSDKServerUrl[0], form)).getString("code"));
		form.put(key, account);
		form.put("pwd", pwd);
		assertEquals("{\"result\":0}", PostMsgTask.postForm(PhoenixLoginSDK.m_sSDKServerUrl[regist], form));
	}

	private static PhoenixLoginActivity openLogin() throws InterruptedException {
		SDKPay.sdkLogin();
		return next(PhoenixLoginActivity.class);
	}

	private static void login(String account, String pwd) throws InterruptedException {
		PhoenixLoginActivity login = openLogin();
		type(login, R.id.accountEdittext, account);
		type(login, R.id.pwdEdittext, pwd);
		click(login, R.id.btnLogin);
		awaitLoggedIn();
		// The login screen is checked only after the game has its result, because it closes itself
		// when the login succeeds.
		assertTrue(login.isFinishing());
	}

	/** The game received the server's token and code. */
	private static void awaitLoggedIn() throws InterruptedException {
		await(() -> !ShadowGameNative.calls.isEmpty());
		// The first recorded call must carry the token and auth code that PhoenixLoginSDK stored
		// from the server's answer.
		assertEquals("nativeLogin(0, " + PhoenixLoginSDK.m_sToken + ", " + PhoenixLoginSDK.m_sAuthCode + ")",
				ShadowGameNative.calls.get(0));
		// Token length 32.
		assertEquals(32, PhoenixLoginSDK.m_sToken.length());
	}

	@Test
	public void accountLoginReachesTheGameAndIsSaved() throws Exception {
		registered(PhoenixLoginSDK.enNetMsg_AcRegist, "account", "player01", "secret1");
		login("player01", "secret1");

		// A later login screen is filled with the account and password that the successful login
		// saved.
		PhoenixLoginActivity again = openLogin();
		assertEquals("player01", text(again, R.id.accountEdittext));
		assertEquals("secret1", text(again, R.id.pwdEdittext));
	}

	@Test
	public void savedAccountWithoutPasswordFillsTheAccountOnly() throws Exception {
		// The save file holds "account,password", so "player02," has an empty password, and only
		// the account field gets filled.
		Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "superfiresdk2011.sav").toPath(), "player02,".getBytes());
		PhoenixLoginActivity login = openLogin();
		assertEquals("player02", text(login, R.id.accountEdittext));
		assertEquals("", text(login, R.id.pwdEdittext));
	}

	@Test
	public void phoneLoginReachesTheGame() throws Exception {
		registered(PhoenixLoginSDK.enNetMsg_TelRegist, "tel", "13800000001", "secret2");
		login("13800000001", "secret2");
	}

	@Test
	public void loginScreenRefusesEmptyFieldsAndWrongPasswords() throws Exception {
		registered(PhoenixLoginSDK.enNetMsg_AcRegist, "account", "player03", "secret3");
		PhoenixLoginActivity login = openLogin();
		type(login, R.id.accountEdittext, "player03");
		// With no password typed, the first click gives the incomplete-fields toast. Then the
		// wrong password gives the credentials-error toast, and no login reaches the game.
		click(login, R.id.btnLogin);
		awaitToast("请将信息填写完整");

		type(login, R.id.pwdEdittext, "wrong1");
		click(login, R.id.btnLogin);
		awaitToast("账号或密码错误");
		assertTrue(ShadowGameNative.calls.isEmpty());
	}

	@Test
	public void registerPanelIsShownAndHidden() throws Exception {
		PhoenixLoginActivity login = openLogin();
		// The register panel starts hidden, TextRegister swaps it in for the login panel, and
		// btnCancel swaps them back.
		assertEquals(View.GONE, login.findViewById(R.id.Reative_Register).getVisibility());
		click(login, R.id.TextRegister);
		assertEquals(View.VISIBLE, login.findViewById(R.id.Reative_Register).getVisibility());
		assertEquals(View.GONE, login.findViewById(R.id.Reative_Login).getVisibility());
		click(login, R.id.btnCancel);
		assertEquals(View.GONE, login.findViewById(R.id.Reative_Register).getVisibility());
		assertEquals(View.VISIBLE, login.findViewById(R.id.Reative_Login).getVisibility());
	}

	@Test
	public void fastRegistrationShowsTheNewAccountThenLogsIn() throws Exception {
		click(openLogin(), R.id.btnFastRegister);
		PhoenixFastRegisterActivity fast = next(PhoenixFastRegisterActivity.class);
		String account = text(fast, R.id.accountEdittext);
		// The generated account is a lowercase letter followed by at least five lowercase letters
		// or digits, and the password is 8 characters long.
		assertTrue(account, account.matches("[a-z][a-z0-9]{5,}"));
		assertEquals(8, text(fast, R.id.pwdEdittext).length());

		click(fast, R.id.btnGoGame);
		// btnGoGame leaves one entry in the public DCIM directory, returns to the login screen and
		// logs in with the new account, which is then saved.
		assertEquals(1, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).list().length);
		next(PhoenixLoginActivity.class);
		awaitLoggedIn();
		assertEquals(account, PhoenixLoginSDK.getInstance().getSavePhoen());
	}

	private static PhoenixRegisterActivity openRegister(int button) throws InterruptedException {
		PhoenixLoginActivity login = openLogin();
		click(login, R.id.TextRegister);
		click(login, button);
		// Choosing a register type closes the login screen and opens PhoenixRegisterActivity.
		assertTrue(login.isFinishing());
		return next(PhoenixRegisterActivity.class);
	}

	private static void submit(PhoenixRegisterActivity register, String account, String pwd, String agPwd) {
		type(register, R.id.accountEdittext, account);
		type(register, R.id.pwdEdittext, pwd);
		type(register, R.id.agPwdEdittext, agPwd);
		click(register, R.id.btnRegister);
	}

	@Test
	public void phoneRegistrationChecksItsFieldsAndTheSmsCode() throws Exception {
		PhoenixRegisterActivity register = openRegister(R.id.btnTelRegister);
		// The checks run in this order: empty fields, different passwords, a password under 6
		// characters ("sec4" has 4), then a code typed before any was requested.
		click(register, R.id.btnRegister);
		awaitToast("请将信息填写完整");
		type(register, R.id.codeEditText, "000000");
		submit(register, "13800000004", "secret4", "secret5");
		awaitToast("两次密码不一致");
		submit(register, "13800000004", "sec4", "sec4");
		awaitToast("密码不能少于6位");
		submit(register, "13800000004", "secret4", "secret4");
		awaitToast("请获取验证码");

		click(register, R.id.btnCode);
		awaitToast("验证码已发送，请注意接收");
		String sms = LoginServer.smsCode("13800000004");
		// Chooses a code that is sure to differ from the real one, so the wrong-code toast
		// appears.
		type(register, R.id.codeEditText, sms.equals("000000") ? "111111" : "000000");
		click(register, R.id.btnRegister);
		awaitToast("短信验证码错误");

		// With the real SMS code the registration succeeds, returns to the login screen and logs
		// in.
		type(register, R.id.codeEditText, sms);
		click(register, R.id.btnRegister);
		next(PhoenixLoginActivity.class);
		awaitLoggedIn();
	}

	@Test
	public void expiredCodeAsksForANewOne() throws Exception {
		PhoenixRegisterActivity register = openRegister(R.id.btnTelRegister);
		type(register, R.id.accountEdittext, "13800000006");
		click(register, R.id.btnCode);
		awaitToast("验证码已发送，请注意接收");
		String first = LoginServer.smsCode("13800000006");
		type(register, R.id.codeEditText, first);
		// After the stored auth code is overwritten, registration shows the expiry toast, and the
		// app then gets a new code by itself. The server's SMS code for the number changes and
		// m_sAuthCode loses the overwritten value.
		PhoenixLoginSDK.m_sAuthCode = "expired";
		submit(register, "13800000006", "secret6", "secret6");
		awaitToast("验证码过期，请重输");
		await(() -> !first.equals(LoginServer.smsCode("13800000006")));
		assertTrue(!"expired".equals(PhoenixLoginSDK.m_sAuthCode));
	}

	@Test
	public void accountRegistrationChecksTheNameThenRegisters() throws Exception {
		PhoenixRegisterActivity register = openRegister(R.id.btnUserRegister);
		// The name checks run in this order: first character a letter ("1player"), only letters
		// and digits ("player_7"), then at least 6 characters ("play7" has 5).
		submit(register, "1player", "secret7", "secret7");
		awaitToast("用户名第1位必须为字母");
		submit(register, "player_7", "secret7", "secret7");
		awaitToast("非法字符，请输入字母或数字");
		submit(register, "play7", "secret7", "secret7");
		awaitToast("用户名不能少于6位");

		submit(register, "player07", "secret7", "secret7");
		next(PhoenixLoginActivity.class);
		awaitLoggedIn();
	}

	@Test
	public void takenAccountShowsTheServersErrorCode() throws Exception {
		registered(PhoenixLoginSDK.enNetMsg_AcRegist, "account", "player08", "secret8");
		PhoenixRegisterActivity register = openRegister(R.id.btnUserRegister);
		// The account was registered directly first, so the server refuses it and the screen shows
		// the matching already-registered toast.
		submit(register, "player08", "secret8", "secret8");
		awaitToast("账号已注册，请登录");
	}

	@Test
	public void forgottenPasswordIsChangedWithTheSmsCode() throws Exception {
		registered(PhoenixLoginSDK.enNetMsg_TelRegist, "tel", "13800000009", "secret9");
		click(openLogin(), R.id.btnForgetpwd);
		PhoenixFgPasswordActivity forgot = next(PhoenixFgPasswordActivity.class);
		// An unregistered number is refused. A registered one gets an SMS code and opens
		// PhoenixModifyPwdActivity, and after the change the login screen is filled with the
		// number and the new password.
		type(forgot, R.id.accountEdittext, "13900000009");
		click(forgot, R.id.btnOk);
		awaitToast("手机号未认证，请注册");

		type(forgot, R.id.accountEdittext, "13800000009");
		click(forgot, R.id.btnOk);
		awaitToast("手机号确认，验证码已发送!");
		PhoenixModifyPwdActivity modify = next(PhoenixModifyPwdActivity.class);
		type(modify, R.id.pwdEdittext, "newpass9");
		type(modify, R.id.agPwdEdittext, "newpass9");
		type(modify, R.id.SmsCodeEditText, LoginServer.smsCode("13800000009"));
		click(modify, R.id.btnOk);
		awaitToast("密码修改成功");
		PhoenixLoginActivity login = next(PhoenixLoginActivity.class);
		assertEquals("13800000009", text(login, R.id.accountEdittext));
		assertEquals("newpass9", text(login, R.id.pwdEdittext));
	}

	@Test
	public void userAgreementLinkOpensTheBrowser() throws Exception {
		PhoenixRegisterActivity register = openRegister(R.id.btnTelRegister);
		click(register, R.id.TextUserRA);
		// TextUserRA starts an ACTION_VIEW intent for the user agreement page.
		Intent view = shadowOf(register).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.game-portal.example/UserRA/userRA.htm", view.getDataString());
	}

	@Test
	public void noNetworkIsToldBeforeAnyRequest() throws Exception {
		PhoenixLoginActivity login = openLogin();
		// The network is removed after the screen opens, so the login click reports no network.
		shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		type(login, R.id.accountEdittext, "player10");
		type(login, R.id.pwdEdittext, "secret10");
		click(login, R.id.btnLogin);
		awaitToast("无网络，请检查网络!");
	}

	@Test
	public void failedRequestsBecomeErrorCodes() {
		Map<String, String> form = new HashMap<String, String>();
		// PostMsgTask turns failures into result JSON instead of throwing. A missing APIKEY or an
		// unserved path gives 2999, and an unresolvable host gives 3000.
		assertEquals("{\"result\":2999}", PostMsgTask.postForm(PhoenixLoginSDK.m_sSDKServerUrl[0], form));
		form.put("APIKEY", "key");
		assertEquals("{\"result\":2999}", PostMsgTask.postForm("https://www.login-platform.example/nowhere", form));
		assertEquals("{\"result\":3000}", PostMsgTask.postForm("http://unknown-host.example/", form));
	}
}
