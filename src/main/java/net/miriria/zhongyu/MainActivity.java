/*
 * Hosts the four bottom tabs through the nested FragmentTabs, which puts one support Fragment per
 * tab into R.id.realtabcontent. For a logged-in member, onCreate starts MainLoadRunnable on a
 * worker thread. loadMemberInfo does a network request, fills the member and authentication
 * models, then sends message 0 so ProfileInfoHandler can use them on the main thread. A receiver
 * for action "main" stays registered from onCreate to onDestroy. The static resumed flag is true
 * only between onResume and onPause.
 */
package net.miriria.zhongyu;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.miriria.model.Authentication;
import net.miriria.model.MemberInfoModel;
import net.miriria.model.ServiceResult;
import net.miriria.network.HttpUtils;
import net.miriria.util.JsonUtils;

import org.json.JSONException;

/**
 * 主界面：运动、发现、消息、我的 四个标签页
 */
public class MainActivity extends FragmentActivity {
	// 是否在前台（收到消息时据此刷新未读标记）
	public static boolean resumed = false;
	// 两次返回退出
	volatile boolean alive = false;
	/**
	 * Reset to 0 on each first back press, just before ExitCountdownRunnable starts. It is shared
	 * with that thread, which is why it is volatile.
	 */
	volatile int exitCounter = 0;
	/**
	 * Back presses counted so far. The press that brings it to 2 or more finishes the activity.
	 */
	volatile int backPressCount = 0;

	TabHost tabHost;
	SharedPreferences prefs;
	// 每个标签的未读标记，消息标签为第三个
	List<ImageView> tabIconViews = new ArrayList<ImageView>();
	List<TextView> tabTitleViews = new ArrayList<TextView>();
	/**
	 * tabTitles, tabFragments and tabImages must keep the same order, since index i of each builds
	 * tab i. The title also serves as the tab tag, which FragmentTabs uses to find that tab's
	 * fragment.
	 */
	String[] tabTitles = { "运动", "发现", "消息", "我的" };
	private Class<?>[] tabFragments = { SportFragment.class, FindFragment.class,
			MessageFragment.class, MobCenterFragment.class };
	private int[] tabImages = { R.drawable.tab1, R.drawable.tab2,
			R.drawable.tab3, R.drawable.tab4 };

	/**
	 * Starts as an error result, and loadMemberInfo replaces it on its worker thread.
	 */
	ServiceResult result = new ServiceResult();
	MemberInfoModel memberInfo;
	Authentication authentication;
	/**
	 * Created during construction on the main thread, so ProfileInfoHandler handles message 0
	 * there.
	 */
	Handler handler = new ProfileInfoHandler(this);
	private MainTabSwitchReceiver receiver;

	/**
	 * Calls HttpUtils.post, a network request, so it belongs on a worker thread. Parse errors are
	 * only logged, and the blank models created below stay in place. For example, a missing
	 * authentication text makes toObject throw, so memberInfo is filled but authentication stays
	 * blank. Message 0 is sent in every case, so the handler must cope with blank models.
	 */
	final void loadMemberInfo() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "GetMemberInfo");
		params.put("memberid", prefs.getString("id", ""));
		result = HttpUtils.post(
				"https://www.club-portal.example//client/MemberHandler.ashx",
				params);
		memberInfo = new MemberInfoModel();
		authentication = new Authentication();
		try {
			memberInfo = JsonUtils.parseJson(result.getData(),
					MemberInfoModel.class);
			if (memberInfo != null) {
				authentication = JsonUtils.parseJson(
						memberInfo.getAuthentication(), Authentication.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		handler.sendEmptyMessage(0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The same preferences file IMConnectHandler reads the login flag and member id from.
		prefs = getSharedPreferences("TMZYZX", MODE_PRIVATE);

		FragmentTabs tabs = (FragmentTabs) findViewById(android.R.id.tabhost);
		// Has to run before any addTab. TabHost needs setup() first, and setCurrentTab needs the
		// activity and the container stored here.
		tabs.setup(this, R.id.realtabcontent, tabFragments);
		tabHost = tabs;
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int i = 0; i < tabTitles.length; i++) {
			View tabView = inflater.inflate(R.layout.tab_item_view, null);
			((ImageView) tabView.findViewById(R.id.imageview))
					.setImageResource(tabImages[i]);
			TextView title = (TextView) tabView.findViewById(R.id.textview);
			title.setText(tabTitles[i]);
			// Only tab 0 starts in the selected colour, to match setCurrentTab(0) below.
			title.setTextColor(getResources().getColor(
					i == 0 ? R.color.main_tab_select : R.color.main_tab_item));
			tabTitleViews.add(title);
			// tab_new is the badge view. Keeping them by tab index lets onResume reach the message
			// tab's badge as element 2.
			tabIconViews.add((ImageView) tabView.findViewById(R.id.tab_new));
			tabHost.addTab(tabHost.newTabSpec(tabTitles[i]).setIndicator(tabView)
					.setContent(tabs));
		}
		tabHost.setCurrentTab(0);
		// Registered after the tabs are built and tab 0 is selected, so that first selection never
		// reaches the listener.
		tabHost.setOnTabChangedListener(new MainTabChangeListener(this));

		receiver = new MainTabSwitchReceiver(this);
		// Android requires a receiver registered here to be unregistered, which onDestroy does.
		IntentFilter filter = new IntentFilter("main");
		registerReceiver(receiver, filter);

		// Only a logged-in member has an id to load, so guests skip the fetch.
		if (prefs.getBoolean("iflogin", false)) {
			new Thread(new MainLoadRunnable(this)).start();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		// Element 2 is the message tab. The saved unread flag decides its badge every time the
		// screen comes back to the front.
		tabIconViews.get(2).setVisibility(
				prefs.getBoolean("unread", false) ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		alive = false;
		unregisterReceiver(receiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first press shows a hint and starts the countdown thread, and the press that brings
		// the count to 2 finishes. Returning true stops the system from closing on the first
		// press, and other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backPressCount++;
			Log.i("返回", backPressCount + ">>");
			if (backPressCount >= 2) {
				alive = false;
				finish();
			} else {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				exitCounter = 0;
				alive = true;
				new Thread(new ExitCountdownRunnable(this)).start();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * TabHost whose tabs show support Fragments in a container outside the tab widget: the fragment of
	 * the current tab is attached, the one left is detached (it keeps its view).
	 */
	public static class FragmentTabs extends TabHost implements
			TabHost.TabContentFactory {
		private FragmentActivity activity;
		private int containerId;
		private Class<?>[] fragmentClasses;
		/**
		 * The fragment currently attached, or null before the first switch. The next switch
		 * detaches it.
		 */
		private Fragment shown;

		public FragmentTabs(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		/**
		 * Must be called before addTab. Until it runs, activity is null and setCurrentTab only
		 * selects the tab.
		 */
		void setup(FragmentActivity activity, int containerId,
				Class<?>[] fragmentClasses) {
			setup();
			this.activity = activity;
			this.containerId = containerId;
			this.fragmentClasses = fragmentClasses;
		}

		/**
		 * Every tab gets an empty placeholder view, because the real content is the fragment in
		 * the container.
		 */
		@Override
		public View createTabContent(String tag) {
			View empty = new View(getContext());
			empty.setMinimumWidth(0);
			empty.setMinimumHeight(0);
			return empty;
		}

		@Override
		public void setCurrentTab(int index) {
			super.setCurrentTab(index);
			int current = getCurrentTab();
			// Skips the fragment work when setup has not stored the activity yet, when no tab is
			// selected (-1), or when the index has no fragment class.
			if (activity == null || current < 0 || current >= fragmentClasses.length) {
				return;
			}
			String tag = getCurrentTabTag();
			FragmentManager manager = activity.getSupportFragmentManager();
			// Fragments carry the tab tag, so a fragment made earlier for this tab is found and
			// attached again instead of being created twice.
			Fragment fragment = manager.findFragmentByTag(tag);
			// Selecting the tab that is already shown does nothing.
			if (fragment != null && fragment == shown) {
				return;
			}
			FragmentTransaction ft = manager.beginTransaction();
			if (shown != null) {
				ft.detach(shown);
			}
			if (fragment == null) {
				// Builds the class at this tab's index through its no-argument constructor.
				fragment = Fragment.instantiate(activity,
						fragmentClasses[current].getName());
				ft.add(containerId, fragment, tag);
			} else {
				ft.attach(fragment);
			}
			shown = fragment;
			// commitAllowingStateLoss lets a switch made after onSaveInstanceState go through
			// without throwing. The saved state may then not include the change.
			ft.commitAllowingStateLoss();
		}
	}
}
