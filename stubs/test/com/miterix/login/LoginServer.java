/*
 * Answers each request under /Platform/API/ by decoding its form body, dispatching on the rest of
 * the path and sending a JSON object with a result code, 0 on success. A client must call AuthCode
 * first: every other path, unknown ones included, is refused unless its form carries a code
 * AuthCode handed out. TelCertify stores a six-digit SMS code per phone for TelAuth and
 * FindPwd/Tel to check; registering gives an account or phone its password and a uid from 10001
 * up, and each login adds a token that TokenLogin accepts.
 */
package com.miterix.login;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the login server (a sign-in service, not rebuilt): an HTTPS server on 127.0.0.1:443,
 * with the key that the build makes and the tests' JVM trusts (javax.net.ssl.trustStore), that
 * answers the paths of PhoenixLoginSDK.m_sSDKServerUrl, reached through the hosts file stubs/hosts.
 * It keeps codes, SMS codes, accounts and tokens in memory for its run, and prints each SMS code it
 * sends.
 */
public class LoginServer implements HttpHandler {
	private static HttpsServer server;
	private static final SecureRandom random = new SecureRandom();
	private static final Set<String> codes = ConcurrentHashMap.newKeySet();
	private static final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();
	private static final Map<String, String> passwords = new ConcurrentHashMap<String, String>();
	private static final Map<String, String> tokens = new ConcurrentHashMap<String, String>();
	private static final Map<String, Integer> uids = new ConcurrentHashMap<String, Integer>();

	public static synchronized void start() throws Exception {
		if (server == null) {
			KeyStore keys = KeyStore.getInstance("PKCS12");
			char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
			try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
				keys.load(in, password);
			}
			KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keyManagers.init(keys, password);
			SSLContext tls = SSLContext.getInstance("TLS");
			tls.init(keyManagers.getKeyManagers(), null, null);
			server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
			server.setHttpsConfigurator(new HttpsConfigurator(tls));
			server.createContext("/Platform/API/", new LoginServer());
			server.start();
		}
	}

	/** The SMS code last sent to a phone. */
	public static String smsCode(String tel) {
		return smsCodes.get(tel);
	}

	public void handle(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			String[] kv = pair.split("=", 2);
			form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		String path = exchange.getRequestURI().getPath().substring("/Platform/API/".length());
		byte[] answer = answer(path, form).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, answer.length);
		OutputStream out = exchange.getResponseBody();
		out.write(answer);
		out.close();
	}

	private String answer(String path, Map<String, String> form) {
		if (path.equals("AuthCode")) {
			String code = newText("0123456789abcdef", 16);
			codes.add(code);
			return "{\"result\":0,\"code\":\"" + code + "\"}";
		}
		if (!codes.contains(form.get("code"))) {
			return "{\"result\":" + PhoenixLoginSDK.enError_CodeExpiredError + "}";
		}
		String tel = form.get("tel");
		switch (path) {
		case "Regist/TelCertify":
			return passwords.containsKey(tel) ? result(PhoenixLoginSDK.enError_PhoenAttestError) : sendSms(tel);
		case "FindPwd/TelCertify":
			return passwords.containsKey(tel) ? sendSms(tel) : result(PhoenixLoginSDK.enError_NoPhoenError);
		case "Regist/TelAuth":
			return result(smsMatches(form) ? 0 : PhoenixLoginSDK.enError_SmsCodeError);
		case "FindPwd/Tel":
			if (!smsMatches(form)) {
				return result(PhoenixLoginSDK.enError_SmsCodeError);
			}
			passwords.put(tel, form.get("pwd"));
			return result(0);
		case "Regist/TelRegist":
			return register(tel, form.get("pwd"));
		case "Regist/account/AcRegist":
			return register(form.get("account"), form.get("pwd"));
		case "Regist/account/AcRandom":
			String account;
			do {
				account = newText("abcdefghijkmnpqrstuvwxyz", 1) + newText("abcdefghijkmnpqrstuvwxyz23456789", 7);
			} while (passwords.containsKey(account));
			return "{\"result\":0,\"account\":\"" + account + "\",\"pwd\":\"" + newText("23456789", 8) + "\"}";
		case "Login/TelLogin":
			return login(tel, form.get("pwd"));
		case "Login/AcLogin":
			return login(form.get("account"), form.get("pwd"));
		case "Login/TokenLogin":
			return result(tokens.containsKey(form.get("token")) ? 0 : PhoenixLoginSDK.enError_AccountError);
		default:
			return result(404);
		}
	}

	private static String result(int result) {
		return "{\"result\":" + result + "}";
	}

	private static String sendSms(String tel) {
		String sms = newText("0123456789", 6);
		smsCodes.put(tel, sms);
		System.out.println("[login server] SMS code for " + tel + ": " + sms);
		return result(0);
	}

	private static boolean smsMatches(Map<String, String> form) {
		String sms = smsCodes.get(form.get("tel"));
		return sms != null && sms.equals(form.get("smsCode"));
	}

	private static String register(String account, String pwd) {
		if (passwords.putIfAbsent(account, pwd) != null) {
			return result(PhoenixLoginSDK.enError_PhoenOkError);
		}
		uids.put(account, 10001 + uids.size());
		return result(0);
	}

	private static String login(String account, String pwd) {
		if (pwd == null || !pwd.equals(passwords.get(account))) {
			return result(PhoenixLoginSDK.enError_AccountError);
		}
		String token = newText("0123456789abcdef", 32);
		tokens.put(token, account);
		return "{\"result\":0,\"token\":\"" + token + "\",\"nickname\":\"" + account + "\",\"uid\":"
				+ uids.get(account) + "}";
	}

	private static String newText(String alphabet, int length) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < length; i++) {
			text.append(alphabet.charAt(random.nextInt(alphabet.length())));
		}
		return text.toString();
	}
}
