/*
 * Gives the login screens a network check, an MD5 hex digest, and toast and progress-dialog calls
 * that may be made from any thread. A single progress dialog lives in a static field. showProgress
 * closes any dialog still open, shows a new one and then runs its task. dismissProgress, also
 * reached through dismissLoading, later closes that dialog and clears the field. Both steps run on
 * the main thread, so the field is only changed there.
 */
package com.miterix.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Login requests answer on their own thread, so the UI work here is handed to the UI thread.
 */
public class CommonUtil {
	/**
	 * Read and written only inside main-thread runnables, so showProgress and dismissProgress
	 * never race on it.
	 */
	private static ProgressDialog progressDialog = null;

	public interface PhoenixTask {
		void execute();
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// A null result means there is no active network, so this yields false rather than
		// throwing.
		return info != null && info.isConnected();
	}

	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			// Signum 1 makes the digest a positive number, and %032x pads it with zeros to 32 hex
			// digits, so a digest whose first byte is 0x0f still starts with "0f".
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			// Java platforms are required to provide MD5, so this is only reached on a broken
			// runtime.
			throw new IllegalStateException(e);
		}
	}

	public static void showToast(final Activity activity, final String msg) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Shows a progress dialog in place of the one before, then starts the task.
	 */
	public static void showProgress(final Activity activity, final String msg, final PhoenixTask task) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				progressDialog = ProgressDialog.show(activity, null, msg);
				// The task runs on the UI thread just after the dialog appears, so blocking work
				// inside it would also stall the dialog.
				task.execute();
			}
		});
	}

	public static void dismissProgress() {
		// A main-looper Handler is used because no activity is passed in, which lets the game call
		// this from a request thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
			}
		});
	}

	/**
	 * Does the same as dismissProgress.
	 */
	public static void dismissLoading() {
		dismissProgress();
	}
}
