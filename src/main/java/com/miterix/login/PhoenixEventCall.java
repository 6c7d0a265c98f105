package com.miterix.login;

/**
 * The game's callback for login events (PhoenixLoginSDK.Event_LonginOk, Event_LonginSend).
 */
public interface PhoenixEventCall {
	void onResult(int requestCode, String message);
}
