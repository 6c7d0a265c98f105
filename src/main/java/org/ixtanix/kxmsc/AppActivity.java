/*
 * Hosts the game as a Cocos2d-x activity: onCreate hands the activity to each helper class so they
 * can reach it later, and keeps the screen on. Lifecycle callbacks are forwarded to GameData and
 * SDKPay, and the back key is consumed and turned into SDKPay's exit dialog.
 */
package org.ixtanix.kxmsc;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import org.ixtanix.pay.AdsTools;
import org.ixtanix.pay.SDKPay;
import org.ixtanix.utils.GameData;
import org.ixtanix.utils.GameNative;
import org.ixtanix.utils.ShareTools;
import org.ixtanix.utils.Utils;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AppActivity extends Cocos2dxActivity {

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back key events never reach the superclass, because true is returned for both down and
		// up; only the first down event (repeat count 0) opens the dialog, so holding the key does
		// not stack dialogs.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) { // 如果事件源的键盘或者其他硬件是静止的或者这个键是长时间按下的话，就会出现重复的大于1
				if (event.getRepeatCount() == 0) {
					onKeybackClicked();
				}
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		SDKPay.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utils.setContext(this);
		GameNative.setContext(this);
		GameData.setContext(this);
		ShareTools.setContext(this);
		AdsTools.setContext(this);
		SDKPay.setContext(this);
		// 不锁屏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Requests RGB565 colour with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}
	@Override
	protected void onDestroy() {
		SDKPay.sdkDestroy();
		super.onDestroy();
	}

	/**
	 * back键捕捉
	 */
	public void onKeybackClicked() {
		SDKPay.exitMessage();
	}

	@Override
	public void onPause() {
		super.onPause();
		GameData.onPause();
		SDKPay.sdkPause();
	}

	@Override
	protected void onRestart() {
		SDKPay.sdkRestart();
		super.onRestart();
	}

	@Override
	public void onResume() {
		super.onResume();
		GameData.onResume();
		SDKPay.sdkResume();
	}

	@Override
	protected void onStop() {
		SDKPay.sdkStop();
		super.onStop();
	}

}
