/*
 * Static helpers that send GET and POST requests with Apache HttpClient, each building a new
 * DefaultHttpClient per call and shutting its connection manager down before returning, so no
 * connection is shared between calls. The String-returning variants run in a caller-supplied
 * HttpContext and hand back the decoded body, or an empty string after a caught exception. The
 * ServiceResult-returning variants set 12 s connect and 20 s read timeouts, branch on the status
 * code and turn the body into a ServiceResult. Form fields go from a Map through map2pairList into
 * a URL-encoded entity, or into multipart parts for postfile.
 */
package net.miriria.network;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.miriria.model.ServiceResult;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * 本类用于处理向远程服务器进行的访问
 * 
 */
public class HttpUtils {
	/**
	 * Fetches url with GET and decodes the body as UTF-8. Any protocol or I/O failure is only
	 * printed, so the caller gets an empty string and cannot tell a failure from an empty body.
	 * The client is shut down before returning.
	 */
	public static String get(String url, HttpContext httpcontext) {

		HttpClient httpclient = new DefaultHttpClient();
		HttpGet httpget = new HttpGet(url);
		String str = "";
		Log.i("URL", url.toString());
		try {
			HttpResponse response = httpclient.execute(httpget, httpcontext);
			HttpEntity entity = response.getEntity();
			str = EntityUtils.toString(entity, "UTF-8");

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}
		httpclient.getConnectionManager().shutdown();

		return str;
	}

	/**
	 * Same as the UTF-8 get, but the body is decoded with charsetName.
	 */
	public static String get(String url, HttpContext httpcontext,
			String charsetName) {

		HttpClient httpclient = new DefaultHttpClient();
		HttpGet httpget = new HttpGet(url);
		String str = "";
		try {
			HttpResponse response = httpclient.execute(httpget, httpcontext);
			HttpEntity entity = response.getEntity();
			str = EntityUtils.toString(entity, charsetName);

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}
		// Shutdown sits after the try, so it is reached both after success and after either caught
		// exception.
		httpclient.getConnectionManager().shutdown();
		return str;
	}

	/**
	 * Copies each map entry into a BasicNameValuePair in the map's iteration order, which becomes
	 * the field order of the encoded form; e.g. {a=1} yields [a=1]. A null map throws
	 * NullPointerException from entrySet().
	 */
	public static List<NameValuePair> map2pairList(Map<String, String> datamap) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> entry : datamap.entrySet()) {
			params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
		return params;
	}

	/**
	 * Post调用
	 */
	public static String post(String url, Map<String, String> data,
			HttpContext httpcontext) {

		HttpClient httpclient = new DefaultHttpClient();
		String str = "";
		try {
			// Encodes the fields as application/x-www-form-urlencoded, e.g. {q=a b} becomes q=a+b;
			// the UnsupportedEncodingException catch must come before IOException because it is a
			// subclass of it.
			HttpEntity requestHttpEntity = new UrlEncodedFormEntity(
					map2pairList(data), "UTF-8");
			HttpPost httpPost = new HttpPost(url);
			Log.i("URL", url.toString());
			httpPost.setEntity(requestHttpEntity);
			// State kept in the caller's context, such as a cookie store, carries over between
			// calls that share that context.
			HttpResponse response = httpclient.execute(httpPost, httpcontext);
			HttpEntity entity = response.getEntity();
			str = EntityUtils.toString(entity, "UTF-8");

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// 释放连接
			httpclient.getConnectionManager().shutdown();
		}
		return str;
	}

	/**
	 * Post调用
	 */
	public static String post(String url, Map<String, String> data,
			HttpContext httpcontext, String charsetName) {

		HttpClient httpclient = new DefaultHttpClient();
		String str = "";
		try {
			HttpEntity requestHttpEntity = new UrlEncodedFormEntity(
					map2pairList(data), charsetName);
			HttpPost httpPost = new HttpPost(url);
			Log.i("URL", url.toString());
			httpPost.setEntity(requestHttpEntity);
			HttpResponse response = httpclient.execute(httpPost, httpcontext);
			HttpEntity entity = response.getEntity();
			str = EntityUtils.toString(entity, charsetName);

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// 释放连接
			httpclient.getConnectionManager().shutdown();
		}
		return str;
	}

	/**
	 * Unlike the context-taking overloads, this one reports its outcome through a ServiceResult
	 * rather than a bare string.
	 */
	public static ServiceResult post(String url, Map<String, String> data) {

		HttpClient httpclient = new DefaultHttpClient();
		ServiceResult tr = new ServiceResult();
		try {
			HttpEntity requestHttpEntity = new UrlEncodedFormEntity(
					map2pairList(data), "utf-8");
			HttpPost httpPost = new HttpPost(url);
			Log.i("URL", url.toString());
			httpPost.setEntity(requestHttpEntity);
			// Timeouts are in milliseconds: 12000 gives 12 s to connect, and SOCKETOUT 20000
			// allows 20 s without data while reading.
			int HTTPTIMEOUT = 12000;// 连接超时
			httpclient.getParams().setParameter("http.connection.timeout",
					HTTPTIMEOUT);

			HttpContext httpContext = new BasicHttpContext();
			httpContext.setAttribute("http.cookie-store",
					new BasicCookieStore());
			int SOCKETOUT = 20000;// 数据超时
			httpclient.getParams().setParameter("http.socket.timeout",
					SOCKETOUT);

			HttpResponse response = httpclient.execute(httpPost);
			int statusCode = response.getStatusLine().getStatusCode();
			HttpEntity entity = response.getEntity();
			Log.i("获取网络数据标识", statusCode + ">>>");
			// Only 200 reads the body; 404 and every other code set an error message without
			// consuming the entity, which the shutdown in finally then discards.
			switch (statusCode) {
			case HttpStatus.SC_OK:// 状态标识为200时表示返回值正常
				String str = EntityUtils.toString(entity, "utf-8");
				// DeserializeObject returns a result instead of filling tr, so its return value
				// replaces tr; a null return means the body could not be parsed and becomes an
				// error result.
				tr = tr.DeserializeObject(str);
				if (tr == null) {

					tr = new ServiceResult();
					tr.initError("数据分析产生错误！");
				}
				System.out.println(str);
				break;
			case HttpStatus.SC_NOT_FOUND:
				tr.initError("未找到远程请求地址！");
				break;
			default:
				tr.initError("数据请求产生错误！");
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		return tr;
	}

	/**
	 * Sends a multipart request: every data entry becomes a text part, then each file entry with a
	 * non-empty path becomes a binary part named by its key; e.g. data {id=7} and files
	 * {img=/a.png, doc=""} yield parts id and img only.
	 */
	public static ServiceResult postfile(String url, Map<String, String> data,
			Map<String, String> files) {

		HttpClient httpclient = new DefaultHttpClient();
		ServiceResult tr = new ServiceResult();
		try {

			HttpEntity requestHttpEntity = new UrlEncodedFormEntity(
					map2pairList(data), "utf-8");
			HttpPost httpPost = new HttpPost(url);
			Log.i("URL", url.toString());
			MultipartEntityBuilder multipartEntityBuilder = MultipartEntityBuilder
					.create();
			// STRICT applies strict MIME header rules rather than browser-compatible ones.
			multipartEntityBuilder.setMode(HttpMultipartMode.STRICT);
			for (java.util.Map.Entry<String, String> entry : data.entrySet()) {
				multipartEntityBuilder.addTextBody(entry.getKey(),
						entry.getValue());
			}
			for (java.util.Map.Entry<String, String> entry : files.entrySet()) {
				String filenamepath = entry.getValue();
				// The empty check comes first and tolerates null because "".equals(null) is false,
				// so null and empty paths are both skipped.
				if (!"".equals(filenamepath)
						&& filenamepath != null) {
					File file = new File(entry.getValue());
					multipartEntityBuilder.addBinaryBody(entry.getKey(), file);
				}
			}

			httpPost.setEntity(multipartEntityBuilder.build());
			int HTTPTIMEOUT = 12000;// 连接超时
			httpclient.getParams().setParameter("http.connection.timeout",
					HTTPTIMEOUT);
			int SOCKETOUT = 20000;// 数据超时
			httpclient.getParams().setParameter("http.socket.timeout",
					SOCKETOUT);

			// Response handling matches post(url, data): 200 deserializes, while 404 and other
			// codes become error messages.
			HttpResponse response = httpclient.execute(httpPost);
			int statusCode = response.getStatusLine().getStatusCode();
			HttpEntity entity = response.getEntity();
			Log.i("获取网络数据标识", statusCode + ">>>");
			switch (statusCode) {
			case HttpStatus.SC_OK:// 状态标识为200时表示返回值正常
				String str = EntityUtils.toString(entity, "utf-8");
				tr = tr.DeserializeObject(str);
				if (tr == null) {

					tr = new ServiceResult();
					tr.initError("数据分析产生错误！");
				}
				System.out.println(str);
				break;
			case HttpStatus.SC_NOT_FOUND:
				tr.initError("未找到远程请求地址！");
				break;
			default:
				tr.initError("数据请求产生错误！");
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		return tr;
	}

	/**
	 * 直接向指定的目标传输数据
	 * 
	 * @param url
	 * @param data
	 * @return
	 */
	public static ServiceResult postofData(String url, Map<String, String> data) {

		// Same request as post(url, data), but a 200 reply is not deserialized: the raw body is
		// stored as data and the result is marked not-error.
		HttpClient httpclient = new DefaultHttpClient();
		ServiceResult tr = new ServiceResult();
		try {
			HttpEntity requestHttpEntity = new UrlEncodedFormEntity(
					map2pairList(data), "utf-8");
			HttpPost httpPost = new HttpPost(url);
			Log.i("URL", url.toString());
			httpPost.setEntity(requestHttpEntity);
			int HTTPTIMEOUT = 12000;// 连接超时
			httpclient.getParams().setParameter("http.connection.timeout",
					HTTPTIMEOUT);
			HttpContext httpContext = new BasicHttpContext();
			httpContext.setAttribute("http.cookie-store",
					new BasicCookieStore());
			int SOCKETOUT = 20000;// 数据超时
			httpclient.getParams().setParameter("http.socket.timeout",
					SOCKETOUT);

			HttpResponse response = httpclient.execute(httpPost);
			int statusCode = response.getStatusLine().getStatusCode();
			HttpEntity entity = response.getEntity();
			Log.i("获取网络数据标识", statusCode + ">>>");
			switch (statusCode) {
			case HttpStatus.SC_OK:// 状态标识为200时表示返回值正常
				String str = EntityUtils.toString(entity, "utf-8");
				// A fresh ServiceResult receives the body text verbatim, so any parsing of it is
				// left to the caller.
				tr = new ServiceResult();
				tr.setData(str);
				tr.setIsError(false);
				if (tr == null) {

					tr.initError("数据分析产生错误！");
				}
				System.out.println(str);
				break;
			case HttpStatus.SC_NOT_FOUND:
				tr.initError("未找到远程请求地址！");
				break;
			default:
				tr.initError("数据请求产生错误！");
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		return tr;
	}
}
