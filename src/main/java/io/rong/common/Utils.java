package io.rong.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;

/**
 * Device id and the push service's two calls to the navigation server: where to connect, and that
 * an app a push message was meant for is no longer installed.
 */
public class Utils {

	private static final String NAVIGATION_SERVER = "http://www.push-nav.example";

	/**
	 * The IMEI. Where the phone does not give it (no permission, no telephony), an id made once and
	 * kept in the app's preferences.
	 */
	public static String getDeviceId(Context context) {
		String deviceId = null;
		try {
			// Reading the IMEI needs the phone-state permission; without it a SecurityException
			// lands here.
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// No telephony service gives null.
			deviceId = tm == null ? null : tm.getDeviceId();
		} catch (SecurityException e) {
			RLog.e(Utils.class, "getDeviceId", e.toString());
		}
		// Null or empty both fall back to the stored id.
		if (TextUtils.isEmpty(deviceId)) {
			SharedPreferences prefs = context.getSharedPreferences("RongPush", Context.MODE_PRIVATE);
			deviceId = prefs.getString("deviceId", null);
			if (deviceId == null) {
				// A random UUID without its four dashes: 32 hex characters.
				deviceId = UUID.randomUUID().toString().replace("-", "");
				// commit writes before returning, so later calls find the same id.
				prefs.edit().putString("deviceId", deviceId).commit();
			}
		}
		return deviceId;
	}

	/** Asks the navigation server for this device's push server: JSON with "server" = "host:port". */
	public static String getNavigationAddress(String imei) throws IOException {
		// imei must not be null; URLEncoder throws on null.
		return request(NAVIGATION_SERVER + "/push/navi.json", "deviceId=" + URLEncoder.encode(imei, "UTF-8"));
	}

	public static void notifyServerPackageUninstalled(String tId, String uuid, String appId, String packageName)
			throws Exception {
		// Each value is form-encoded as UTF-8, so "a b" becomes "a+b"; none may be null.
		request(NAVIGATION_SERVER + "/push/uninstalled.json", "tId=" + URLEncoder.encode(tId, "UTF-8")
				+ "&deviceId=" + URLEncoder.encode(uuid, "UTF-8") + "&appId=" + URLEncoder.encode(appId, "UTF-8")
				+ "&packageName=" + URLEncoder.encode(packageName, "UTF-8"));
	}

	/** Posts the form and returns the reply text; a reply other than 200 throws. */
	private static String request(String url, String form) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			// Ten seconds each to connect and to read.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			// The form must be written before the response code is asked for.
			out.write(form.getBytes("UTF-8"));
			out.close();
			// Any other code, 201 or 204 included, throws.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int n;
			// read returns -1 at the end of the stream.
			while ((n = in.read(buffer)) > 0) {
				reply.write(buffer, 0, n);
			}
			in.close();
			// Decoded as UTF-8 whatever charset the reply declares.
			return reply.toString("UTF-8");
		} finally {
			// Runs on every path, including a non-200 throw.
			connection.disconnect();
		}
	}
}
