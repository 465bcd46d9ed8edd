/*
 * Shared helpers for this class and WebRoutingTest, and tests of what each web screen does by
 * itself: loading state, titles, page alert and confirm dialogs, and its buttons. login starts the
 * stub server and writes the preferences the screens read. route and gate push a link through the
 * screen's WebViewClient, and started polls the screen's shadow for the activity it launched.
 * answerDialog and jsResult answer the app's own dialogs and the page's JavaScript dialogs.
 */
package net.miriria.zhongyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowJsResult;

/** The web screens' own jobs: open from their intent with title and loading state, page dialogs, their buttons. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

	/**
	 * SITE is the base the screens' links are built on in these tests.
	 */
	static final String SITE = "http://www.app-server.example";

	/** Logs the member in as the log-in screen leaves the preferences, and starts the server. */
	static void login(String id) throws Exception {
		// As well as the id, iflogin and a nickname are written, matching what the log-in screen
		// leaves.
		server.StubServer.start();
		RuntimeEnvironment.getApplication().getSharedPreferences("TMZYZX", 0).edit().putString("id", id)
				.putBoolean("iflogin", true).putString("nicheng", "羽球达人").commit();
	}

	static <T extends Activity> T open(Class<T> type, String url) {
		// setup takes the screen through create, start and resume, so the "url" extra has been
		// read and loaded before the screen is returned.
		return Robolectric.buildActivity(type, new Intent().putExtra("url", url)).setup().get();
	}

	/** Follows a link through the screen's own WebViewClient and returns the screen it started (or null). */
	static IntentForResult route(Activity activity, WebView web, String url) throws Exception {
		// The client must report the link as handled (true), even when it only loads the link in
		// place.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
		return started(activity, 1);
	}

	/** Follows a link whose job runs on a worker thread (the real-name gate) and waits for the screen it opens. */
	static IntentForResult gate(Activity activity, WebView web, String url) throws Exception {
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
		return started(activity, 500);
	}

	/** The screen started last, waiting up to the given number of 20 ms rounds for worker threads. */
	static IntentForResult started(Activity activity, int rounds) throws Exception {
		// Each round idles the main looper and then sleeps 20 ms, so 1 round checks only what was
		// started synchronously, and 500 rounds allow about 10 seconds for worker threads.
		for (int i = 0; i < rounds; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
			if (next != null) {
				// The plain started-intent queue is drained as well, so a later
				// getNextStartedActivity call does not return intents that were already handled
				// here.
				while (shadowOf(activity).getNextStartedActivity() != null) {
				}
				return next;
			}
			Thread.sleep(20);
		}
		// null means no screen started within the given rounds.
		return null;
	}

	static void assertOpens(IntentForResult next, Class<?> type, int requestCode) {
		assertNotNull("no screen opened", next);
		assertEquals(type.getName(), next.intent.getComponent().getClassName());
		// Pass -1 as the request code for a screen started without asking for a result.
		assertEquals(requestCode, next.requestCode);
	}

	/** Waits for the app's one-button dialog, returns its message and presses its button. */
	static String answerDialog() throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Dialog dialog = ShadowDialog.getLatestDialog();
			// The app's one-button dialog is recognised by its single_dialog_msg view. Dialogs
			// without that view are ignored.
			if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.single_dialog_msg) != null) {
				String text = ((TextView) dialog.findViewById(R.id.single_dialog_msg)).getText().toString();
				dialog.findViewById(R.id.dialog_confirm).performClick();
				shadowOf(Looper.getMainLooper()).idle();
				return text;
			}
			Thread.sleep(20);
		}
		fail("no dialog");
		// fail throws, so this return is never reached.
		return null;
	}

	/** A page's alert/confirm result; answer[0] is how it was answered (null = not yet). */
	static JsResult jsResult(final Boolean[] answer) {
		return new JsResult(new JsResult.ResultReceiver() {
			@Override
			public void onJsResultComplete(JsResult result) {
				// getResult is true after confirm and false after cancel.
				answer[0] = result.getResult();
			}
		});
	}

	@Test
	public void contentScreenShowsTitleLoadingAndAnswersPageDialogs() throws Exception {
		login("1001");
		ContentAcitvity content = open(ContentAcitvity.class, SITE + "/mobile/events/info.aspx?id=3");
		assertEquals(SITE + "/mobile/events/info.aspx?id=3", shadowOf(content.webView).getLastLoadedUrl());
		// The loading layout stays visible until the client reports onPageFinished.
		assertEquals(View.VISIBLE, content.loadingLayout.getVisibility());
		// The page title is replaced by the screen's fixed heading "活动详情".
		shadowOf(content.webView).getWebChromeClient().onReceivedTitle(content.webView, "周末约球_精彩活动_中羽运动网");
		assertEquals("活动详情", content.titleView.getText().toString());
		shadowOf(content.webView).getWebViewClient().onPageFinished(content.webView, SITE + "/mobile/events/info.aspx?id=3");
		assertEquals(View.GONE, content.loadingLayout.getVisibility());

		Boolean[] answer = new Boolean[1];
		JsResult confirm = jsResult(answer);
		shadowOf(content.webView).getWebChromeClient().onJsConfirm(content.webView, "", "确定取消报名？", confirm);
		// Pressing the negative button of the two-button dialog must cancel the page's confirm.
		ShadowDialog.getLatestDialog().findViewById(R.id.two_button_negative).performClick();
		assertTrue(((ShadowJsResult) Shadow.extract(confirm)).wasCancelled());
		shadowOf(content.webView).getWebChromeClient().onJsAlert(content.webView, "", "请填写姓名", jsResult(answer));
		assertEquals("请填写姓名", answerDialog());
		assertEquals(Boolean.TRUE, answer[0]);
		assertFalse(content.isFinishing());
		// a success alert closes the screen and skips the order list the page opens next
		shadowOf(content.webView).getWebChromeClient().onJsAlert(content.webView, "", "报名成功", jsResult(answer));
		answerDialog();
		assertTrue(content.isFinishing());
		assertNull(route(content, content.webView, SITE + "/mobcenter/order/list.aspx"));
		assertFalse(content.isFailed);
	}

	@Test
	public void circleHomeOpensTalkAndReloadsAfterwards() throws Exception {
		login("1001");
		CircleActivity circle = open(CircleActivity.class, "http://www.portal.example/circle/list.aspx");
		circle.findViewById(R.id.topbar_button_home).performClick();
		assertOpens(started(circle, 1), TalkActivity.class, 100);
		// Loading about:blank first means the list url showing up again proves that the screen
		// reloaded after Talk returned OK.
		circle.webView.loadUrl("about:blank");
		shadowOf(circle).receiveResult(new Intent(circle, TalkActivity.class), Activity.RESULT_OK, null);
		assertEquals("http://www.portal.example/circle/list.aspx", shadowOf(circle.webView).getLastLoadedUrl());
		// circle table: other links open a content screen, the index closes the circle with OK
		IntentForResult next = route(circle, circle.webView, "http://www.portal.example/circle/circleinfo.aspx?id=2");
		assertOpens(next, ContentAcitvity.class, -1);
		assertEquals("http://www.portal.example/circle/circleinfo.aspx?id=2", next.intent.getStringExtra("url"));
		assertOpens(route(circle, circle.webView, "http://www.portal.example/mobile/login.aspx"), LoginActivity.class, -1);
		// The index link sets RESULT_OK on the circle screen and closes it.
		route(circle, circle.webView, "http://www.portal.example/mobile/index.aspx");
		assertEquals(Activity.RESULT_OK, shadowOf(circle).getResultCode());
		assertTrue(circle.isFinishing());
	}

	@Test
	public void productSearchAndClassesOpenContentScreens() throws Exception {
		login("1001");
		PurductActivity product = Robolectric.buildActivity(PurductActivity.class).setup().get();
		assertEquals("http://www.club-portal.example/mobile/product/index.aspx", shadowOf(product.webView).getLastLoadedUrl());
		assertEquals(View.VISIBLE, product.loadingLayout.getVisibility());
		product.searchEdit.setText("球拍 A");
		shadowOf(product).setCurrentFocus(product.searchEdit);
		product.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		IntentForResult next = started(product, 1);
		assertOpens(next, ContentAcitvity.class, -1);
		// The search text is UTF-8 percent-encoded into pName. "球拍" becomes %E7%90%83%E6%8B%8D and
		// the space becomes %20.
		assertEquals("http://www.shop-host.example/mobile/product/productputong.aspx?pName=%E7%90%83%E6%8B%8D%20A",
				next.intent.getStringExtra("url"));
		// This button opens the product class page rather than running a search.
		product.findViewById(R.id.product_imagebutton_search).performClick();
		assertEquals("http://www.shop-host.example/mobile/product/productclass.aspx",
				started(product, 1).intent.getStringExtra("url"));
		// product table: the search page link is ignored, product links open a content screen
		assertNull(route(product, product.webView, "http://www.club-portal.example/mobile/product/productputong.aspx"));
		assertOpens(route(product, product.webView, "http://www.club-portal.example/mobile/product/info.aspx?id=8"),
				ContentAcitvity.class, -1);
		Boolean[] answer = new Boolean[1];
		shadowOf(product.webView).getWebChromeClient().onJsConfirm(product.webView, "", "加入购物车？", jsResult(answer));
		// The positive button answers the page's confirm with TRUE.
		ShadowDialog.getLatestDialog().findViewById(R.id.two_button_positive).performClick();
		assertEquals(Boolean.TRUE, answer[0]);
	}

	@Test
	public void editNameSaveRunsPageFunctionAndSuccessCloses() throws Exception {
		login("1001");
		String[] pages = { "editname.aspx?name=x", "editsex.aspx?sex=男", "editsigned.aspx?signed=" };
		String[] functions = { "javascript:updateName()", "javascript:updateSex()", "javascript:updateSigned()" };
		for (int i = 0; i < 3; i++) {
			ModifyInformationAcitvity edit = open(ModifyInformationAcitvity.class,
					"http://www.club-portal.example/mobcenter/message/" + pages[i]);
			edit.findViewById(R.id.topbar_button_save).performClick();
			// Each page's save button runs that page's own JavaScript function through loadUrl.
			assertEquals(functions[i], shadowOf(edit.webView).getLastLoadedUrl());
			// Only the last page also checks that the success alert is answered true and closes
			// the screen.
			if (i == 2) {
				Boolean[] answer = new Boolean[1];
				shadowOf(edit.webView).getWebChromeClient().onJsAlert(edit.webView, "", "修改成功", jsResult(answer));
				assertEquals(Boolean.TRUE, answer[0]);
				assertTrue(edit.isFinishing());
			}
		}
	}

	@Test
	public void sexPickerAlertReturnsOkToAvatarScreen() throws Exception {
		login("1003");
		ModifySexActivity sex = Robolectric.buildActivity(ModifySexActivity.class).setup().get();
		assertEquals(sex.url, shadowOf(sex.webView).getLastLoadedUrl());
		Boolean[] answer = new Boolean[1];
		shadowOf(sex.webView).getWebChromeClient().onJsAlert(sex.webView, "", "设置成功", jsResult(answer));
		// The alert alone must not close the screen; it closes only once the dialog is answered.
		assertFalse(sex.isFinishing());
		assertEquals("设置成功", answerDialog());
		assertEquals(Boolean.TRUE, answer[0]);
		// The OK result is what the avatar screen receives after its sex picker closes.
		assertEquals(Activity.RESULT_OK, shadowOf(sex).getResultCode());
		assertTrue(sex.isFinishing());
	}

	@Test
	public void managerPublishButtonPassesRealNameGate() throws Exception {
		login("1001");
		MamagerAcitvity manager = open(MamagerAcitvity.class, SITE + "/mobcenter/match/list.aspx");
		shadowOf(manager.webView).getWebChromeClient().onReceivedTitle(manager.webView, "我发布的比赛");
		// A title with no mapping is shown unchanged.
		assertEquals("我发布的比赛", manager.titleText.getText().toString());
		manager.findViewById(R.id.manager_send).performClick();
		// The publish button goes through the real-name gate, so the test allows up to 500 rounds.
		// It opens a new match form with MatchId "0", SendId "0" and request code 100.
		IntentForResult next = started(manager, 500);
		assertOpens(next, PostCompetitionActivity.class, 100);
		assertEquals("0", next.intent.getStringExtra("MatchId"));
		assertEquals("0", next.intent.getStringExtra("SendId"));
	}
}
