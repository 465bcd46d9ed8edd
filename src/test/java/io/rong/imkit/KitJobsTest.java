/*
 * Exercises the UI kit end to end on Robolectric against the stub server. Before each test the
 * stub server is started, the kit is initialised, a new user is connected, and a send listener is
 * installed that records every outgoing message. The tests then drive the kit's view intents,
 * fragments, input plugins and message classes. Fragments are attached to a bare FragmentActivity
 * by host. Asynchronous results are waited for by calling settle a bounded number of times, which
 * drains the main looper and then sleeps briefly.
 */
package io.rong.imkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import io.rong.app.photo.PhotoCollectionsProvider;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ImTokens;
import server.StubServer;

/** The kit's jobs through its public calls, against the in-process IM engine. */
@RunWith(RobolectricTestRunner.class)
public class KitJobsTest {
	/**
	 * Counts connections across the whole class, so successive setups issue tokens for kituser1,
	 * kituser2, kituser3 and so on. It is static because JUnit creates a new test instance for
	 * each test.
	 */
	private static int users;
	/**
	 * Filled by the send listener installed in connect. Each test instance has its own list, so
	 * every test starts with it empty.
	 */
	private final List<Message> sent = new ArrayList<Message>();

	@Before
	public void connect() throws Exception {
		StubServer.start();
		RongIM.init(RuntimeEnvironment.getApplication());
		// A one-element array lets the anonymous callback hand the user id back to this method. It
		// stays null until onSuccess runs.
		final String[] id = new String[1];
		RongIM.connect(ImTokens.issue("kituser" + (++users)), new RongIMClient.ConnectCallback() {
			@Override
			public void onSuccess(String userId) {
				id[0] = userId;
			}

			// Errors are ignored here. A failed connect leaves id[0] null, so the assertNotNull
			// below fails once the wait is over.
			@Override
			public void onError(RongIMClient.ErrorCode e) {
			}
		});
		// Waits up to 200 rounds of settle, at least four seconds of sleeping, and stops early
		// once the callback has delivered an id.
		for (int i = 0; i < 200 && id[0] == null; i++)
			settle();
		assertNotNull(id[0]);
		// Installed only after connecting. onSend records each message and returns the same object
		// it received.
		RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {
			@Override
			public Message onSend(Message message) {
				sent.add(message);
				return message;
			}

			@Override
			public boolean onSent(Message message, RongIM.SentMessageErrorCode errorCode) {
				return false;
			}
		});
	}

	@Test
	public void startConversationAndListSendTheViewIntents() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		// The expected result is a started activity whose data is a rong URI. It carries the
		// package name, the lowercased type as the last path segment, and the target id and title
		// as query parameters.
		RongIM.getInstance().startConversation(activity, ConversationType.PRIVATE, "42", "Ann");
		Uri uri = shadowOf(activity).getNextStartedActivity().getData();
		assertEquals("rong://" + activity.getPackageName() + "/conversation/private?targetId=42&title=Ann", uri.toString());
		// Upper-casing the last segment turns "private" into "PRIVATE", which must match the enum
		// constant for valueOf to recover the type.
		assertEquals(ConversationType.PRIVATE, ConversationType.valueOf(uri.getLastPathSegment().toUpperCase()));
		// getNextStartedActivity consumes started intents in order, so the next call returns the
		// list intent rather than the conversation intent again.
		RongIM.getInstance().startConversationList(activity);
		Intent list = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, list.getAction());
		assertEquals("rong://" + activity.getPackageName() + "/conversationlist", list.getData().toString());
	}

	@Test
	public void conversationSendsTypedTextButNotEmptyText() throws Exception {
		ConversationFragment fragment = new ConversationFragment();
		FragmentActivity activity = host(fragment);
		// The fragment takes its type and target from this URI. Its views already exist, because
		// host has executed the transaction.
		fragment.setUri(Uri.parse("rong://x/conversation/private?targetId=bob"));
		EditText edit = (EditText) activity.findViewById(R.id.rc_edit_text);
		// Whitespace-only text is sent first. The later check that exactly one message was sent
		// shows this click produced nothing.
		edit.setText("   ");
		activity.findViewById(R.id.rc_send).performClick();
		edit.setText("hello bob");
		activity.findViewById(R.id.rc_send).performClick();
		ListView list = (ListView) activity.findViewById(R.id.rc_list);
		// Waits until the adapter holds a row, or until 200 rounds have passed.
		for (int i = 0; i < 200 && list.getAdapter().getCount() == 0; i++)
			settle();
		assertEquals(1, sent.size());
		assertEquals("hello bob", ((TextMessage) sent.get(0).getContent()).getContent());
		assertEquals(1, list.getAdapter().getCount());
		// After a successful send the input box is expected to be empty.
		assertEquals("", edit.getText().toString());
		// Asks the adapter for row 0 with no view to recycle, to read the text that row would
		// display.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("hello bob", ((TextView) row.findViewById(R.id.rc_content)).getText().toString());
	}

	@Test
	public void plusButtonTogglesThePluginPanelAndRunsAPlugin() {
		final List<View> clicked = new ArrayList<View>();
		// A plugin whose click only records the view. This lets the test see that tapping the
		// panel entry reaches onPluginClick.
		InputProvider.ExtendProvider plugin = new InputProvider.ExtendProvider(RongContext.getInstance()) {
			@Override
			public Drawable obtainPluginDrawable(Context context) {
				return new ColorDrawable(Color.BLUE);
			}

			@Override
			public CharSequence obtainPluginTitle(Context context) {
				return "Test";
			}

			@Override
			public void onPluginClick(View view) {
				clicked.add(view);
			}
		};
		// Replaces the plugin list for group conversations. It is done before the fragment is
		// created and given a group URI, so the panel is built with this plugin.
		RongIM.getInstance().resetInputExtensionProvider(ConversationType.GROUP, new InputProvider.ExtendProvider[]{plugin});
		ConversationFragment fragment = new ConversationFragment();
		FragmentActivity activity = host(fragment);
		fragment.setUri(Uri.parse("rong://x/conversation/group?targetId=g9"));
		View toggle = activity.findViewById(R.id.rc_plugins_toggle);
		View panel = activity.findViewById(R.id.rc_plugins);
		// The first click is expected to show the panel and the second to hide it as GONE, not
		// INVISIBLE.
		toggle.performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
		// The plugin entry is looked up by android.R.id.icon inside the panel. With one plugin
		// registered, the first match is that plugin.
		panel.findViewById(android.R.id.icon).performClick();
		assertEquals(1, clicked.size());
		toggle.performClick();
		assertEquals(View.GONE, panel.getVisibility());
	}

	@Test
	public void listShowsCachedNamesAndAggregatesTheTypesSetTrue() throws Exception {
		RongIMClient client = RongIM.getInstance().getRongIMClient();
		// Three outgoing messages create one private and two group conversations in the engine
		// before the list fragment loads.
		client.sendMessage(ConversationType.PRIVATE, "ann", new TextMessage("hi ann"), null, null, null);
		client.sendMessage(ConversationType.GROUP, "g1", new TextMessage("hi g1"), null, null, null);
		client.sendMessage(ConversationType.GROUP, "g2", new TextMessage("hi g2"), null, null, null);
		// Caches a display name and portrait for "ann", so her row is expected to show these
		// rather than the bare target id.
		RongIM.getInstance().refreshUserInfoCache(new UserInfo("ann", "Ann Lee", Uri.parse("http://www.app-server.example/a.png")));

		ConversationListFragment fragment = new ConversationListFragment();
		FragmentActivity activity = host(fragment);
		// The query flags choose which types are aggregated. With group=true the two group
		// conversations should fold into one row, while the private one keeps its own row. So
		// three conversations give the two rows asserted below.
		fragment.setUri(Uri.parse("rong://x/conversationlist?private=false&group=true&discussion=false&system=false"));
		ListView list = (ListView) activity.findViewById(R.id.rc_list);
		// Waits until at least two rows appear, or until 200 rounds have passed.
		for (int i = 0; i < 200 && list.getAdapter().getCount() < 2; i++)
			settle();
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			UIConversation row = (UIConversation) list.getAdapter().getItem(i);
			titles.add(row.getUIConversationTitle());
			// The private row's icon must come from the cached portrait URI.
			if (row.getConversationType() == ConversationType.PRIVATE)
				assertEquals("http://www.app-server.example/a.png", row.getIconUrl().toString());
		}
		assertEquals(2, titles.size());
		assertTrue(titles.contains("Ann Lee"));
		// The aggregated row's title is the kit's group string resource, not a target id.
		assertTrue(titles.contains(activity.getString(R.string.rc_conversation_list_group)));
	}

	@Test
	public void photoPluginSendsEachPickedPictureAsAnImageMessage() throws Exception {
		// Writes a 4x4 ARGB PNG into the cache directory to act as the picture the user picked.
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
		FileOutputStream out = new FileOutputStream(picture);
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		PhotoCollectionsProvider provider = new PhotoCollectionsProvider(RongContext.getInstance());
		RongIM.getInstance().resetInputExtensionProvider(ConversationType.PRIVATE, new InputProvider.ExtendProvider[]{provider});
		// Sets the conversation the provider sends to. It is set before the result arrives.
		provider.setCurrentConversation(Conversation.obtain(ConversationType.PRIVATE, "carol", null));
		// Simulates the picker returning RESULT_OK with request code 2 and the picture's file URI
		// as the intent data.
		provider.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

		RongIMClient client = RongIM.getInstance().getRongIMClient();
		Conversation conversation = null;
		// Polls up to 300 rounds. It stops as soon as the conversation's latest message is an
		// ImageMessage that has a remote URI, which the test takes as the sign that sending
		// finished.
		for (int i = 0; i < 300; i++) {
			settle();
			conversation = client.getConversation(ConversationType.PRIVATE, "carol");
			if (conversation != null && conversation.getLatestMessage() instanceof ImageMessage
					&& ((ImageMessage) conversation.getLatestMessage()).getRemoteUri() != null)
				break;
		}
		// If the loop ran out, this cast or the assertion below fails the test.
		ImageMessage image = (ImageMessage) conversation.getLatestMessage();
		assertNotNull(image.getRemoteUri());
	}

	@Test
	public void messageContentsSurviveEncodeDecodeAndParcel() {
		// Mixes non-ASCII text with a URL to check that the content survives encoding unchanged.
		TextMessage text = new TextMessage("你好 http://a.example");
		text.setUserInfo(new UserInfo("u1", "Ann", Uri.parse("http://www.app-server.example/a.png")));
		// encode and the byte-array constructor form a round trip. The attached user info must
		// come back as well as the text.
		TextMessage decoded = new TextMessage(text.encode());
		assertEquals("你好 http://a.example", decoded.getContent());
		assertEquals("Ann", decoded.getUserInfo().getName());
		assertEquals("http://www.app-server.example/a.png", decoded.getUserInfo().getPortraitUri().toString());

		ImageMessage image = ImageMessage.obtain(Uri.parse("file:///tmp/p.png"));
		image.setRemoteUri(Uri.parse("http://www.app-server.example/upload/p.png"));
		// The parcel is written, rewound with setDataPosition(0), then read through CREATOR.
		// Without the rewind, reading would begin where writing stopped.
		Parcel parcel = Parcel.obtain();
		image.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		ImageMessage back = ImageMessage.CREATOR.createFromParcel(parcel);
		assertEquals("file:///tmp/p.png", back.getLocalUri().toString());
		assertEquals("http://www.app-server.example/upload/p.png", back.getRemoteUri().toString());
		// The remote URI must survive the encoded byte form as well as the parcel.
		assertEquals(image.getRemoteUri(), new ImageMessage(image.encode()).getRemoteUri());
	}

	/**
	 * Creates and resumes a bare FragmentActivity and adds the fragment to its content view. It
	 * then runs the transaction at once, so the fragment's views exist when this returns.
	 */
	private static FragmentActivity host(Fragment fragment) {
		FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		activity.getSupportFragmentManager().executePendingTransactions();
		return activity;
	}

	/**
	 * One wait round: runs whatever is queued on the main looper, then sleeps 20 ms so background
	 * work can post more.
	 */
	private static void settle() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(20);
	}
}
