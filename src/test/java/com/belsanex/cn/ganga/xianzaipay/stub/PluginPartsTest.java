/*
 * Tests the channel plug-in parts other than payment. ChannelConfig is read from its shipped file,
 * and ActivityStub.onCreate starts YijieUserCenter with that config and the plug-in's user
 * listener. GangaSFUserListener turns user-center callback codes into SFOnlineLoginListener calls
 * and shows or hides the float view. The exiter leaves the exit to the game.
 */
package com.belsanex.cn.ganga.xianzaipay.stub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;
import com.belsanex.cn.ganga.xianzaipay.config.ChannelConfig;
import com.belsanex.ganga.usercenter.SFUserCenter;
import com.belsanex.ganga.usercenter.YijieUserCenter;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PluginPartsTest {

	@Test
	public void channelConfigIsReadFromTheShippedFileAndStartsTheUserCenter() {
		ChannelConfig config = ChannelConfig.getInstance();
		assertEquals("YOUR_XIANZAIPAY_APP_ID", config.getAppId());
		assertEquals("YOUR_NOTIFY_URL", config.getNotifyUrl());
		assertEquals("YOUR_USERCENTER_APP_KEY", config.appKey);
		assertEquals("YOUR_USERCENTER_APP_SECRET", config.appSecret);
		assertTrue(config.isEnabled());
		assertEquals(0, config.buoyFlag + config.skinIndex + config.switchAccountFlag);

		// showBuoy is cleared first, so the assertion below shows that onCreate set it.
		YijieUserCenter.showBuoy = false;
		new ActivityStub().onCreate(Robolectric.buildActivity(Activity.class).get());
		assertEquals(config.appSecret, YijieUserCenter.appSecret);
		assertTrue(YijieUserCenter.showBuoy && YijieUserCenter.switchAccount);
		assertEquals(ActivityStub.getUserListener(), YijieUserCenter.listener);
	}

	@Test
	public void missingChannelConfigLeavesTheUserCenterOff() throws Exception {
		// A URLClassLoader with a null parent loads ChannelConfig again from the build output, and
		// its getResource returns null, so the config file cannot be found.
		ClassLoader noConfig = new URLClassLoader(new URL[] {new File("target/classes").toURI().toURL()}, null) {
			@Override
			public URL getResource(String name) {
				return null;
			}
		};
		// The class from that loader is a different type from the test's ChannelConfig, so it is
		// called only through reflection.
		Object config = noConfig.loadClass(ChannelConfig.class.getName()).getMethod("getInstance").invoke(null);
		assertEquals(false, config.getClass().getMethod("isEnabled").invoke(config));
	}

	@Test
	public void userCenterLoginAndLogoutReachTheLoginListener() {
		final List<String> events = new ArrayList<String>();
		GangaSFUserListener listener = new GangaSFUserListener(Robolectric.buildActivity(Activity.class).get());
		listener.setOriListener(new SFOnlineLoginListener() {
			public void onLoginSuccess(SFOnlineUser user, Object customParams) {
				events.add("in " + user.id + " " + user.name + " " + user.token);
			}

			public void onLoginFailed(String reason, Object customParams) {
				events.add("failed");
			}

			public void onLogout(Object customParams) {
				events.add("out");
			}
		});
		// Code 2 with userid, username and sessionid calls onLoginSuccess with id, name and token,
		// shows the float view and sets IUtils' user id.
		listener.onCallBack(2, "{\"userid\":\"77\",\"username\":\"ann\",\"sessionid\":\"s1\"}");
		assertTrue(SFUserCenter.instance().floatViewShown);
		assertEquals("77", IUtils.getUserId());
		// Code 6 reports onLoginFailed, and code 7 reports onLogout and hides the float view.
		listener.onCallBack(6, "");
		listener.onCallBack(7, "");
		assertFalse(SFUserCenter.instance().floatViewShown);
		assertEquals("[in 77 ann s1, failed, out]", events.toString());
	}

	@Test
	public void exiterLeavesTheExitToTheGame() {
		final List<String> events = new ArrayList<String>();
		// A null activity is passed, and onNoExiterProvide must run before exit returns, because
		// the events are checked right after.
		new AdapterFactory().exiter().exit(null, new SFOnlineExitListener() {
			public void onNoExiterProvide() {
				events.add("no exiter");
			}
		});
		assertEquals("[no exiter]", events.toString());
	}
}
