/*
 * Posts a ServiceContent to a URL with Apache HttpClient and turns the reply into a ServiceResult.
 * buildEntity chooses the body from isMultipost: either a URL-encoded form with method and the
 * text parts, or a multipart body that also carries the files. Each call makes its own client and
 * shuts down its connection manager at the end, so calls share no connections.
 */
package net.miriria.network;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.miriria.config.AppConfig;
import net.miriria.model.ServiceResult;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 向服务端提交ServiceContent(文本项和文件)
 */
public class Network {

	/**
	 * 提交内容，方法名作为"method"项一同提交。返回结果与HttpUtils.post相同
	 */
	public static ServiceResult postDataService(String url, ServiceContent content) {
		HttpClient httpclient = new DefaultHttpClient();
		ServiceResult tr = new ServiceResult();
		try {
			HttpPost httpPost = new HttpPost(url);
			Log.i("URL", url);
			// The body is built inside the try, so an IOException while reading text parts is also
			// reported as a request error.
			httpPost.setEntity(buildEntity(content));
			// The connect timeout is 12 s and the read timeout 20 s, both set in milliseconds. A
			// timeout is an IOException, so it ends up as a request error.
			httpclient.getParams().setParameter("http.connection.timeout", 12000);
			httpclient.getParams().setParameter("http.socket.timeout", 20000);

			HttpResponse response = httpclient.execute(httpPost);
			int statusCode = response.getStatusLine().getStatusCode();
			HttpEntity entity = response.getEntity();
			Log.i("获取网络数据标识", statusCode + ">>>");
			// Only a 200 reply has its body parsed. A 404 and every other status become errors
			// with their own message.
			switch (statusCode) {
			case HttpStatus.SC_OK:
				// DeserializeObject returns a new object or null. Null means the body was not the
				// expected JSON, so a new error result takes its place.
				tr = tr.DeserializeObject(EntityUtils.toString(entity, "utf-8"));
				if (tr == null) {
					tr = new ServiceResult();
					tr.initError("数据分析产生错误！");
				}
				break;
			case HttpStatus.SC_NOT_FOUND:
				tr.initError("未找到远程请求地址！");
				break;
			default:
				tr.initError("数据请求产生错误！");
			}
		} catch (IOException e) {
			e.printStackTrace();
			tr.initError("数据请求产生错误！");
		} finally {
			// Runs on success and on failure, so the client's connections are released in both
			// cases.
			httpclient.getConnectionManager().shutdown();
		}
		return tr;
	}

	private static HttpEntity buildEntity(ServiceContent content) throws IOException {
		// The form body carries no files. Only method and the text parts go into it.
		if (!content.isMultipost()) {
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("method", content.getMethodname()));
			for (MultiStringData part : content.getStringParts()) {
				// Text parts are held as StringBody, so their bytes are read back into a String to
				// build the form pair.
				pairs.add(new BasicNameValuePair(part.getKey(), readText(part.getValue())));
			}
			return new UrlEncodedFormEntity(pairs, "utf-8");
		}
		MultipartEntityBuilder builder = MultipartEntityBuilder.create();
		builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		// method is the first part in both formats, followed by the parts in the order they were
		// added.
		builder.addPart("method", new StringBody(content.getMethodname(), AppConfig.UTF8));
		for (MultiStringData part : content.getStringParts()) {
			builder.addPart(part.getKey(), part.getValue());
		}
		for (MultiFileData part : content.getFileParts()) {
			builder.addPart(part.getKey(), part.getValue());
		}
		return builder.build();
	}

	/**
	 * Writes the body into memory and decodes it with AppConfig.UTF8, so the text comes back
	 * intact when the body uses that charset.
	 */
	private static String readText(StringBody body) throws IOException {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		body.writeTo(out);
		return new String(out.toByteArray(), AppConfig.UTF8);
	}
}
