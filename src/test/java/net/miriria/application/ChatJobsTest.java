/*
 * Drives the app's chat features end to end under Robolectric, against StubServer and the IM
 * library's NativeObject. Static helpers log a member in and wait for the IM connection. They push
 * incoming messages, follow the intents the screens start, and poll until asynchronous work has
 * reached the main thread. Tests share IM singletons and app flags, so each test resets them
 * before and after, and calls in a test must follow the order of a real session: connect first,
 * then open screens and deliver messages.
 */
package net.miriria.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.NativeObject;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import net.miriria.zhongyu.ContentAcitvity;
import net.miriria.zhongyu.ConversationActivity;
import net.miriria.zhongyu.ConversationListActivity;
import net.miriria.zhongyu.FriendListActivity;
import net.miriria.zhongyu.LoginActivity;
import net.miriria.zhongyu.MainActivity;
import net.miriria.zhongyu.MessageFragment;
import net.miriria.zhongyu.R;
import net.miriria.zhongyu.SocialJobsTest;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ImTokens;
import server.Members;
import server.StubServer;

/** The chat jobs from the app's start: log-in connects the IM, the chat screens, incoming messages. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

	/**
	 * The condition that settle polls. It is an interface so the anonymous classes in the tests
	 * can close over the screens they check.
	 */
	interface Check {
		boolean ok();
	}

	/** Each test is a fresh app start: the IM singletons of an earlier start in this JVM are dropped. */
	@BeforeClass
	public static void freshStart() throws Exception {
		// Each pair names a class and one of its static fields. getDeclaredField finds the field
		// whatever its access, and setAccessible lets the null be written when the field is not
		// public. A name that no longer exists throws, which fails the test run.
		for (String[] f : new String[][]{{"io.rong.imkit.RongIM", "sInstance"}, {"io.rong.imkit.RongContext", "sInstance"},
				{"io.rong.imlib.RongIMClient", "sInstance"}, {"net.miriria.application.RongMessageHelper", "instance"}}) {
			java.lang.reflect.Field field = Class.forName(f[0]).getDeclaredField(f[1]);
			field.setAccessible(true);
			field.set(null, null);
		}
		// A chained assignment that clears the four static screen flags, so a screen marked
		// resumed or visible in one test does not carry over into the next.
		MainActivity.resumed = MessageFragment.isVisible = ConversationListActivity.resumed = ConversationActivity.isForeground = false;
	}

	@After
	public void endOfTest() throws Exception {
		freshStart();
	}

	/**
	 * Polls up to 300 times, each time idling the main looper and then sleeping 20 ms, which is
	 * roughly 6 seconds. Work on other threads posts its results back to the main looper, and only
	 * idling lets those posts run. If the check is already true, nothing is idled. Otherwise the
	 * final assert fails the test on timeout.
	 */
	static void settle(Check check) throws InterruptedException {
		for (int i = 0; i < 300 && !check.ok(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(check.ok());
	}

	/**
	 * Mode 0 is Context.MODE_PRIVATE, and the app's login state lives in this file.
	 */
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("TMZYZX", 0);
	}

	/** Logged in as LoginResultHandler leaves it, then the application's message 100. */
	static void logIn(String id, String nicheng) throws Exception {
		StubServer.start();
		// commit writes synchronously, so the handler for message 100 reads these values and not
		// the old ones.
		prefs().edit().putBoolean("iflogin", true).putString("id", id).putString("nicheng", nicheng)
				.putString("nichenglogo", "upload/avatar.png").commit();
		((BaseApplication) RuntimeEnvironment.getApplication()).messageHandler.sendEmptyMessage(100);
		// Returns only once the IM client reports this id as its current user.
		connected(id);
	}

	static void connected(final String id) throws Exception {
		settle(new Check() {
			public boolean ok() {
				return id.equals(RongIM.getInstance().getRongIMClient().getCurrentUserId());
			}
		});
		// After the id matches, one more sleep and idle let callbacks queued right after the
		// connection run before the caller goes on.
		Thread.sleep(50);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Feeds a message into NativeObject as though it arrived from `from` for `to`. The JSON is
	 * passed as UTF-8 bytes so the Chinese content survives.
	 */
	static void deliver(String from, String to, String objectName, String json) throws Exception {
		NativeObject.Deliver(from, 1, to, objectName, json.getBytes("UTF-8"));
	}

	/** The activity the manifest gives the started intent to, built from that intent. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T follow(Activity from, Class<T> expected) throws Exception {
		// This takes the next queued started intent off the queue, so successive calls read
		// intents in the order the screens started them.
		Intent intent = shadowOf(from).getNextStartedActivity();
		ResolveInfo info = from.getPackageManager().resolveActivity(intent, 0);
		// Resolving through the package manager checks that the manifest really sends this intent
		// to the expected activity, and not just that the intent names it.
		assertEquals(expected.getName(), info.activityInfo.name);
		// The activity is built from that same intent, so its extras reach the new screen.
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	static ListView list(Activity activity) {
		return (ListView) activity.findViewById(R.id.rc_list);
	}

	static ConversationListActivity openList() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((android.widget.TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
		// Idling after switching tabs lets the tab's content be created before chat_layout is
		// clicked.
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.chat_layout).performClick();
		return follow(main, ConversationListActivity.class);
	}

	static ConversationActivity openConversation() throws Exception {
		// The list only has such a row if a message from 1002 arrived first, so both callers
		// deliver one before opening.
		final ConversationListActivity listScreen = openList();
		settle(new Check() {
			public boolean ok() {
				return list(listScreen).getCount() > 0
						&& "小飞羽".equals(((UIConversation) list(listScreen).getItemAtPosition(0)).getUIConversationTitle());
			}
		});
		ListView list = list(listScreen);
		// Clicks the first visible row at position 0 with id 0.
		list.performItemClick(list.getChildAt(0), 0, 0);
		return follow(listScreen, ConversationActivity.class);
	}

	/** A web screen's objset: link, through the app's web client, to the chat it opens. */
	static ConversationActivity chatFromLink(String link) throws Exception {
		ContentAcitvity content = Robolectric.buildActivity(ContentAcitvity.class,
				new Intent().putExtra("url", "http://www.app-server.example/mobile/index.aspx")).setup().get();
		WebView web = (WebView) content.findViewById(R.id.scroll_web);
		// Calls the app's web client directly with the link, as though the page had navigated to
		// it. follow then checks that the link started the chat screen.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
		return follow(content, ConversationActivity.class);
	}

	static Notification lastNotification() {
		NotificationManager manager = (NotificationManager) RongContext.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> all = shadowOf(manager).getAllNotifications();
		// Returns the last posted notification, or null when none has been posted, so callers test
		// for null before reading extras.
		return all.isEmpty() ? null : all.get(all.size() - 1);
	}

	@Test
	public void logInScreenConnectsTheImAsThatMember() throws Exception {
		// Unlike logIn, this goes through the real login screen. The test expects this account and
		// password to come back as member 1002.
		StubServer.start();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_account)).setText("13800000002");
		((EditText) login.findViewById(R.id.et_password)).setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		connected("1002");
	}

	@Test
	public void chatRowOpensTheListWithNamesAndAvatarsAndARowOpensItsConversation() throws Exception {
		logIn("1001", "羽球达人");
		// The message carries only content, so the row's title and avatar checked below must come
		// from looking up 1002's profile.
		deliver("1002", "1001", "RC:TxtMsg", "{\"content\":\"一起打球\"}");
		final ConversationListActivity listScreen = openList();
		settle(new Check() {
			public boolean ok() {
				UIConversation row = list(listScreen).getCount() == 0 ? null : (UIConversation) list(listScreen).getItemAtPosition(0);
				return row != null && "小飞羽".equals(row.getUIConversationTitle())
						&& row.getIconUrl() != null && row.getIconUrl().toString().endsWith("/upload/avatar.png");
			}
		});
		list(listScreen).performItemClick(list(listScreen).getChildAt(0), 0, 0);
		ConversationActivity chat = follow(listScreen, ConversationActivity.class);
		assertEquals("小飞羽", ((TextView) chat.findViewById(R.id.topbar_text_title)).getText().toString());

		// 1003 has no nickname: its row is titled with its id
		deliver("1003", "1001", "RC:TxtMsg", "{\"content\":\"约球\"}");
		// The row for 1003 reaching the top and 1003 being in the kit's user cache show that the
		// lookup has finished.
		settle(new Check() {
			public boolean ok() {
				return RongContext.getInstance().getUserInfoCache().containsKey("1003")
						&& "1003".equals(((UIConversation) list(listScreen).getItemAtPosition(0)).getConversationTargetId());
			}
		});
		// The row's title is refreshed after the cache update, so one more sleep and idle are
		// needed before reading it.
		Thread.sleep(50);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1003", ((UIConversation) list(listScreen).getItemAtPosition(0)).getUIConversationTitle());
	}

	@Test
	public void memberLoggedInBeforeIsConnectedWhenTheAppStartsAgain() throws Exception {
		StubServer.start();
		// This stores only iflogin and id, as an earlier session would have left them, with no
		// nickname.
		prefs().edit().putBoolean("iflogin", true).putString("id", "1002").commit();
		// The singletons are dropped, and the application's onCreate is then called again, so the
		// app starts over from the stored login.
		freshStart();
		RuntimeEnvironment.getApplication().onCreate();
		connected("1002");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((android.widget.TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
		shadowOf(Looper.getMainLooper()).idle();
		// Here 1002 is the receiver, since that is the member the restart connected.
		deliver("1001", "1002", "RC:TxtMsg", "{\"content\":\"明天打球\"}");
		settle(new Check() {
			public boolean ok() {
				return prefs().getBoolean("unread", false);
			}
		});
		assertEquals(View.VISIBLE, main.findViewById(R.id.unread_msg).getVisibility());
		main.findViewById(R.id.chat_layout).performClick();
		final ConversationListActivity listScreen = follow(main, ConversationListActivity.class);
		settle(new Check() {
			public boolean ok() {
				return list(listScreen).getCount() > 0
						&& "1001".equals(((UIConversation) list(listScreen).getItemAtPosition(0)).getConversationTargetId());
			}
		});
	}

	@Test
	public void acceptedFriendRequestNotifiesTheAskerAndOpensContacts() throws Exception {
		// These are two members from SocialJobsTest.member. The accepter gets the name that the
		// expected notification text begins with.
		String asker = SocialJobsTest.member(""), accepter = SocialJobsTest.member("羽球达人");
		synchronized (Members.class) {
			// Queues a pending request as "asker,accepter" before either side acts. The add holds
			// the Members.class monitor while it runs.
			Members.requests.add(asker + "," + accepter);
		}
		// The IM stays connected as the asker, so the accepter's answer arrives as a notification
		// in this same app.
		logIn(asker, "");
		prefs().edit().putString("id", accepter).commit(); // the accepter answers in this app
		final FriendListActivity friends = Robolectric.buildActivity(FriendListActivity.class).setup().get();
		// The friend list loads asynchronously, so the agree button only exists once the request
		// has been fetched.
		settle(new Check() {
			public boolean ok() {
				return friends.findViewById(R.id.add_or_agree_friend) != null;
			}
		});
		friends.findViewById(R.id.add_or_agree_friend).performClick();
		settle(new Check() {
			public boolean ok() {
				return lastNotification() != null
						&& "好友申请成功".equals(lastNotification().extras.getString(Notification.EXTRA_TITLE));
			}
		});
		assertEquals("羽球达人同意了您的好友申请", lastNotification().extras.getString(Notification.EXTRA_TEXT));
		// The notification's PendingIntent is opened through its shadow to read the intent it
		// would fire.
		Intent opened = shadowOf(lastNotification().contentIntent).getSavedIntent();
		assertEquals(net.miriria.zhongyu.ContactsActivity.class.getName(), opened.getComponent().getClassName());
	}

	@Test
	public void typedMessageIsSentWithTheSenderAndShowsInTheList() throws Exception {
		logIn("1001", "羽球达人");
		deliver("1002", "1001", "RC:TxtMsg", "{\"content\":\"在吗\"}");
		final ConversationActivity chat = openConversation();
		settle(new Check() {
			public boolean ok() {
				// The one message delivered before opening must show before typing, so the sent
				// message becomes item 1.
				return list(chat).getAdapter().getCount() == 1;
			}
		});
		((EditText) chat.findViewById(R.id.rc_edit_text)).setText("明天见");
		chat.findViewById(R.id.rc_send).performClick();
		settle(new Check() {
			public boolean ok() {
				return list(chat).getAdapter().getCount() == 2;
			}
		});
		Message sent = (Message) list(chat).getAdapter().getItem(1);
		assertEquals("明天见", ((TextMessage) sent.getContent()).getContent());
		// The sender's name rides on the message content and comes from the nicheng stored by
		// logIn.
		assertEquals("羽球达人", sent.getContent().getUserInfo().getName());
	}

	@Test
	public void incomingMessageRaisesUnreadPostsNotificationAndBroadcasts() throws Exception {
		logIn("1001", "羽球达人");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((android.widget.TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
		shadowOf(Looper.getMainLooper()).idle();
		deliver("1002", "1001", "RC:TxtMsg", "{\"content\":\"你好\"}");
		settle(new Check() {
			public boolean ok() {
				return prefs().getBoolean("unread", false);
			}
		});
		assertEquals("会话消息", lastNotification().extras.getString(Notification.EXTRA_TITLE));
		List<String> actions = new ArrayList<String>();
		// Collects the action of every broadcast the application has sent so far.
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
			actions.add(intent.getAction());
		assertTrue(actions.contains("main") && actions.contains("FragmentPage3"));
		assertEquals(View.VISIBLE, main.findViewById(R.id.unread_msg).getVisibility());
	}

	@Test
	public void objsetLinkOpensAPrivateChat() throws Exception {
		logIn("1001", "羽球达人");
		// The link carries the target id 1002 before the comma and percent-encoded text after it.
		// The test expects the chat's title to be 1002's nickname.
		ConversationActivity chat = chatFromLink("objset:1002,%E5%B0%8F%E9%A3%9E%E7%BE%BD");
		assertEquals("小飞羽", ((TextView) chat.findViewById(R.id.topbar_text_title)).getText().toString());
	}

	@Test
	public void imagePortraitAndInformationNotificationOpenTheirScreens() throws Exception {
		logIn("1001", "羽球达人");
		deliver("1002", "1001", "RC:ImgMsg", "{\"imageUri\":\"http://www.app-server.example/upload/avatar.png\"}");
		// The information notification is delivered after the image message, so once it is last in
		// the chat the image sits just before it at n-2.
		deliver("1002", "1001", "RC:InfoNtf", "{\"message\":\"小飞羽想加你为好友\"}");
		settle(new Check() {
			public boolean ok() {
				return lastNotification() != null
						&& "好友邀请".equals(lastNotification().extras.getString(Notification.EXTRA_TITLE));
			}
		});
		final ConversationActivity chat = openConversation();
		final ListView list = list(chat);
		settle(new Check() {
			public boolean ok() {
				int n = list.getAdapter().getCount();
				return n >= 2 && "RC:InfoNtf".equals(((Message) list.getAdapter().getItem(n - 1)).getObjectName());
			}
		});
		// Scrolling to the end and idling loads the latest rows. getView then builds the image row
		// as a fresh view, because the list's own children may not include it.
		int n = list.getAdapter().getCount();
		list.setSelection(n - 1);
		shadowOf(Looper.getMainLooper()).idle();
		View imageRow = list.getAdapter().getView(n - 2, null, list);
		list.performItemClick(imageRow, n - 2, 0);
		// Each getNextStartedActivity pops one intent, so the three assertions read the image,
		// portrait and notification clicks in order.
		Intent image = shadowOf(chat).getNextStartedActivity();
		assertEquals("image/*", image.getType());
		assertEquals("http://www.app-server.example/upload/avatar.png", image.getData().toString());
		imageRow.findViewById(R.id.rc_left_portrait).performClick();
		assertTrue(shadowOf(chat).getNextStartedActivity().getStringExtra("url").endsWith("memberinfo.aspx?mid=1002"));
		// The notification row is clicked with a null view, since only its position matters to the
		// handler.
		list.performItemClick(null, n - 1, 0);
		assertEquals(FriendListActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void messageRejectedByTheBlacklistShowsItsToast() throws Exception {
		logIn("1001", "羽球达人");
		// A second NativeObject connects as 1003 with a token from ImTokens. The latch waits for
		// the connect acknowledgement, whatever its error code.
		NativeObject other = new NativeObject();
		final java.util.concurrent.CountDownLatch online = new java.util.concurrent.CountDownLatch(1);
		other.Connect(ImTokens.issue("1003"), new NativeObject.ConnectAckCallback() {
			public void operationComplete(int errorCode, String userId) {
				online.countDown();
			}
		});
		online.await();
		// Member 1003 puts 1001 on its blacklist. Its acknowledgement is not awaited.
		other.AddToBlacklist("1001", new NativeObject.PublishAckListener() {
			public void operationComplete(int ackCode) {
			}
		});
		// Here the link gives an id with no comma part.
		ConversationActivity chat = chatFromLink("objset:1003");
		((EditText) chat.findViewById(R.id.rc_edit_text)).setText("你好");
		chat.findViewById(R.id.rc_send).performClick();
		settle(new Check() {
			public boolean ok() {
				return "你在对方的黑名单中".equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	@Test
	public void friendListFeedsTheKitAndTheHelperAnswersFromTheContactCache() throws Exception {
		logIn("1001", "羽球达人");
		// Setting up the contacts screen fetches the friend list, and settle waits until the kit
		// has cached 1002 from it.
		Robolectric.buildActivity(net.miriria.zhongyu.ContactsActivity.class).setup();
		settle(new Check() {
			public boolean ok() {
				return RongContext.getInstance().getUserInfoCache().containsKey("1002");
			}
		});
		// Emptying the kit's cache means the name and portrait below cannot come from it.
		RongContext.getInstance().getUserInfoCache().clear();
		io.rong.imlib.model.UserInfo user = RongContext.getInstance().getUserInfoFromCache("1002");
		assertEquals("小飞羽", user.getName());
		assertEquals("http://www.app-server.example/upload/avatar.png", user.getPortraitUri().toString());
	}

	@Test
	public void lostConnectionReconnects() throws Exception {
		logIn("1001", "羽球达人");
		// The listener is added after logIn, so it records only the changes that follow.
		final List<RongIMClient.ConnectionStatusListener.ConnectionStatus> statuses =
				new ArrayList<RongIMClient.ConnectionStatusListener.ConnectionStatus>();
		RongIM.getInstance().getRongIMClient().setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
			public void onChanged(ConnectionStatus status) {
				statuses.add(status);
			}
		});
		RongIM.getInstance().getRongIMClient().disconnect();
		settle(new Check() {
			public boolean ok() {
				return statuses.contains(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
			}
		});
		// Delivered after the disconnect, so the unread flag can only be set once the client has
		// connected again.
		deliver("1002", "1001", "RC:TxtMsg", "{\"content\":\"还在吗\"}");
		settle(new Check() {
			public boolean ok() {
				return prefs().getBoolean("unread", false);
			}
		});
	}
}
