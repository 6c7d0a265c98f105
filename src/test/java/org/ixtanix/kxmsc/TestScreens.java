package org.ixtanix.kxmsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.miterix.login.LoginServer;
import com.miterix.login.PhoenixLoginSDK;

import java.util.function.BooleanSupplier;

import org.ixtanix.pay.SDKPay;
import org.ixtanix.utils.ShadowGameNative;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Drives the app as a user would: starts the game, opens the screens it starts, types and clicks. */
public final class TestScreens {

	/** Clears what a new process would not have: the SDKs' singletons and flags. */
	public static void freshProcess() {
		ReflectionHelpers.setStaticField(SDKPay.class, "isInit", false);
		ReflectionHelpers.setStaticField(PhoenixLoginSDK.class, "sPhoenixLogin", null);
		ReflectionHelpers.setStaticField(PhoenixLoginSDK.class, "m_isRegistOk", false);
		ShadowGameNative.calls.clear();
	}

	/** Starts the game afresh, with the login server stand-in running. */
	public static AppActivity startGame() throws Exception {
		LoginServer.start();
		freshProcess();
		return Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	/** Runs the UI thread until the condition holds, while request threads answer. */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}

	/** Opens the next screen the app starts, which must be of the given class. */
	public static <T extends Activity> T next(Class<T> screen) throws InterruptedException {
		Intent[] started = new Intent[1];
		await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals(screen.getName(), started[0].getComponent().getClassName());
		return Robolectric.buildActivity(screen, started[0]).setup().get();
	}

	public static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	public static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for a toast with this text. */
	public static void awaitToast(String toast) throws InterruptedException {
		await(() -> ShadowToast.showedToast(toast));
	}
}
