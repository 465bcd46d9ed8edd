/*
 * Tests the IM client's public calls against the stub server, with one freshly connected user per
 * test. Before each test the client is initialised, the test's Note type and the image type are
 * registered, and a listener is installed that records each connection status. The client then
 * connects with a token issued for a new user id and blocks until the callback answers. The helper
 * callbacks Got, Done and Sent each hold a one-count latch plus the result or error code. await
 * turns the client's asynchronous answers into blocking calls by idling the main looper until the
 * latch opens or ten seconds pass. Some tests replace the client's handler field to reach the
 * IPC_DISCONNECT path.
 */
package io.rong.imlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.DeadObjectException;
import android.os.Looper;
import android.os.Parcel;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import io.rong.imlib.RongIMClient.ErrorCode;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.PublicServiceInfo;
import io.rong.imlib.model.PublicServiceProfileList;
import io.rong.message.ImageMessage;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ImTokens;
import server.StubServer;

/** The IM client's jobs through RongIMClient, against the in-process IM engine. */
@RunWith(RobolectricTestRunner.class)
public class RongIMClientTest {
	/**
	 * Static counter giving each setup a new user id (user1, user2, ...), because JUnit makes a
	 * new instance for each test.
	 */
	private static int users;
	private RongIMClient client;
	private String me;
	/**
	 * Statuses in arrival order. The first expected entry is CONNECTED from setup, and a later
	 * disconnect adds DISCONNECTED.
	 */
	private final List<RongIMClient.ConnectionStatusListener.ConnectionStatus> statuses =
			new ArrayList<RongIMClient.ConnectionStatusListener.ConnectionStatus>();

	/**
	 * The server is started once for the class, while connect runs before every test.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.start();
	}

	@Before
	public void connect() {
		RongIMClient.init(RuntimeEnvironment.getApplication());
		// Registered so that content tagged Test:Note, whether received or read back from storage,
		// comes back as a Note. The tests' casts to Note rely on this.
		RongIMClient.registerMessageType(Note.class);
		RongIMClient.registerMessageType(ImageMessage.class);
		client = RongIMClient.getInstance();
		client.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
			@Override
			public void onChanged(ConnectionStatus status) {
				statuses.add(status);
			}
		});
		me = "user" + (++users);
		// ConnectCallback is not a ResultCallback, so the anonymous callback forwards both
		// outcomes into a Got, whose get can then block.
		Got<String> userId = new Got<String>();
		RongIMClient.connect(ImTokens.issue(me), new RongIMClient.ConnectCallback() {
			@Override
			public void onSuccess(String id) {
				userId.onSuccess(id);
			}

			@Override
			public void onError(ErrorCode e) {
				userId.onError(e);
			}
		});
		// get blocks until connect answers and fails if connect reported an error.
		assertEquals(me, userId.get());
	}

	/** A text content type of the test's own. */
	@MessageTag("Test:Note")
	public static class Note extends MessageContent {
		/**
		 * The only state. Encoding is its UTF-8 bytes, so encode and the byte-array constructor
		 * are exact inverses, including for non-ASCII text.
		 */
		final String text;

		public Note(String text) {
			this.text = text;
		}

		/**
		 * Decoding constructor for content that arrives as bytes, as with the Deliver call in
		 * messageForMeReachesTheListenerAndCountsUnread.
		 */
		public Note(byte[] data) {
			this(new String(data, java.nio.charset.StandardCharsets.UTF_8));
		}

		@Override
		public byte[] encode() {
			return text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// The parcel form carries only the text.
			dest.writeString(text);
		}
	}

	/**
	 * Polls every 5 ms and idles the main looper each time, since callbacks are posted there.
	 * After 10 seconds it stops and fails with "callback not called".
	 */
	static void await(CountDownLatch latch) {
		long end = System.currentTimeMillis() + 10000;
		while (latch.getCount() > 0 && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertEquals("callback not called", 0, latch.getCount());
	}

	/** Runs the main looper until the list has size entries. */
	static void idleUntil(List<?> list, int size) {
		// Uses the same ten-second limit. The final assertion reports the actual size if the
		// target size was never reached.
		long end = System.currentTimeMillis() + 10000;
		while (list.size() < size && System.currentTimeMillis() < end) {
			// With a count of zero, await returns at once without sleeping. Each round therefore
			// amounts to idling the looper and checking the size again.
			await(new CountDownLatch(0));
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(size, list.size());
	}

	/**
	 * One-shot holder for a result. Either callback opens the latch, so get returns after the
	 * first answer. On failure value stays null and get fails; tests expecting an error read the
	 * error field directly.
	 */
	static class Got<T> extends RongIMClient.ResultCallback<T> {
		final CountDownLatch latch = new CountDownLatch(1);
		T value;
		ErrorCode error;

		@Override
		public void onSuccess(T t) {
			value = t;
			latch.countDown();
		}

		@Override
		public void onError(ErrorCode e) {
			error = e;
			latch.countDown();
		}

		T get() {
			await(latch);
			assertNull("error " + error, error);
			return value;
		}
	}

	/**
	 * Same idea for calls with no result value. result returns null on success and otherwise the
	 * error code.
	 */
	static class Done extends RongIMClient.OperationCallback {
		final CountDownLatch latch = new CountDownLatch(1);
		ErrorCode error;

		@Override
		public void onSuccess() {
			latch.countDown();
		}

		@Override
		public void onError(ErrorCode e) {
			error = e;
			latch.countDown();
		}

		ErrorCode result() {
			await(latch);
			return error;
		}
	}

	/**
	 * onSuccess casts the id from Object to Integer. On error the message id is still recorded,
	 * and error stays null on success.
	 */
	static class Sent extends RongIMClient.SendMessageCallback {
		final CountDownLatch latch = new CountDownLatch(1);
		Integer id;
		ErrorCode error;

		@Override
		public void onSuccess(Object messageId) {
			id = (Integer) messageId;
			latch.countDown();
		}

		@Override
		public void onError(Integer messageId, ErrorCode e) {
			id = messageId;
			error = e;
			latch.countDown();
		}
	}

	@Test
	public void connectGivesTheUserIdAndConnected() {
		// CONNECTED may arrive after the connect callback has returned, so the test waits for the
		// first status.
		idleUntil(statuses, 1);
		assertEquals(me, client.getCurrentUserId());
		assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED, statuses.get(0));
	}

	@Test
	public void sentTextIsTheConversationsLatestMessage() {
		Sent sent = new Sent();
		Message message = Message.obtain("friend", ConversationType.PRIVATE, new Note("hi"));
		client.sendMessage(message, null, null, sent, null);
		await(sent.latch);
		assertNull(sent.error);
		// getConversationList answers synchronously. For a fresh user, the only conversation is
		// the one this send created.
		List<Conversation> list = client.getConversationList();
		assertEquals(1, list.size());
		assertEquals("friend", list.get(0).getTargetId());
		// The id from the send callback must equal the conversation's latest message id.
		assertEquals(sent.id.intValue(), list.get(0).getLatestMessageId());
		assertEquals("hi", ((Note) list.get(0).getLatestMessage()).text);
		assertEquals(Message.SentStatus.SENT, list.get(0).getSentStatus());
	}

	@Test
	public void messageForMeReachesTheListenerAndCountsUnread() {
		final List<Message> received = new ArrayList<Message>();
		client.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
			@Override
			public boolean onReceived(Message message, int left) {
				received.add(message);
				return false;
			}
		});
		// Makes the engine deliver a Note from "friend" to this user. The type is passed as its
		// numeric value and the content as encoded bytes, decoded back through the registered
		// Test:Note type.
		NativeObject.Deliver("friend", ConversationType.PRIVATE.getValue(), me, "Test:Note", new Note("hello").encode());
		idleUntil(received, 1);
		assertEquals("friend", received.get(0).getSenderUserId());
		assertEquals("hello", ((Note) received.get(0).getContent()).text);
		// One received message should raise the unread count to one. Clearing must return true and
		// bring the count back to zero.
		assertEquals(1, client.getConversation(ConversationType.PRIVATE, "friend").getUnreadMessageCount());
		assertTrue(client.clearMessagesUnreadStatus(ConversationType.PRIVATE, "friend"));
		assertEquals(0, client.getConversation(ConversationType.PRIVATE, "friend").getUnreadMessageCount());
	}

	@Test
	public void draftIsSavedReadAndCleared() {
		// Drafts are kept per type and target. After clearing, reading returns null rather than an
		// empty string.
		assertTrue(client.saveTextMessageDraft(ConversationType.GROUP, "g1", "half a sentence"));
		assertEquals("half a sentence", client.getTextMessageDraft(ConversationType.GROUP, "g1"));
		assertTrue(client.clearTextMessageDraft(ConversationType.GROUP, "g1"));
		assertNull(client.getTextMessageDraft(ConversationType.GROUP, "g1"));
	}

	@Test
	public void discussionIsCreatedAndItsMembersChange() {
		Got<String> id = new Got<String>();
		client.createDiscussion("team", Arrays.asList("a", "b"), new RongIMClient.CreateDiscussionCallback() {
			@Override
			public void onSuccess(String s) {
				id.onSuccess(s);
			}

			@Override
			public void onError(ErrorCode e) {
				id.onError(e);
			}
		});
		// get fails the test if creation reported an error, so discussionId is never null below.
		String discussionId = id.get();
		Done added = new Done();
		client.addMemberToDiscussion(discussionId, Arrays.asList("c"), added);
		assertNull(added.result());
		Done removed = new Done();
		client.removeMemberFromDiscussion(discussionId, "a", removed);
		assertNull(removed.result());
		Got<Discussion> discussion = new Got<Discussion>();
		client.getDiscussion(discussionId, discussion);
		assertEquals("team", discussion.get().getName());
		assertEquals(me, discussion.value.getCreatorId());
		// The order is checked too: the creator comes first even though it was not passed in, then
		// "b" (with "a" removed), then the added "c".
		assertEquals(Arrays.asList(me, "b", "c"), discussion.value.getMemberIdList());
	}

	@Test
	public void blacklistAddStatusAndRemove() {
		Done added = new Done();
		client.addToBlacklist("pest", new RongIMClient.AddToBlackCallback() {
			@Override
			public void onSuccess() {
				added.onSuccess();
			}

			@Override
			public void onError(ErrorCode e) {
				added.onError(e);
			}
		});
		assertNull(added.result());
		Got<RongIMClient.BlacklistStatus> status = new Got<RongIMClient.BlacklistStatus>();
		client.getBlacklistStatus("pest", status);
		// EXIT_BLACK_LIST is the status the engine reports once the id is on the blacklist. After
		// removal it reports NOT_EXIT_BLACK_LIST, as checked below.
		assertEquals(RongIMClient.BlacklistStatus.EXIT_BLACK_LIST, status.get());
		assertArrayEquals(new String[]{"pest"}, blacklist());
		Done removed = new Done();
		client.removeFromBlacklist("pest", new RongIMClient.RemoveFromBlacklistCallback() {
			@Override
			public void onSuccess() {
				removed.onSuccess();
			}

			@Override
			public void onError(ErrorCode e) {
				removed.onError(e);
			}
		});
		assertNull(removed.result());
		Got<RongIMClient.BlacklistStatus> after = new Got<RongIMClient.BlacklistStatus>();
		client.getBlacklistStatus("pest", after);
		assertEquals(RongIMClient.BlacklistStatus.NOT_EXIT_BLACK_LIST, after.get());
		assertArrayEquals(new String[0], blacklist());
	}

	/**
	 * Blocks until the current blacklist arrives. An empty list comes back as an empty array, not
	 * null, as the last assertion of the blacklist test requires.
	 */
	private String[] blacklist() {
		final Got<String[]> list = new Got<String[]>();
		client.getBlacklist(new RongIMClient.GetBlacklistCallback() {
			@Override
			public void onSuccess(String[] ids) {
				list.onSuccess(ids);
			}

			@Override
			public void onError(ErrorCode e) {
				list.onError(e);
			}
		});
		return list.get();
	}

	@Test
	public void notificationStatusAndQuietHoursReadBack() {
		Got<Conversation.ConversationNotificationStatus> set = new Got<Conversation.ConversationNotificationStatus>();
		client.setConversationNotificationStatus(ConversationType.PRIVATE, "noisy",
				Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, set);
		// The set callback returns the status that was stored, and a separate get must read the
		// same value back.
		assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, set.get());
		Got<Conversation.ConversationNotificationStatus> read = new Got<Conversation.ConversationNotificationStatus>();
		client.getConversationNotificationStatus(ConversationType.PRIVATE, "noisy", read);
		assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, read.get());
		Done quiet = new Done();
		// The start time is given as HH:MM:SS and the span in minutes. For example, 480 minutes
		// from 22:00:00 covers eight hours, until 06:00 the next day.
		client.setNotificationQuietHours("22:00:00", 480, quiet);
		assertNull(quiet.result());
		final String[] hours = new String[2];
		final CountDownLatch latch = new CountDownLatch(1);
		client.getNotificationQuietHours(new RongIMClient.GetNotificationQuietHoursCallback() {
			@Override
			public void onSuccess(String startTime, int spanMinutes) {
				hours[0] = startTime;
				// The span is turned into a string so both values fit in one array and can be
				// compared in one assertion.
				hours[1] = String.valueOf(spanMinutes);
				latch.countDown();
			}

			@Override
			public void onError(ErrorCode e) {
				// On error the latch still opens but hours stays null, so the comparison fails at
				// once instead of timing out.
				latch.countDown();
			}
		});
		await(latch);
		assertArrayEquals(new String[]{"22:00:00", "480"}, hours);
	}

	@Test
	public void publicServiceSearchAndSubscribe() {
		Got<PublicServiceProfileList> found = new Got<PublicServiceProfileList>();
		// Fuzzy search with a term the stub server knows. The first hit is expected to be
		// ps_court_booking and not yet followed.
		client.searchPublicService(RongIMClient.SearchType.FUZZY, "预订", found);
		PublicServiceInfo service = found.get().getPublicServiceData().get(0);
		assertEquals("ps_court_booking", service.getTargetId());
		assertFalse(service.isFollow());
		Done subscribed = new Done();
		// Subscribes using the type and id taken from the search result. Afterwards the user's own
		// list must hold it with isFollow true.
		client.subscribePublicService(service.getPublicServiceType(), service.getTargetId(), subscribed);
		assertNull(subscribed.result());
		Got<PublicServiceProfileList> mine = new Got<PublicServiceProfileList>();
		client.getPublicServiceList(mine);
		assertEquals("ps_court_booking", mine.get().getPublicServiceData().get(0).getTargetId());
		assertTrue(mine.value.getPublicServiceData().get(0).isFollow());
	}

	@Test
	public void imageMessageEndsWithARemoteUrlThatLoads() throws Exception {
		File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
		// Five known bytes let the upload be checked byte for byte by downloading the remote URL.
		byte[] data = {1, 2, 3, 4, 5};
		Files.write(image.toPath(), data);
		Message message = Message.obtain("friend", ConversationType.PRIVATE, ImageMessage.obtain(Uri.fromFile(image)));
		final List<String> steps = new ArrayList<String>();
		final CountDownLatch done = new CountDownLatch(1);
		// Expected sequence: onAttached once, then onSuccess with status SENT. Progress is
		// ignored. An error also ends the wait, but shows up in steps as "error ..." and fails the
		// comparison.
		client.sendImageMessage(message, null, null, new RongIMClient.SendImageMessageCallback() {
			@Override
			public void onAttached(Message m) {
				steps.add("attached");
			}

			@Override
			public void onError(Message m, ErrorCode e) {
				steps.add("error " + e);
				done.countDown();
			}

			@Override
			public void onProgress(Message m, int progress) {
			}

			@Override
			public void onSuccess(Message m) {
				steps.add("sent " + m.getSentStatus());
				done.countDown();
			}
		});
		await(done);
		assertEquals(Arrays.asList("attached", "sent SENT"), steps);
		// The remote URI is read from the same content object that was passed in to be sent.
		Uri remote = ((ImageMessage) message.getContent()).getRemoteUri();
		assertTrue(remote.toString(), remote.toString().startsWith("http://"));
		// Downloads the uploaded file from the stub server over plain HTTP and compares it with
		// the original bytes.
		InputStream in = new URL(remote.toString()).openStream();
		assertArrayEquals(data, readAll(in));
	}

	/**
	 * Reads 4096-byte chunks until read returns -1 at end of stream, then closes the stream.
	 */
	private static byte[] readAll(InputStream in) throws Exception {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	@Test
	public void noHandlerBoundGivesIpcDisconnect() {
		// With no handler bound, async calls are expected to report IPC_DISCONNECT through their
		// callback, and synchronous getters to return null instead of a list.
		client.mLibHandler = null;
		Done done = new Done();
		client.quitGroup("g", done);
		assertEquals(ErrorCode.IPC_DISCONNECT, done.result());
		assertNull(client.getConversationList());
	}

	@Test
	public void connectWithoutCallbackStillRecordsTheUser() throws Exception {
		// Reaches into the stub handler. It clears the recorded user, connects with a null
		// callback, then polls up to 500 times every 10 ms until the stub records the user again.
		LibHandlerStub stub = (LibHandlerStub) client.mLibHandler;
		stub.mCurrentUserId = null;
		stub.connect(ImTokens.issue(me), null);
		for (int i = 0; i < 500 && stub.mCurrentUserId == null; i++) {
			Thread.sleep(10);
		}
		assertEquals(me, stub.mCurrentUserId);
	}

	@Test
	public void deadServiceGivesIpcDisconnect() {
		// A dynamic proxy that makes every handler call throw DeadObjectException, the exception
		// Android raises when the process behind a binder has died.
		client.mLibHandler = (IHandler) Proxy.newProxyInstance(IHandler.class.getClassLoader(),
				new Class<?>[]{IHandler.class}, new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						throw new DeadObjectException();
					}
				});
		Got<PublicServiceProfileList> search = new Got<PublicServiceProfileList>();
		client.searchPublicService(RongIMClient.SearchType.FUZZY, "预订", search);
		Got<PublicServiceProfileList> byType = new Got<PublicServiceProfileList>();
		client.searchPublicServiceByType(Conversation.PublicServiceType.PUBLIC_SERVICE, RongIMClient.SearchType.FUZZY, "预订", byType);
		Done subscribe = new Done();
		client.subscribePublicService(Conversation.PublicServiceType.PUBLIC_SERVICE, "ps", subscribe);
		Done rename = new Done();
		client.setDiscussionName("d", "team", rename);
		Got<Discussion> discussion = new Got<Discussion>();
		client.getDiscussion("d", discussion);
		// Each callback must receive IPC_DISCONNECT rather than having the exception escape the
		// client call.
		for (Got<?> got : Arrays.<Got<?>>asList(search, byType, discussion)) {
			await(got.latch);
			assertEquals(ErrorCode.IPC_DISCONNECT, got.error);
		}
		assertEquals(ErrorCode.IPC_DISCONNECT, subscribe.result());
		assertEquals(ErrorCode.IPC_DISCONNECT, rename.result());
	}

	@Test
	public void failedOperationsReportTheirErrorCode() {
		Sent sent = new Sent();
		// Sending to a group the user has not joined must fail with NOT_IN_GROUP. The conversation
		// still appears, with sent status FAILED.
		client.sendMessage(Message.obtain("not-joined", ConversationType.GROUP, new Note("hi")), null, null, sent, null);
		await(sent.latch);
		assertEquals(ErrorCode.NOT_IN_GROUP, sent.error);
		assertEquals(Message.SentStatus.FAILED, client.getConversation(ConversationType.GROUP, "not-joined").getSentStatus());
		// After disconnect, calls must fail with NOT_CONNECTED, and the listener must record
		// DISCONNECTED as the second status.
		client.disconnect();
		Got<Conversation.ConversationNotificationStatus> set = new Got<Conversation.ConversationNotificationStatus>();
		client.setConversationNotificationStatus(ConversationType.PRIVATE, "x",
				Conversation.ConversationNotificationStatus.NOTIFY, set);
		await(set.latch);
		assertEquals(ErrorCode.NOT_CONNECTED, set.error);
		idleUntil(statuses, 2);
		assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED, statuses.get(1));
	}
}
