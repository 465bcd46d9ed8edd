package net.miriria.zhongyu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;

import java.util.Locale;

/**
 * 聊天界面
 */
public class ConversationActivity extends FragmentActivity implements
		RongIM.ConversationBehaviorListener {
	ImageButton backButton;
	TextView titleView;
	/**
	 * 目标 Id
	 */
	private String targetId;
	private String targetIds;

	/**
	 * 会话类型
	 */
	private ConversationType conversationType;
	/**
	 * 当前 activity 是否在前台
	 */
	public static boolean isForeground = false;
	private SharedPreferences prefs;

	/**
	 * 处理对话类型
	 * 
	 * @param intent
	 */
	private void handleIntent(Intent intent) {

		// The Intent must carry a data URI. Its last path segment is upper-cased to match a
		// ConversationType constant, so ".../conversation/private" gives PRIVATE, and a segment
		// with no matching constant makes valueOf throw IllegalArgumentException.
		targetId = intent.getData().getQueryParameter("targetId");
		targetIds = intent.getData().getQueryParameter("targetIds");

		conversationType = ConversationType.valueOf(intent.getData()
				.getLastPathSegment().toUpperCase(Locale.getDefault()));

		showConversation(conversationType, targetId);
	}

	private void showConversation(ConversationType type, String targetId) {
		ConversationFragment conversationFragment = (ConversationFragment) getSupportFragmentManager()
				.findFragmentById(R.id.conversation);

		Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
				.appendPath("conversation").appendPath(type.getName().toLowerCase())
				.appendQueryParameter("targetId", targetId).build();

		conversationFragment.setUri(uri);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_conversation);
		isForeground = true;
		backButton = (ImageButton) findViewById(R.id.topbar_button_back);
		titleView = (TextView) findViewById(R.id.topbar_text_title);
		prefs = this.getSharedPreferences("TMZYZX", Context.MODE_PRIVATE);
		// The title shows the name stored under "setname" in the "TMZYZX" preferences, or the
		// default when none is stored.
		titleView.setText(prefs.getString("setname", "陌生人"));
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The listener is set through a static RongIM call, so this instance receives the
		// behaviour callbacks below.
		RongIM.setConversationBehaviorListener(this);
		handleIntent(getIntent());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isForeground = false;
	}

	@Override
	public boolean onMessageClick(Context arg0, View arg1, Message message) {
		Log.i("sssss", "onMessageClick:" + message.getObjectName());
		// Message types are told apart by object name. An info notification opens the friend list
		// and closes the chat, and an image message opens its remote URI with any app that views
		// images.
		if (message.getObjectName().equals("RC:InfoNtf")) {
			startActivity(new Intent(this, FriendListActivity.class));
			finish();
		} else if (message.getObjectName().equals("RC:ImgMsg")) {
			ImageMessage imageMessage = (ImageMessage) message.getContent();
			Log.i("sssss图片", "onMessageClick:" + imageMessage.getRemoteUri());
			final Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(imageMessage.getRemoteUri(), "image/*");
			startActivity(intent);
		}
		return false;
	}

	@Override
	public boolean onMessageLinkClick(String arg0) {
		Log.i("sssss", "onMessageLinkClick:");
		return false;
	}

	@Override
	public boolean onMessageLongClick(Context arg0, View arg1, Message arg2) {
		Log.i("sssss", "onMessageLongClick");
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		isForeground = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		isForeground = true;
	}

	@Override
	protected void onStart() {
		super.onStart();
		isForeground = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		isForeground = false;
	}

	@Override
	public boolean onUserPortraitClick(Context context, ConversationType type,
			UserInfo userInfo) {
		// Portrait taps open the tapped user's member info page, using the user id as the mid
		// query value.
		Intent intent = new Intent(this, ContentAcitvity.class);
		intent.putExtra("url",
				"http://www.app-server.example/mobile/member/memberinfo.aspx?mid="
						+ userInfo.getUserId());
		startActivity(intent);
		return false;
	}

	@Override
	public boolean onUserPortraitLongClick(Context context,
			ConversationType type, UserInfo arg2) {
		return false;
	}
}
