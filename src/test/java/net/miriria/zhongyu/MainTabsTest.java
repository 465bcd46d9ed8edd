/*
 * Exercises the main screen's tab host and the fragments behind tab indexes 0 to 3 under
 * Robolectric. server.StubServer answers the requests, and the TMZYZX preferences hold the
 * session. Each test starts MainActivity through start(), switches tabs with tab(), then drives a
 * fragment's web view client, sort popup or broadcast receivers directly. Launches are read from
 * the shadow's queue of started intents. Checks that wait on a worker thread poll the main looper
 * until the result lands.
 */
package net.miriria.zhongyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The main screen's four tabs and its profile refresh, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

	/**
	 * Base page of the sport tab. The expected URLs below append query strings to it.
	 */
	private static final String HOME = "http://www.portal.example/mobile/index.aspx";

	/**
	 * Set by start() and used by tab(), waitForStart() and startedClass(), so start() must run
	 * first in every test.
	 */
	private MainActivity main;
	private SharedPreferences prefs;

	/** Starts the main screen (as the start screen does), logged in as memberId unless it is null. */
	private MainActivity start(String memberId) throws Exception {
		server.StubServer.start();
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("TMZYZX", 0);
		// A null id leaves preferences untouched, so the screen starts logged out.
		if (memberId != null) {
			// commit() writes synchronously, so id and iflogin are in place before the activity is
			// built.
			prefs.edit().putString("id", memberId).putBoolean("iflogin", true).commit();
		}
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs whatever was posted during setup before the test looks at the screen.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	private Object tab(int index) {
		main.tabHost.setCurrentTab(index);
		shadowOf(Looper.getMainLooper()).idle();
		// Fragments are tagged with their tab titles, so the lookup by tabTitles[index] finds the
		// one the tab host just attached.
		return main.getSupportFragmentManager().findFragmentByTag(main.tabTitles[index]);
	}

	private Intent waitForStart() throws InterruptedException {
		// Up to 200 rounds of 50 ms, for launches that follow a worker thread's answer. Returns
		// null on timeout.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(main).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(50);
		}
		return null;
	}

	private String startedClass() {
		// Consumes the next queued intent, and throws NullPointerException if nothing was started.
		return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
	}

	private static String lastUrl(WebView view) {
		return shadowOf(view).getLastLoadedUrl();
	}

	@Test
	public void sportTabLoadsByLocationAndReloadsOnPullAndSort() throws Exception {
		start(null);
		SportFragment sport = (SportFragment) tab(0);
		// memberid is empty because start(null) stored no id. The location fields follow it in a
		// fixed order that ends with changelt=true.
		String located = HOME + "?memberid=&latitude=39.915119&lontitude=116.403963&province=北京市&city=北京市"
				+ "&citycode=131&district=东城区东长安街1号&changelt=true";
		assertEquals(located, lastUrl(sport.webView));
		assertEquals("周边活动-北京市", sport.titleView.getText().toString());
		assertEquals("北京市", prefs.getString("city", ""));

		// Loading about:blank first shows that the pull refresh reloads the located URL, not
		// merely the last loaded one.
		sport.webView.loadUrl("about:blank");
		sport.refreshView.setRefreshing();
		assertEquals(located, lastUrl(sport.webView));

		// The filter button shows the sort popup and a mask behind it.
		main.findViewById(R.id.container_sport_title_button_filter).performClick();
		assertEquals(View.VISIBLE, sport.maskLayout.getVisibility());
		View popup = sport.popupWindow.getContentView();
		// With the second tab and the cost box chosen, confirm appends
		// ptype=0&qSort=costs&qType=asc to the located URL and hides both popup and mask.
		popup.findViewById(R.id.popup_sort_second_tab).performClick();
		((CheckBox) popup.findViewById(R.id.popup_sort_content_checkbox_sortby_cost)).setChecked(true);
		popup.findViewById(R.id.popup_sort_button_confirm).performClick();
		assertEquals(located + "&ptype=0&qSort=costs&qType=asc", lastUrl(sport.webView));
		assertFalse(sport.popupWindow.isShowing());
		assertEquals(View.GONE, sport.maskLayout.getVisibility());
	}

	@Test
	public void sportRules() throws Exception {
		start(null);
		SportFragment sport = (SportFragment) tab(0);
		WebViewClient client = shadowOf(sport.webView).getWebViewClient();
		// a sort after a finished sorted page replaces the earlier sort, "desc" ones too
		String sorted = sport.currentUrl + "&ptype=2&qSort=hotnum&qType=desc";
		// Reporting the sorted page as finished makes it the page the next sort starts from.
		client.onPageFinished(sport.webView, sorted);
		sport.sortType = 1;
		sport.sortQuery = "qSort=starttime&qType=asc";
		sport.showSortPopup(sport.titleView);
		sport.popupWindow.getContentView().findViewById(R.id.popup_sort_button_confirm).performClick();
		assertEquals(sorted.replace("ptype=2&qSort=hotnum&qType=desc", "ptype=1&qSort=starttime&qType=asc"),
				lastUrl(sport.webView));
		// routing: home links keep the location, other portal pages open a content screen, others fail
		client.shouldOverrideUrlLoading(sport.webView, HOME + "?a=1");
		// The link already has a query, so the fragment's query is appended with its leading ?
		// turned into &.
		assertEquals(HOME + "?a=1" + sport.query.replace("?", "&"), lastUrl(sport.webView));
		client.shouldOverrideUrlLoading(sport.webView, "http://www.portal.example/events/info.aspx?id=3");
		assertEquals(ContentAcitvity.class.getName(), startedClass());
		client.shouldOverrideUrlLoading(sport.webView, "http://elsewhere.example/");
		assertEquals("file:///android_asset/failure.html", lastUrl(sport.webView));
		// the picker: the title opens the place list, whose choice comes back as a "Page1" broadcast
		sport.titleView.performClick();
		assertEquals(LocationListActivity.class.getName(), startedClass());
		// sendBroadcast only queues delivery. The idle below runs the receiver before the title
		// and URL are checked.
		main.sendBroadcast(new Intent("Page1").putExtra("TAG", 1).putExtra("city", "上海市")
				.putExtra("province", "上海市").putExtra("latitude", "31.2").putExtra("lontitude", "121.4"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("周边活动-上海市", sport.titleView.getText().toString());
		assertTrue(lastUrl(sport.webView).contains("&latitude=31.2&lontitude=121.4&province=上海市&city=上海市"));
		// a location without a city: no place in the title, the current page reloads
		main.sendBroadcast(new Intent("Page1").putExtra("TAG", 1));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("未获取位置信息", sport.titleView.getText().toString());
		assertEquals(sport.currentUrl, lastUrl(sport.webView));
	}

	@Test
	public void findTabOpensProductsAndCircles() throws Exception {
		start(null);
		FindFragment find = (FindFragment) tab(1);
		assertEquals("http://www.portal.example/mobile/find/index.aspx", lastUrl(find.webView));
		WebViewClient client = shadowOf(find.webView).getWebViewClient();
		// A product page on another host opens PurductActivity. A circle list opens
		// CircleActivity, with the full URL passed as its url extra.
		client.shouldOverrideUrlLoading(find.webView, "http://www.club-portal.example/mobile/product/index.aspx");
		assertEquals(PurductActivity.class.getName(), startedClass());
		client.shouldOverrideUrlLoading(find.webView, "http://www.portal.example/mobile/circle/list.aspx?t=1");
		Intent circle = shadowOf(main).getNextStartedActivity();
		assertEquals(CircleActivity.class.getName(), circle.getComponent().getClassName());
		assertEquals("http://www.portal.example/mobile/circle/list.aspx?t=1", circle.getStringExtra("url"));
	}

	@Test
	public void messageTabRowsAndUnreadDot() throws Exception {
		start(null);
		// Logged out, both the tab and the chat row start LoginActivity.
		tab(2);
		assertEquals(LoginActivity.class.getName(), startedClass());
		main.findViewById(R.id.chat_layout).performClick();
		assertEquals(LoginActivity.class.getName(), startedClass());
		// The flags are written straight into preferences, with no log-in request. The chat row
		// then opens the conversation-list Uri instead.
		prefs.edit().putBoolean("iflogin", true).putBoolean("unread", true).commit();
		main.findViewById(R.id.chat_layout).performClick();
		assertEquals("rong://net.miriria.zhongyu/conversationlist",
				shadowOf(main).getNextStartedActivity().getData().toString());
		// Rows and pages are paired by index; for example, gift_layout opens
		// message/getGifts.aspx.
		int[] rows = { R.id.private_message_layout, R.id.gift_layout, R.id.event_layout };
		String[] pages = { "privateMessage", "getGifts", "eventremind" };
		for (int i = 0; i < rows.length; i++) {
			main.findViewById(rows[i]).performClick();
			assertEquals("http://www.appserver.example/mobile/message/" + pages[i] + ".aspx",
					shadowOf(main).getNextStartedActivity().getStringExtra("url"));
		}
		// unread is already true in preferences, so this broadcast, once the looper runs it, shows
		// the dot.
		main.sendBroadcast(new Intent("FragmentPage3"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, main.findViewById(R.id.unread_msg).getVisibility());
	}

	@Test
	public void mobCenterPublishPassesTheRealNameCheckOrOpensRealName() throws Exception {
		// Member 1001 passes the real-name check. The launch follows the check's answer from a
		// worker thread, hence waitForStart.
		start("1001");
		MobCenterFragment center = (MobCenterFragment) tab(3);
		WebViewClient client = shadowOf(center.webView).getWebViewClient();
		client.shouldOverrideUrlLoading(center.webView, "http://www.appserver.example/mobcenter/events/add.aspx");
		assertEquals(ReleaseActivityActivity.class.getName(), waitForStart().getComponent().getClassName());
		client.shouldOverrideUrlLoading(center.webView, "http://www.appserver.example/mobcenter/match/add.aspx");
		assertEquals(PostCompetitionActivity.class.getName(), waitForStart().getComponent().getClassName());

		// With id 1002 the same link ends in the not-verified dialog. Nothing is started until its
		// confirm opens RealnameActivity.
		prefs.edit().putString("id", "1002").commit();
		Dialog before = ShadowDialog.getLatestDialog();
		client.shouldOverrideUrlLoading(center.webView, "http://www.appserver.example/mobcenter/match/add.aspx");
		assertEquals("您还没有通过实名认证，请先进行实名认证",
				LoginTest.text(LoginTest.waitForDialog(before), R.id.single_dialog_msg));
		assertNull(shadowOf(main).getNextStartedActivity());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		assertEquals(RealnameActivity.class.getName(), startedClass());

		// a sign-in alert marks the page's own reload as a refresh
		final boolean[] confirmed = { false };
		// The page's JsResult must be answered when the app's dialog is confirmed, or the page
		// script waits on its alert. pendingRefresh then marks the reload that follows.
		shadowOf(center.webView).getWebChromeClient().onJsAlert(center.webView, "", "签到成功",
				LoginTest.jsResult(confirmed));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		assertTrue(confirmed[0]);
		assertTrue(center.pendingRefresh);
	}

	@Test
	public void profileRefreshFillsPrefs() throws Exception {
		start("1001");
		// Waits, at most 200 rounds of 50 ms, until the profile request of the logged-in main
		// screen has written isrealname. The other keys are read after that.
		for (int i = 0; i < 200 && !prefs.contains("isrealname"); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertEquals("1", prefs.getString("isrealname", ""));
		assertEquals("羽球达人", prefs.getString("nicheng", ""));
		assertEquals("天天打球", prefs.getString("signed", ""));
		assertEquals("1", prefs.getString("isbirdlandclub", ""));
		// Only the presence of memberRank is checked, not its value.
		assertNotNull(prefs.getString("memberRank", null));
	}
}
