/*
 * These tests push links straight into each web screen's WebViewClient, using the helpers from
 * WebScreensTest, and check which activity starts, with what request code and which extras. route
 * expects the screen to start within one looper round. gate waits up to about 10 seconds, because
 * the real-name check runs on a worker thread against the stub server. Member 1001 is used where
 * the gate lets the form open, and 1002 where it leads to the real-name screen instead. A request
 * code of -1 means the screen was started without asking for a result.
 */
package net.miriria.zhongyu;

import static net.miriria.zhongyu.WebScreensTest.SITE;
import static net.miriria.zhongyu.WebScreensTest.answerDialog;
import static net.miriria.zhongyu.WebScreensTest.assertOpens;
import static net.miriria.zhongyu.WebScreensTest.gate;
import static net.miriria.zhongyu.WebScreensTest.login;
import static net.miriria.zhongyu.WebScreensTest.open;
import static net.miriria.zhongyu.WebScreensTest.route;
import static net.miriria.zhongyu.WebScreensTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import io.rong.imkit.RongIM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The links of the web screens: which link opens which screen with which extras; the real-name gate. */
@RunWith(RobolectricTestRunner.class)
public class WebRoutingTest {

	@Test
	public void contentLinksOpenTheirScreens() throws Exception {
		login("1001");
		RongIM.init(RuntimeEnvironment.getApplication());
		ContentAcitvity content = open(ContentAcitvity.class, SITE + "/mobcenter/myYuE/edit.aspx");
		// An events-list link opens the manager screen, and the link is passed along in its "url"
		// extra.
		IntentForResult next = route(content, content.webView, SITE + "/mobcenter/events/list.aspx");
		assertOpens(next, MamagerAcitvity.class, -1);
		assertEquals(SITE + "/mobcenter/events/list.aspx", next.intent.getStringExtra("url"));
		assertOpens(route(content, content.webView, SITE + "/mobcenter/message/edit.aspx"), PersonalInformationActivity.class, -1);
		// The real-name page opens Content1Acitvity with request code 100. A birdlandclub link
		// opens a screen whose "type" extra is 1.
		assertOpens(route(content, content.webView, SITE + "/authentication/realname.aspx"), Content1Acitvity.class, 100);
		assertEquals(1, route(content, content.webView, SITE + "/authentication/birdlandclub.aspx?mid=1").intent.getIntExtra("type", -1));
		assertOpens(route(content, content.webView, SITE + "/mobile/events/other.aspx"), ContentAcitvity.class, -1);
		assertOpens(route(content, content.webView, "about:blank"), ContentAcitvity.class, -1);

		// The link has the form objset:id,name,logo with a percent-encoded name. It becomes a
		// private-conversation VIEW intent, with targetId 1002 and the decoded title "球友", and the
		// name is also saved as "setname".
		next = route(content, content.webView, "objset:1002,%E7%90%83%E5%8F%8B,upload/a.png");
		assertEquals(Intent.ACTION_VIEW, next.intent.getAction());
		Uri chat = next.intent.getData();
		assertEquals("/conversation/private", chat.getPath());
		assertEquals("1002", chat.getQueryParameter("targetId"));
		assertEquals("球友", chat.getQueryParameter("title"));
		assertEquals("球友", content.prefs.getString("setname", ""));

		// objadd starts no screen. It sends a friend request, shows a dialog, and records the pair
		// "1001,1003" in the store.
		assertNull(route(content, content.webView, "objadd:1003,%E4%BD%A0%E5%A5%BD"));
		assertEquals("好友请求已发送", answerDialog());
		assertTrue(server.Members.requests.contains("1001,1003"));
		route(content, content.webView, "objadd:1002,hi");
		assertEquals("你们已经是羽友了", answerDialog());

		// The logout link is loaded in place, and the member id is removed from the preferences.
		route(content, content.webView, SITE + "/mobcenter/loginout.aspx");
		assertEquals(SITE + "/mobcenter/loginout.aspx", shadowOf(content.webView).getLastLoadedUrl());
		assertFalse(content.prefs.contains("id"));
		// Once the id is gone, an objset link leads to the login screen with request code 100.
		assertOpens(route(content, content.webView, "objset:1002"), LoginActivity.class, 100);
		// The pay link opens PayActivity with the oId query value passed on as an extra, and the
		// content screen finishes.
		next = route(content, content.webView, SITE + "/wxpay/pay.aspx?oId=201612010001");
		assertOpens(next, PayActivity.class, -1);
		assertEquals("201612010001", next.intent.getStringExtra("oId"));
		assertTrue(content.isFinishing());
	}

	@Test
	public void realNameGatePassOpensFormsWithTheirIds() throws Exception {
		login("1001");
		ContentAcitvity content = open(ContentAcitvity.class, SITE + "/mobile/events/info.aspx?id=7");
		// The three arrays line up by index. Each extras row is {extra key, expected id, expected
		// SendId}. For example, "match/add.aspx?sendid=5" gives MatchId "5" with SendId "1", while
		// a link with no query gives MatchId "0" with SendId "0".
		String[] links = { "/mobcenter/events/add.aspx?id=7", "/mobcenter/match/add.aspx", "/mobcenter/match/add.aspx?sendid=5",
				"/mobcenter/events/add.aspx?id=8" };
		Class<?>[] forms = { ReleaseActivityActivity.class, PostCompetitionActivity.class, PostCompetitionActivity.class,
				ReleaseActivityActivity.class };
		String[][] extras = { { "EventId", "7", "0" }, { "MatchId", "0", "0" }, { "MatchId", "5", "1" }, { "EventId", "8", "0" } };
		for (int i = 0; i < links.length; i++) {
			IntentForResult next = gate(content, content.webView, SITE + links[i]);
			assertOpens(next, forms[i], 100);
			assertEquals(extras[i][1], next.intent.getStringExtra(extras[i][0]));
			assertEquals(extras[i][2], next.intent.getStringExtra("SendId"));
		}
	}

	@Test
	public void realNameGateFailLeadsToRealNameScreen() throws Exception {
		login("1002");
		ContentAcitvity content = open(ContentAcitvity.class, SITE + "/mobile/events/info.aspx?id=7");
		// After the refusal dialog is answered, the real-name screen is already queued, so one
		// round is enough to find it.
		route(content, content.webView, SITE + "/mobcenter/events/add.aspx?sendid=3");
		assertEquals("您还没有通过实名认证，请先进行实名认证", answerDialog());
		assertOpens(started(content, 1), RealnameActivity.class, -1);
	}

	@Test
	public void content1ManagerAndEditLinksOpenTheirScreens() throws Exception {
		login("1001");
		Content1Acitvity content1 = open(Content1Acitvity.class, SITE + "/mobcenter/order/success.aspx?oId=1");
		// The page title is replaced by the fixed heading "赛事详情".
		shadowOf(content1.webView).getWebChromeClient().onReceivedTitle(content1.webView, "羽球赛_精彩赛事_示例站点");
		assertEquals("赛事详情", content1.titleView.getText().toString());
		IntentForResult next = gate(content1, content1.webView, SITE + "/mobcenter/match/add.aspx?sendid=5");
		// From Content1Acitvity the form opens with -1, unlike the 100 used from ContentAcitvity.
		assertOpens(next, PostCompetitionActivity.class, -1);
		assertEquals("1", next.intent.getStringExtra("SendId"));
		// A link carrying id= rather than sendid= gives SendId "0".
		assertEquals("0", gate(content1, content1.webView, SITE + "/mobcenter/match/add.aspx?id=6").intent.getStringExtra("SendId"));
		route(content1, content1.webView, "objadd:1003,hi");
		assertEquals("此功能暂未开放！", answerDialog());
		// Event info pages and about:blank load inside Content1Acitvity itself, so no screen
		// starts.
		assertNull(route(content1, content1.webView, SITE + "/mobile/events/info.aspx?id=3"));
		assertEquals(SITE + "/mobile/events/info.aspx?id=3", shadowOf(content1.webView).getLastLoadedUrl());
		assertNull(route(content1, content1.webView, "about:blank"));
		assertEquals("about:blank", shadowOf(content1.webView).getLastLoadedUrl());
		assertEquals("201612010001", route(content1, content1.webView, SITE + "/wxpay/pay.aspx?oId=201612010001").intent.getStringExtra("oId"));

		MamagerAcitvity manager = open(MamagerAcitvity.class, SITE + "/mobcenter/events/list.aspx");
		// On the manager screen, a match list loads in place, while birdlandclub opens its own
		// screen with request code 200.
		assertNull(route(manager, manager.webView, SITE + "/mobcenter/match/list.aspx"));
		assertEquals(SITE + "/mobcenter/match/list.aspx", shadowOf(manager.webView).getLastLoadedUrl());
		assertOpens(route(manager, manager.webView, SITE + "/authentication/birdlandclub.aspx"), BirdlandclubActivity.class, 200);
		assertOpens(route(manager, manager.webView, "about:blank"), ContentAcitvity.class, -1);
		next = gate(manager, manager.webView, SITE + "/mobcenter/match/add.aspx?id=4");
		assertOpens(next, PostCompetitionActivity.class, 100);
		assertEquals("4", next.intent.getStringExtra("MatchId"));

		// The edit screen routes through the same real-name gate. Here sendid=9 sets both EventId
		// "9" and SendId "1".
		ModifyInformationAcitvity edit = open(ModifyInformationAcitvity.class,
				"http://www.club-portal.example/mobcenter/message/editname.aspx?name=x");
		next = gate(edit, edit.webView, SITE + "/mobcenter/events/add.aspx?sendid=9");
		assertOpens(next, ReleaseActivityActivity.class, 100);
		assertEquals("9", next.intent.getStringExtra("EventId"));
		assertEquals("1", next.intent.getStringExtra("SendId"));
		assertOpens(route(edit, edit.webView, "about:blank"), ContentAcitvity.class, -1);
		// Logging out from the edit screen clears the "iflogin" flag.
		route(edit, edit.webView, SITE + "/mobcenter/loginout.aspx");
		assertFalse(edit.prefs.contains("iflogin"));
	}

	@Test
	public void realNameAnswerAfterTheScreenClosedStillOpensTheForm() throws Exception {
		login("1001");
		ActivityController<Content1Acitvity> screen = Robolectric.buildActivity(Content1Acitvity.class,
				new Intent().putExtra("url", SITE + "/mobcenter/order/success.aspx?oId=1")).setup();
		Content1Acitvity content1 = screen.get();
		// The client returns true at once, while the gate's answer is still pending on its worker
		// thread.
		assertTrue(shadowOf(content1.webView).getWebViewClient().shouldOverrideUrlLoading(content1.webView,
				SITE + "/mobcenter/match/add.aspx?id=6"));
		// The screen is destroyed before the answer arrives, and the form must still be started
		// afterwards with -1.
		screen.destroy();
		assertOpens(started(content1, 500), PostCompetitionActivity.class, -1);
	}
}
