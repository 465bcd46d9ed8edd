/*
 * Every call builds a fresh client with its own connection manager, so nothing is pooled across
 * calls. A null or empty address, a status other than 200, and any exception all give the same
 * empty array, so callers cannot tell a failure from an empty reply.
 */
package net.sourceforge.gallarel;

import java.security.KeyStore;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

import android.util.Log;

/**
 * HTTPS POST helper of the pay screen: sends a text body (the WeChat unified-order XML) and returns the
 * reply's bytes. TLS sockets come from DefaultTrustSocketFactory. A failed call returns an empty array.
 */
public class HttpUtil {

	public static byte[] httpPost(String url, String entity) {
		// Returns before any client is built, so no connection is attempted.
		if (url == null || url.length() == 0) {
			return new byte[0];
		}
		HttpClient httpClient = newHttpClient();
		HttpPost httpPost = new HttpPost(url);
		try {
			// A null body is sent as an empty string, encoded as UTF-8.
			httpPost.setEntity(new StringEntity(entity == null ? "" : entity, "UTF-8"));
			httpPost.setHeader("Accept", "application/json");
			httpPost.setHeader("Content-type", "application/json");
			HttpResponse resp = httpClient.execute(httpPost);
			// Only 200 counts as success; for example, a 204 reply also yields an empty array.
			if (resp.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				Log.e("HttpUtil.httpPost", "httpPost fail, status code = " + resp.getStatusLine().getStatusCode());
				return new byte[0];
			}
			return EntityUtils.toByteArray(resp.getEntity());
		} catch (Exception e) {
			Log.e("HttpUtil.httpPost", "httpPost exception, e = " + e.getMessage());
			return new byte[0];
		}
	}

	private static HttpClient newHttpClient() {
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			trustStore.load(null, null);
			SSLSocketFactory sf = new DefaultTrustSocketFactory(trustStore);
			sf.setHostnameVerifier(SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);

			HttpParams params = new BasicHttpParams();
			// HTTP/1.1 with UTF-8 as the content charset for request bodies.
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");

			// Plain sockets on port 80 and the custom TLS factory on port 443 are registered,
			// behind a thread-safe connection manager.
			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));
			ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);
			return new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			// If any setup step throws, a default client with the library's own scheme registry is
			// used instead.
			return new DefaultHttpClient();
		}
	}
}
