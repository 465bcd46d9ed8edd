/*
 * Checks that Network.postDataService sends a multipart request carrying the method name, text
 * parts in order with repeated names kept, and raw file parts. It registers a handler on
 * StubServer that keeps the parsed request for the assertions. A second test checks that an
 * unreachable host yields an error result.
 */
package net.miriria.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import net.miriria.model.ServiceResult;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Replies;
import server.StubServer;

/** Network.postDataService: a multipart post with method, ordered text parts (repeats kept) and file parts. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

	/**
	 * The AtomicReference makes the handler's write visible to whichever thread runs the
	 * assertions.
	 */
	private static final AtomicReference<StubServer.Request> received = new AtomicReference<StubServer.Request>();

	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.start();
		// a receiving call of this test only: keeps what it got and answers with the stored file's path
		StubServer.register("/client/SupportUploadTest.ashx", new StubServer.Endpoint() {
			@Override
			public String handle(StubServer.Request request) throws Exception {
				received.set(request);
				// Stores only the first file part and returns its stored path as the data.
				return Replies.ok("已提交", StubServer.store("a.jpg", request.files.get("file").get(0)));
			}
		});
	}

	@Test
	public void multipartPostReachesTheServer() throws Exception {
		File photo = File.createTempFile("photo", ".jpg");
		// The bytes 0xff and 0 check that the file travels as binary, not as text.
		byte[] bytes = { 1, 2, 3, (byte) 0xff, 0, 42 };
		Files.write(photo.toPath(), bytes);

		ServiceContent content = new ServiceContent();
		content.setMethodname("SetNiCheng");
		content.addStringPart("memberid", "7");
		content.addStringPart("nicheng", "羽球达人");
		content.addStringPart("licensenumber", "A1");
		// The same name twice must reach the server as two values, A1 then B2.
		content.addStringPart("licensenumber", "B2");
		content.addFilePart("file", photo);
		// Adding the same file twice gives two parts under "file".
		content.addFilePart("file", photo);
		content.setMultipost(true);
		ServiceResult result = Network.postDataService("http://www.service-host.example//client/SupportUploadTest.ashx", content);

		// The message is passed as the assertion's text, so a failure shows the server's error.
		assertFalse(result.getMessage(), result.GetIsError());
		assertEquals("已提交", result.getMessage());
		StubServer.Request request = received.get();
		assertEquals("SetNiCheng", request.param("method"));
		assertEquals("7", request.param("memberid"));
		assertEquals("羽球达人", request.param("nicheng"));
		assertEquals(Arrays.asList("A1", "B2"), request.all("licensenumber"));
		assertEquals(2, request.files.get("file").size());
		assertArrayEquals(bytes, request.files.get("file").get(1));
		assertTrue(result.getData().startsWith("upload/"));
	}

	@Test
	public void unreachableServerGivesAnErrorResult() {
		ServiceContent content = new ServiceContent();
		content.setMethodname("SetNiCheng");
		content.setMultipost(true);
		// Nothing is expected to listen on port 9 of the loopback address. The call must return an
		// error result rather than throw.
		ServiceResult result = Network.postDataService("http://127.0.0.1:9/client/MemberHandler.ashx", content);
		assertTrue(result.GetIsError());
	}
}
