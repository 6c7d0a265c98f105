/*
 * Tests of the game activity. The launcher intent resolves to AppActivity, and setting it up
 * installs a Cocos2dx GL view with 5-bit red and an 8-bit stencil, keeps the screen on and starts
 * the user center with the plug-in listener and config key. The back key and SDKPay.sdkExit both
 * show an exit confirmation, and cancelling it leaves the game running. A full lifecycle run,
 * including onActivityResult, ends with the activity destroyed.
 */
package org.ixtanix.kxmsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.belsanex.cn.ganga.xianzaipay.config.ChannelConfig;
import com.belsanex.cn.ganga.xianzaipay.stub.ActivityStub;
import com.belsanex.ganga.usercenter.YijieUserCenter;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.ixtanix.pay.SDKPay;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	@Test
	public void launcherStartsTheGameWithItsGlViewAndThePlugin() {
		TestScreens.freshProcess();
		// The listener is cleared first, so assertSame shows that this launch set it.
		YijieUserCenter.listener = null;
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(AppActivity.class.getName(), launch.getComponent().getClassName());
		AppActivity activity = Robolectric.buildActivity(AppActivity.class, launch).setup().get();

		ViewGroup content = activity.findViewById(android.R.id.content);
		// The GL view is the first child of the content view, and its config chooser's size fields
		// are private, so they are read by reflection.
		Cocos2dxGLSurfaceView view = (Cocos2dxGLSurfaceView) content.getChildAt(0);
		Object chooser = ReflectionHelpers.getField(view, "mEGLConfigChooser");
		assertEquals(5, (int) ReflectionHelpers.getField(chooser, "mRedSize"));
		assertEquals(8, (int) ReflectionHelpers.getField(chooser, "mStencilSize"));
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertSame(ActivityStub.getUserListener(), YijieUserCenter.listener);
		assertEquals(ChannelConfig.getInstance().appKey, YijieUserCenter.appKey);
	}

	/** The exit dialog asks first; cancel keeps the game. */
	private static void cancelExitDialog(AppActivity game) {
		// Runs pending main-thread work, so the latest dialog is the exit dialog.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定退出游戏？", shadowOf(dialog).getMessage().toString());
		Button cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("取消", cancel.getText().toString());
		cancel.performClick();
		// Idles again so the dismissal is processed before the dialog and activity are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(game.isFinishing());
	}

	@Test
	public void backKeyAsksBeforeLeaving() throws Exception {
		AppActivity game = TestScreens.startGame();
		// The back key is consumed, so the activity asks before leaving instead of finishing.
		assertTrue(game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		cancelExitDialog(game);
	}

	@Test
	public void sdkExitAsksBeforeLeaving() throws Exception {
		AppActivity game = TestScreens.startGame();
		SDKPay.sdkExit();
		cancelExitDialog(game);
	}

	@Test
	public void lifecyclePassesThroughTheGame() {
		TestScreens.freshProcess();
		ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
		// Goes through pause, stop, restart, start and resume to check that each callback passes
		// through the game without error.
		game.pause().stop().restart().start().resume();
		// Called directly with request code 0 and an empty intent while the activity is resumed.
		game.get().onActivityResult(0, Activity.RESULT_OK, new Intent());
		game.pause().stop().destroy();
		assertTrue(game.get().isDestroyed());
	}
}
