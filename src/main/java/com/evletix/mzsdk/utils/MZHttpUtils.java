/*
 * Provides blocking HTTP helpers that return the response body as a string, or null on any
 * failure, because every exception is caught and printed rather than thrown. The Map overloads of
 * httpGet and httpPost turn the entries into name-value pairs and delegate to the List overloads,
 * which URL-encode them as UTF-8 and send them as a query string or as a form body over
 * HttpURLConnection. Two further httpPost overloads send a raw byte array as octet-stream, or a
 * string through Apache DefaultHttpClient. Every call blocks, so on Android it must run off the
 * main thread.
 */
package com.evletix.mzsdk.utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class MZHttpUtils {

	/**
	 * The map's iteration order sets the parameter order, and a null map sends no parameters.
	 */
	public static String httpGet(String url, Map<String, String> params) {
		List<NameValuePair> qparams = new ArrayList<NameValuePair>();
		if (params != null) {
			for (String key : params.keySet()) {
				qparams.add(new BasicNameValuePair(key, params.get(key)));
			}
		}
		return httpGet(url, qparams);
	}

	public static String httpGet(String baseUrl, List<NameValuePair> params) {
		
		InputStreamReader in = null;
		String paramsStr = "";
		if (params != null) {
			paramsStr = URLEncodedUtils.format(params, "UTF-8");
		}
		// Encoding gives e.g. a=1 and b="x y" as "a=1&b=x+y"; with null params the URL still ends
		// in "?", so "/p" becomes "/p?".
		String fullUrl = baseUrl + "?" + paramsStr;
		Log.d("MZSDK",fullUrl);
		StringBuffer buffer = null;
		HttpURLConnection connection = null;
		try {
			// 实例化URL
			URL urlObj = new URL(fullUrl);
			// 实例化HttpURLConnection
			connection = (HttpURLConnection) urlObj.openConnection();

			in = new InputStreamReader(connection.getInputStream());
			BufferedReader bufferedReader = new BufferedReader(in);
			buffer = new StringBuffer();
			String line = "";
			// readLine drops line terminators, so a body of "a\nb" comes back as "ab".
			while ((line = bufferedReader.readLine()) != null) {
				buffer.append(line);
			}
			return buffer.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 关闭HttpURLConnection
			if (connection != null)
				connection.disconnect();
			// 关闭inputStream
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	public static String httpPost(String url, Map<String, String> params) {
		List<NameValuePair> qparams = new ArrayList<NameValuePair>();
		if (params != null) {
			for (String key : params.keySet()) {
				qparams.add(new BasicNameValuePair(key, params.get(key)));
			}
		}
		return httpPost(url, qparams);
	}

	/**
	 * The form body is the same encoded text that httpGet places after "?", e.g. "a=1&b=2".
	 */
	public static String httpPost(String baseUrl, List<NameValuePair> params) {
		InputStreamReader in = null;
		String paramsStr = "";
		if (params != null) {
			paramsStr = URLEncodedUtils.format(params, "UTF-8");
		}
		HttpURLConnection connection = null;
		DataOutputStream dos = null;
		StringBuffer buffer = null;
		try {
			URL urlObj = new URL(baseUrl);
			connection = (HttpURLConnection) urlObj.openConnection();
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");// 设定请求的方法为"POST"，默认是GET
			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			connection.setRequestProperty("Charset", "utf-8");

			dos = new DataOutputStream(connection.getOutputStream());
			// writeBytes keeps only the low byte of each char, which loses nothing here because
			// URL encoding leaves only ASCII.
			dos.writeBytes(paramsStr);
			dos.flush();
			// The request body must be fully written and closed before getInputStream sends it and
			// reads the reply.
			dos.close();

			in = new InputStreamReader(connection.getInputStream());
			BufferedReader bufferedReader = new BufferedReader(in);
			buffer = new StringBuffer();
			String line = "";
			while ((line = bufferedReader.readLine()) != null) {
				buffer.append(line);
			}
			return buffer.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 关闭HttpURLConnection
			if (connection != null)
				connection.disconnect();
			// 关闭inputStream
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * 以application/octet-stream方式POST二进制数据，返回应答文本，失败时返回null。
	 */
	public static String httpPost(String urlString, byte[] data) {
		HttpURLConnection httpUrlConnection = null;
		try {
			URL url = new URL(urlString);

			Log.d("mzsdk", "httpPost = " + urlString);

			httpUrlConnection = (HttpURLConnection) url.openConnection();
			// 指定包含 POST 请求的二进制文件。
			httpUrlConnection.setRequestMethod("POST");
			httpUrlConnection.setDoOutput(true);
			httpUrlConnection.setDoInput(true);
			httpUrlConnection.setUseCaches(false);
			httpUrlConnection.setRequestProperty("Content-Type",
					"application/octet-stream"); // 指定请求包含二进制文件。
			OutputStream out = httpUrlConnection.getOutputStream(); // 获取请求包的输出流。
			out.write(data); // 向请求包写入二进制文件。
			out.flush();
			out.close();

			// Lines are joined without terminators, as in the other HttpURLConnection overloads.
			InputStreamReader in = new InputStreamReader(
					httpUrlConnection.getInputStream());
			BufferedReader bufferedReader = new BufferedReader(in);
			StringBuffer buffer = new StringBuffer();
			String line = "";
			while ((line = bufferedReader.readLine()) != null) {
				buffer.append(line);
			}

			return buffer.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (httpUrlConnection != null) {
				httpUrlConnection.disconnect();
			}
		}
		return null;
	}

	public static String httpPost(String urlString, String content) {
		String result = null;
		// A new client is built on every call and torn down in finally, so no connections are
		// shared between calls.
		HttpClient httpClient = new DefaultHttpClient(); // 创建DefaultHttpClient对象
		try {
			// 创建一个HttpPost对象
			HttpPost httpPost = new HttpPost(urlString);
			// The UTF-8 charset makes non-ASCII text encode correctly, and the entity is labelled
			// text/plain with that charset.
			HttpEntity httpEntity = new StringEntity(content, "UTF-8"); // 解决中文乱码问题
			httpPost.setEntity(httpEntity); // 使用HttpClient发送HttpPost请求,并返回HttpResponse对象
			HttpResponse httpResponse = httpClient.execute(httpPost);
			int resultCode = httpResponse.getStatusLine().getStatusCode();
			Log.i("MZSDK", "getorderid retcode:" + resultCode); // 若状态码为200
																// ok
			if (resultCode == 200) {
				result = EntityUtils // 取出应答字符串
						.toString(httpResponse.getEntity(), "UTF-8");
				Log.i("MZSDK", "getorderid result:" + result);
			}
		} catch (Exception e) {
			Log.i("MZSDK", "httpPost Exception e:" + e.getMessage());
			e.printStackTrace();
		} finally {
			// 关闭连接，未读完的应答也随之释放
			httpClient.getConnectionManager().shutdown();
		}

		Log.i("MZSDK", "httpPost return result:" + result);
		return result;
	}

}
