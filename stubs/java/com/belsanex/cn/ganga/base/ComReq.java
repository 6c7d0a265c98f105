package com.belsanex.cn.ganga.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Stand-in for the channel's order server. It reads the order request (two user ids, callback url,
 * callback info, price, then the two field groups to sign) and answers on the UI thread: status 0, a new
 * order id and a sign made from the request's fields.
 */
public class ComReq {
	private static int orders = 0;

	public void request(Context context, final IPW req, int reqId, int respId, final IHttpListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				IPR in = new IPR(req.toByteArray());
				in.readUTF8AsStringWithLength(2);
				in.readUTF8AsStringWithLength(2);
				in.readUTF8AsStringWithLength(2);
				in.readUTF8AsStringWithLength(2);
				in.readI32();
				String signed = in.readUTF8AsStringWithLength(2) + "&" + in.readUTF8AsStringWithLength(2);
				IPW out = new IPW();
				out.write(0);
				out.writeUTF8WithLength("SF" + (++orders), 2);
				out.writeUTF8WithLength(signed + "&mhtSignType=MD5&mhtSignature=" + md5(signed), 2);
				listener.response(true, new IPR(out.toByteArray()), null);
			}
		});
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
