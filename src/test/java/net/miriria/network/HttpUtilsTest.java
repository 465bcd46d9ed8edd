/*
 * Checks the version check end to end: a form post through HttpUtils.post to StubServer, its
 * ServiceResult, and the data parsed by JsonUtils. It covers an older client, an up-to-date one, a
 * rejected type and an unknown address.
 */
package net.miriria.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import net.miriria.model.ClientVersionModel;
import net.miriria.model.ServiceResult;
import net.miriria.util.JsonUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;
import server.VersionEndpoints;

/** The start's version call (StartActivity.checkVersion): HttpUtils.post -> ServiceResult -> JsonUtils. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

	private static final String URL = "http://www.service.example/client/ClientVersionHandler.ashx";

	/**
	 * Started once for the class, since every test posts to it.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.start();
	}

	/**
	 * Sends type and vcode as form fields, the two parameters the version handler reads.
	 */
	private static ServiceResult check(String type, String vcode) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", type);
		params.put("vcode", vcode);
		return HttpUtils.post(URL, params);
	}

	@Test
	public void olderClientGetsTheNewerVersion() throws Exception {
		// Version 0.9 is older than the current one, so the message is "1" and the data holds the
		// newer version.
		ServiceResult result = check("android", "0.9");
		assertFalse(result.GetIsError());
		assertEquals("1", result.getMessage());
		ClientVersionModel version = JsonUtils.fromJson(result.getData(), ClientVersionModel.class);
		assertEquals(VersionEndpoints.current.getProperty("versionname"), version.getVersionname());
		assertEquals(Integer.parseInt(VersionEndpoints.current.getProperty("id")), version.getId());
		// The parsed date is formatted back into the property's pattern, so the check compares it
		// with VersionEndpoints as a string.
		assertEquals(VersionEndpoints.current.getProperty("pubdate"),
				new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(version.getPubdate()));
	}

	@Test
	public void sameVersionGetsNoUpdate() {
		// Sending the current version name back gets message "0", which means no update.
		ServiceResult result = check("android", VersionEndpoints.current.getProperty("versionname"));
		assertFalse(result.GetIsError());
		assertEquals("0", result.getMessage());
	}

	@Test
	public void serverErrorComesBackAsError() {
		// The type "ios" is rejected, and the server's error text comes back as the message with
		// the error flag set.
		ServiceResult result = check("ios", "1.0");
		assertTrue(result.GetIsError());
		assertEquals("参数错误", result.getMessage());
	}

	@Test
	public void unknownAddressIsAnError() {
		ServiceResult result = HttpUtils.post("http://www.service.example/client/NoSuchHandler.ashx",
				new HashMap<String, String>());
		assertTrue(result.GetIsError());
		assertEquals("未找到远程请求地址！", result.getMessage());
	}
}
