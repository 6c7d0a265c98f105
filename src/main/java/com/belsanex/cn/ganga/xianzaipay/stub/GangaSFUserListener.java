/*
 * Turns user-center state callbacks into calls on the game-facing login listener. On code 2 it
 * parses the JSON message for user id, name and session id, builds an SFOnlineUser, reports
 * success and shows the floating view. Code 6 reports a failure; code 7 reports a logout and hides
 * the floating view. Nothing is reported until setOriListener supplies a listener, and the context
 * must be an Activity because the floating-view calls cast it.
 */
package com.belsanex.cn.ganga.xianzaipay.stub;

import android.app.Activity;
import android.content.Context;

import com.belsanex.cn.ganga.base.ISFOnlineUserHoloder;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;
import com.belsanex.cn.yijie.user.YijieUserListener;
import com.belsanex.ganga.usercenter.SFUserCenter;

import org.json.JSONException;
import org.json.JSONObject;

public class GangaSFUserListener implements YijieUserListener {

	private static String USER_ID = "userid";
	private static String USER_NAME = "username";
	private static String SESSION_ID = "sessionid";
	private SFOnlineLoginListener mOriLoginListener;
	private Context mContext;
	/**
	 * Static, so it holds the name from the latest successful login across all instances.
	 */
	public static String userName;

	public GangaSFUserListener( Context context) {
		mContext = context;
	}

	@Override
	public void onCallBack(int stateCode, String stateMsg) {

		// 2: login succeeded, 6: login failed, 7: logged out
		if (stateCode == 2) {

			if (mOriLoginListener != null) {

				// A missing key makes getString throw JSONException, which is printed and skips
				// both the success report and the floating view.
				try {
					JSONObject json = new JSONObject(stateMsg);
					String userid = json.getString(USER_ID);
					userName = json
							.getString(GangaSFUserListener.USER_NAME);
					String sessionid = json.getString(GangaSFUserListener.SESSION_ID);
					SFOnlineUser onlineUser = ISFOnlineUserHoloder 
							.createUser(mContext, userid, userName, sessionid);
					mOriLoginListener.onLoginSuccess(onlineUser, "Login");
					SFUserCenter.instance().showFloatView(
							(Activity) mContext, 0);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else if (stateCode == 6) {

			if (mOriLoginListener != null) {
				mOriLoginListener.onLoginFailed("", "Logout");
			}
		} else if (stateCode == 7) {

			if (mOriLoginListener != null) {
				mOriLoginListener.onLogout("Logout");
			}
			// Hidden on logout even when no listener has been set.
			SFUserCenter.instance().hideFloatView(
					(Activity) mContext);
		}
	}

	public void setOriListener(SFOnlineLoginListener oriListener) {
		mOriLoginListener = oriListener;
	}
}
