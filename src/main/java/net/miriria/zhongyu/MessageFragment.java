/*
 * Message-center tab fragment. It shows four tappable rows, which open the chat conversation list,
 * the login screen or web pages in ContentAcitvity. An unread marker follows the boolean "unread"
 * in the TMZYZX preferences. The marker is read on each resume and whenever a "FragmentPage3"
 * broadcast reaches UnreadReceiver. The static isVisible is true only between onResume and
 * onPause. onCreateView must run first, because it loads prefs and finds the views that onResume,
 * onClick and the receiver use.
 */
package net.miriria.zhongyu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import io.rong.imkit.RongIM;

import net.miriria.widget.LoadingDialog;

/****************************************************************************
 * Filename          : MessageFragment
 * Function          : 消息中心首页Fragment
 ***************************************************************************/
public class MessageFragment extends Fragment implements
		View.OnClickListener, View.OnTouchListener {

	// 页面布局
	private RelativeLayout chatLayout;
	private RelativeLayout privateMessageLayout;
	private RelativeLayout giftLayout;
	private RelativeLayout eventLayout;
	// 未读消息
	ImageView unreadIcon;
	// 加载对话框
	private LoadingDialog progressDialog = null;
	// 本地配置
	SharedPreferences prefs;
	// 是否活动中
	public static boolean isVisible = false;
	// 接收未读消息
	private BroadcastReceiver unreadReceiver;

	/**
	 * The receiver is registered in onCreateView, which first unregisters the one of an earlier
	 * view; this unregisters the last one.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(unreadReceiver);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The flag is static, so it is shared by every instance of this fragment.
		isVisible = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		isVisible = true;
		// The marker is rebuilt from prefs on each resume; a missing key counts as no unread
		// messages.
		if (prefs.getBoolean("unread", false)) {
			unreadIcon.setVisibility(View.VISIBLE);
		} else {
			unreadIcon.setVisibility(View.GONE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The same preferences file is used by MobCenterFragment and by the receiver.
		prefs = getActivity().getSharedPreferences("TMZYZX",
				Context.MODE_PRIVATE);
		// With a null parent, the layout root's own layout parameters are not applied; the
		// container lays the view out.
		View view = inflater.inflate(R.layout.page2, null);
		initViews(view);

		// 注册未读消息广播接收
		IntentFilter filter = new IntentFilter();
		filter.addAction("FragmentPage3");
		// The highest priority places this receiver first for ordered broadcasts of this action.
		filter.setPriority(Integer.MAX_VALUE);
		// The receiver holds this fragment and touches its views, so it must not outlive the
		// fragment; one made for an earlier view is unregistered first.
		if (unreadReceiver != null) {
			getActivity().unregisterReceiver(unreadReceiver);
		}
		unreadReceiver = new UnreadReceiver(this);
		getActivity().registerReceiver(unreadReceiver, filter);
		return view;
	}

	// 初始化布局
	private void initViews(View view) {
		// 系统加载对话框
		progressDialog = LoadingDialog
				.show(getActivity(), null, true);
		// 消息控件
		chatLayout = (RelativeLayout) view.findViewById(R.id.chat_layout);
		privateMessageLayout = (RelativeLayout) view
				.findViewById(R.id.private_message_layout);
		giftLayout = (RelativeLayout) view.findViewById(R.id.gift_layout);
		eventLayout = (RelativeLayout) view.findViewById(R.id.event_layout);
		unreadIcon = (ImageView) view.findViewById(R.id.unread_msg);
		// Each row gets both listeners: onTouch only recolors and returns false, so the click
		// still arrives.
		chatLayout.setOnClickListener(this);
		chatLayout.setOnTouchListener(this);
		privateMessageLayout.setOnClickListener(this);
		privateMessageLayout.setOnTouchListener(this);
		giftLayout.setOnClickListener(this);
		giftLayout.setOnTouchListener(this);
		eventLayout.setOnClickListener(this);
		eventLayout.setOnTouchListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chat_layout:
			// Chat needs a login: when "iflogin" is false or absent, the login screen opens
			// instead of the conversation list.
			if (!prefs.getBoolean("iflogin", false)) {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			} else {
				RongIM.getInstance().startConversationList(getActivity());
			}
			break;
		case R.id.private_message_layout:
			// The other three rows open ContentAcitvity on a fixed page passed as the "url" extra,
			// with no login check.
			Intent intent2 = new Intent(getActivity(), ContentAcitvity.class);
			intent2.putExtra("url",
					"http://www.appserver.example/mobile/message/privateMessage.aspx");
			getActivity().startActivity(intent2);
			break;
		case R.id.gift_layout:
			Intent intent3 = new Intent(getActivity(), ContentAcitvity.class);
			intent3.putExtra("url",
					"http://www.appserver.example/mobile/message/getGifts.aspx");
			getActivity().startActivity(intent3);
			break;
		case R.id.event_layout:
			Intent intent4 = new Intent(getActivity(), ContentAcitvity.class);
			intent4.putExtra("url",
					"http://www.appserver.example/mobile/message/eventremind.aspx");
			getActivity().startActivity(intent4);
			break;
		}
	}

	// 控件触摸监听，改变背景色
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Pressing paints the row in the widget_line color and lifting restores white; only down
		// and up actions change the color.
		switch (v.getId()) {
		case R.id.chat_layout:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				chatLayout.setBackgroundColor(getActivity().getResources()
						.getColor(R.color.widget_line));
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				chatLayout.setBackgroundColor(getActivity().getResources()
						.getColor(R.color.white));
			}
			break;
		case R.id.private_message_layout:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				privateMessageLayout.setBackgroundColor(getActivity()
						.getResources().getColor(R.color.widget_line));
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				privateMessageLayout.setBackgroundColor(getActivity()
						.getResources().getColor(R.color.white));
			}
			break;
		case R.id.gift_layout:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				giftLayout.setBackgroundColor(getActivity().getResources()
						.getColor(R.color.widget_line));
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				giftLayout.setBackgroundColor(getActivity().getResources()
						.getColor(R.color.white));
			}
			break;
		case R.id.event_layout:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				eventLayout.setBackgroundColor(getActivity().getResources()
						.getColor(R.color.widget_line));
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				eventLayout.setBackgroundColor(getActivity().getResources()
						.getColor(R.color.white));
			}
			break;
		}
		// Returning false leaves the event unconsumed, so the click listener still receives the
		// tap.
		return false;
	}
}
