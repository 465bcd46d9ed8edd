/*
 * Sends one HTTP GET or multipart POST through a new Apache HttpClient per call and reads the
 * whole response body into a string. Each call sets the URL and adds the optional headers map. It
 * then builds the client from the current charset and timeout fields and executes the request. The
 * response is stored, the body and status code are read by getInputStream, and the connection
 * manager is shut down. The setters return this for chaining and take effect only if called before
 * get or post, because setParams copies their values when a client is built. Per-call state lives
 * in fields, so concurrent calls on one instance share it.
 */
package net.miriria.network;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Map;

import net.miriria.model.ServiceResult;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class ZHttpRequest {
	protected String url = "";
	protected Map<String, String> headers = null;
	protected HttpClient httpClient;
	protected HttpResponse httpResponse;
	protected HttpGet httpGet;
	protected HttpPost httpPost;
	protected String inputContent;
	/**
	 * Milliseconds: 5000 allows five seconds to connect, and soTimeout allows ten seconds without
	 * data while reading.
	 */
	protected int connectionTimeout = 5000;
	protected int soTimeout = 10000;
	/**
	 * Starts at 200 and is overwritten by getInputStream after each body read.
	 */
	protected int statusCode = HttpStatus.SC_OK;
	protected String charset = "UTF-8";
	protected HttpParams httpParameters;

	/**
	 * Copies every header entry onto the request through toString, so a null key or value throws
	 * NullPointerException. A null map adds nothing.
	 */
	protected void addHeaders(HttpRequestBase requestBase) {
		if (this.headers != null)
			for (Map.Entry entry : this.headers.entrySet())
				requestBase.addHeader(entry.getKey().toString(), entry
						.getValue().toString());
	}

	/**
	 * Returns the body only when the status is 200. Any other status yields null, although the
	 * body was still read and stored in inputContent.
	 */
	public String get(String url) throws IOException {
		setUrl(url);
		this.httpGet = new HttpGet(this.url);
		addHeaders(this.httpGet);
		initHttpClient();
		this.httpResponse = this.httpClient.execute(this.httpGet);
		getInputStream();
		this.httpClient.getConnectionManager().shutdown();

		if (this.statusCode == HttpStatus.SC_OK)
			return this.inputContent;
		return null;
	}

	public HttpClient getHttpClient() {
		return this.httpClient;
	}

	public HttpResponse getHttpResponse() {
		return this.httpResponse;
	}

	/**
	 * Reads the entity in 1024-byte chunks into memory and decodes all bytes at once with the
	 * charset field, so multi-byte characters split across chunks stay intact. The status code is
	 * read last, so if reading throws, statusCode keeps the value from the previous call.
	 */
	protected void getInputStream() throws IOException {
		InputStream is = this.httpResponse.getEntity().getContent();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int size = 0;
		while ((size = is.read(buffer)) != -1) {
			baos.write(buffer, 0, size);
		}
		this.inputContent = new String(baos.toByteArray(), this.charset);
		is.close();
		this.statusCode = this.httpResponse.getStatusLine().getStatusCode();
	}

	public int getStatusCode() {
		return this.statusCode;
	}

	protected void initHttpClient() {
		setParams();
		this.httpClient = new DefaultHttpClient(this.httpParameters);
	}

	/**
	 * Builds a multipart body from text fields and optional file paths, then maps the status to a
	 * ServiceResult. A 200 body is deserialized, while a 404 or any other status gives an error
	 * result with a fixed message. param must be non-null; files may be null.
	 */
	public ServiceResult post(String url, Map<String, String> param,
			Map<String, String> files) throws IOException {
		ServiceResult sr = new ServiceResult();
		setUrl(url);

		this.httpPost = new HttpPost(this.url);

		addHeaders(this.httpPost);

		initHttpClient();

		Iterator iter = param.entrySet().iterator();

		MultipartEntityBuilder mb = MultipartEntityBuilder.create();
		// STRICT mode with an explicit charset keeps part headers standard and encodes text values
		// in the configured charset.
		mb.setMode(HttpMultipartMode.STRICT);
		mb.setCharset(Charset.forName(this.charset));

		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			mb.addTextBody((String) entry.getKey(), (String) entry.getValue(),
					ContentType.create("text/plain",
							Charset.forName(this.charset)));
		}
		if (files != null) {
			Iterator it = files.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();

				String val = (String) entry.getValue();
				// Empty or null paths are skipped rather than sent as empty file parts.
				if (("".equals(val)) || (val == null)) {
					continue;
				}
				File f = new File((String) entry.getValue());

				mb.addBinaryBody((String) entry.getKey(), f);
			}
		}

		HttpEntity entity = null;

		entity = mb.build();

		this.httpPost.setEntity(entity);
		this.httpResponse = this.httpClient.execute(this.httpPost);
		getInputStream();
		this.httpClient.getConnectionManager().shutdown();

		Log.i("获取网络数据标识", this.statusCode + ">>>");
		switch (this.statusCode) {
		case HttpStatus.SC_OK:
			// DeserializeObject may return null for an unparsable body, and that case is turned
			// into a fresh error result.
			sr = sr.DeserializeObject(this.inputContent.toString());
			if (sr == null) {
				sr = new ServiceResult();
				sr.initError("数据分析产生错误！");
			}
			System.out.println("");
			break;
		case HttpStatus.SC_NOT_FOUND:
			sr.initError("未找到远程请求地址！");
			break;
		default:
			sr.initError("数据请求产生错误！");
		}

		return sr;
	}

	public ZHttpRequest setCharset(String charset) {
		this.charset = charset;
		return this;
	}

	public ZHttpRequest setConnectionTimeout(int connectionTimeout) {
		this.connectionTimeout = connectionTimeout;
		return this;
	}

	public ZHttpRequest setHeaders(Map headers) {
		this.headers = headers;
		return this;
	}

	/**
	 * Rebuilt on every client creation, so changed setter values take effect on the next call.
	 */
	protected void setParams() {
		this.httpParameters = new BasicHttpParams();
		this.httpParameters.setParameter("charset", this.charset);

		HttpConnectionParams.setConnectionTimeout(this.httpParameters,
				this.connectionTimeout);

		HttpConnectionParams.setSoTimeout(this.httpParameters, this.soTimeout);
	}

	public ZHttpRequest setSoTimeout(int soTimeout) {
		this.soTimeout = soTimeout;
		return this;
	}

	public ZHttpRequest setUrl(String url) {
		this.url = url;
		return this;
	}

	protected void shutdownHttpClient() {
		if ((this.httpClient != null)
				&& (this.httpClient.getConnectionManager() != null))
			this.httpClient.getConnectionManager().shutdown();
	}
}
