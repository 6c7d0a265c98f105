/*
 * Network task that stores a message type, a parameter map and an activity. When run, it sends the
 * parameters to the server URL for that message type through the SDK, and passes along a
 * ResponseHandler that keeps a reference back to this task. The static postForm performs a
 * blocking, UTF-8 form-encoded HTTP POST. On HTTP 200 it returns the response body; otherwise it
 * returns a small JSON object whose result is 2999 or 3000, depending on how the request failed.
 */
package com.miterix.login;

import android.app.Activity;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class PostMsgTask implements CommonUtil.PhoenixTask{
	
	private int msgType;
	private Map params;
	/**
	 * Package-private so ResponseHandler can reach the SDK through postTask.sdk.
	 */
	PhoenixLoginSDK sdk;
	private Activity activity;

	PostMsgTask(PhoenixLoginSDK sdk,int msgType, Map params,  Activity activity){
		this.sdk = sdk;
		this.msgType = msgType;
		this.params = params;
		this.activity = activity;
		
	}

	/**
	 * Leaves every field null; only the static postForm is meaningful on such an instance.
	 */
	public PostMsgTask() {
	}

	public static String postForm(String url, Map<String, String> params)

	{
		HttpPost request = new HttpPost(url); // 定义HttpPost 请求

		// With null or empty params no request is made and the 2999 result is returned.
		if (params != null && !params.isEmpty())

		{

			List<org.apache.http.NameValuePair> formParams = new ArrayList<org.apache.http.NameValuePair>();
			for (Map.Entry<String, String> entry : params.entrySet())

			{
				formParams.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
			}
			// Both the connect timeout and the socket read timeout are 5000 ms.
			HttpParams httpParameters = new BasicHttpParams();
			// 设置连接超时时间 
			HttpConnectionParams.setConnectionTimeout(httpParameters, 5000); 
			// 设置请求超时时间 
			HttpConnectionParams.setSoTimeout(httpParameters, 5000); 
			HttpClient httpclient = new DefaultHttpClient(httpParameters); // 定义HttpClient
			try { 

				request.setEntity(new UrlEncodedFormEntity(formParams, "UTF-8")); // 提交UTF-8格式数据

				HttpResponse response = httpclient.execute(request);

				// Any status other than 200 maps to 2999, the same code as a failed body read.
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) // 判断请求是否成功

				{ 

					// 获取执行 POST 提交返回的字符串

					try { 

						String strResult = EntityUtils.toString(response.getEntity());

						return strResult;

					} catch (Exception e) { 

						return "{\"result\":2999}";

					} 

				} else { // 请求失败

					return "{\"result\":2999}";

				}

			} catch (UnsupportedEncodingException e)

			{

				e.printStackTrace();

				return "{\"result\":2999}";

			} catch (Exception e)

			{

				// The order of the checks matters: SocketTimeoutException is tested before the
				// general IOException branch, so a read timeout yields 2999, while HttpException,
				// connect timeouts, unknown hosts and other IO errors yield 3000.
				if (e instanceof HttpException) 
				{ 

					e.printStackTrace();

					return "{\"result\":3000}";

				} else if (e instanceof SocketTimeoutException) 
				{ 

					// 请求超时 
					e.printStackTrace();

					return "{\"result\":2999}";
					
				} else if (e instanceof ConnectTimeoutException) 
				{ 

					// 连接超时 
					e.printStackTrace();
					
					return "{\"result\":3000}";
					
				} else if (e instanceof UnknownHostException) 
				{ 

					// 主机未找到 
					e.printStackTrace();
					
					return "{\"result\":3000}";
				} else if (e instanceof IOException) 
				{ 

					// IO 异常 
					e.printStackTrace();
					
					return "{\"result\":3000}";
				} else 
				{ 
					e.printStackTrace();
					return "{\"result\":2999}";
				}

			} finally {
				// Runs on every exit from the try block, including the early returns, so each
				// call's client is shut down.
				httpclient.getConnectionManager().shutdown();
			}

		} else {

			return "{\"result\":2999}";
		}

	}
	
	 @Override
	   public void execute() {
		 // msgType indexes m_sSDKServerUrl directly, so it must be a valid index into that array.
		 sdk.sendMsg(PhoenixLoginSDK.m_sSDKServerUrl[msgType], msgType, params,  new ResponseHandler(this, activity));
	   }
}
