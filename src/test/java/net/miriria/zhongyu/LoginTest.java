/*
 * Drives log-in end to end under Robolectric, with server.StubServer answering requests. While
 * logged out, the main screen's tab index 2 starts LoginActivity; the test types credentials,
 * clicks log-in and polls the main looper for the answer dialog. Results are read from the TMZYZX
 * shared preferences, from message codes caught by a Handler set on BaseApplication, and from the
 * activities started next. Other tests call the web view clients of the content, register and
 * password-recovery screens directly with chosen URLs to check routing and log-out.
 */
package net.miriria.zhongyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.JsResult;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.miriria.application.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Log-in from the main screen's message tab, the log-in screen's links, log-out. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/** Idles the main looper until a new message dialog shows (the worker thread's answer came back). */
	static Dialog waitForDialog(Dialog before) throws InterruptedException {
		// The answer comes from a worker thread and shows only once the main looper runs what it
		// posted. So this loop idles up to 200 times with 50 ms sleeps, about ten seconds, until
		// the latest dialog differs from before and has a single_dialog_msg view. On timeout it
		// returns whatever dialog is latest, which may still be before.
		for (int i = 0; i < 200 && (ShadowDialog.getLatestDialog() == before
				|| ShadowDialog.getLatestDialog().findViewById(R.id.single_dialog_msg) == null); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		return ShadowDialog.getLatestDialog();
	}

	static String text(Dialog dialog, int id) {
		// Throws if the dialog has no such view or it is not a TextView.
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** A page's JsResult that notes in done[0] when the app answers it. */
	static JsResult jsResult(final boolean[] done) {
		// onJsResultComplete fires when the app calls confirm or cancel on the result. This is how
		// tests see that an alert was answered.
		return new JsResult(new JsResult.ResultReceiver() {
			@Override
			public void onJsResultComplete(JsResult result) {
				done[0] = true;
			}
		});
	}

	/**
	 * msg.what of every message the application handler receives during one test.
	 */
	private final List<Integer> appMessages = new ArrayList<Integer>();

	/** Opens the message tab while logged out, takes the log-in screen it opens and logs in there. */
	private LoginActivity logIn(String mobile, String password) throws Exception {
		// Started before any screen, so the log-in request has something to answer it.
		server.StubServer.start();
		((BaseApplication) RuntimeEnvironment.getApplication()).messageHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				appMessages.add(msg.what);
			}
		};
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Switching to this tab while logged out must start LoginActivity instead of showing the
		// tab's content.
		main.tabHost.setCurrentTab(2);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
		// Built from the very intent the main screen started, so any extras it carried are kept.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		login.accountInput.setText(mobile);
		login.passwordInput.setText(password);
		// Noted before the click, so waitForDialog can tell the answer dialog from an earlier one.
		Dialog before = ShadowDialog.getLatestDialog();
		login.findViewById(R.id.btn_login).performClick();
		assertTrue("no answer", waitForDialog(before) != before);
		return login;
	}

	@Test
	public void goodCredentialsFillPrefsAskForImAndReturnToMainScreen() throws Exception {
		LoginActivity login = logIn("13800000001", "123456");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("登录成功", text(dialog, R.id.single_dialog_msg));
		// Mode 0 is MODE_PRIVATE; the same file and mode are used in every check of the session.
		SharedPreferences prefs = login.getSharedPreferences("TMZYZX", 0);
		assertTrue(prefs.getBoolean("iflogin", false));
		assertEquals("1001", prefs.getString("id", ""));
		assertEquals("羽球达人", prefs.getString("nicheng", ""));
		assertEquals("M1001", prefs.getString("membercode", ""));
		assertEquals("13800000001", prefs.getString("loginmobile", ""));
		// The mobile number is stored, the password must not be.
		assertFalse(prefs.contains("loginpassword"));
		// Code 100 reached the application handler after a good log-in.
		assertTrue(appMessages.contains(100));
		dialog.findViewById(R.id.dialog_confirm).performClick();
		assertTrue(login.isFinishing());
		// Confirming finishes the log-in screen without starting another, so the main screen
		// underneath shows again.
		assertEquals(null, shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void wrongPasswordAndEmptyFieldShowTheAnswerAndStayLoggedOut() throws Exception {
		LoginActivity login = logIn("13800000001", "654321");
		assertEquals("手机号或密码错误", text(ShadowDialog.getLatestDialog(), R.id.single_dialog_msg));
		assertFalse(login.getSharedPreferences("TMZYZX", 0).getBoolean("iflogin", false));
		assertFalse(login.isFinishing());

		// With only the password cleared, the app shows a different message than the
		// wrong-password answer, and the session stays off.
		login.passwordInput.setText("");
		Dialog before = ShadowDialog.getLatestDialog();
		login.findViewById(R.id.btn_login).performClick();
		assertEquals("请输入手机号和密码", text(waitForDialog(before), R.id.single_dialog_msg));
		assertFalse(login.getSharedPreferences("TMZYZX", 0).getBoolean("iflogin", false));
	}

	@Test
	public void firstLogInOpensAvatarSetupAndLinksOpenRegisterAndPasswordRecovery() throws Exception {
		// This account's answer makes the confirm open ModifyAvatarActivity instead of only
		// finishing.
		LoginActivity login = logIn("13800000003", "123456");
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		assertEquals(ModifyAvatarActivity.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());

		// Built without an intent, separately from the logged-in screen. Both links are clicked on
		// it, and it is finishing afterwards.
		LoginActivity other = Robolectric.buildActivity(LoginActivity.class).setup().get();
		other.findViewById(R.id.txtvw_register).performClick();
		assertEquals(RegisterActivity.class.getName(),
				shadowOf(other).getNextStartedActivity().getComponent().getClassName());
		other.findViewById(R.id.txtvw_forgot_password).performClick();
		assertEquals(ForpasswordActivity.class.getName(),
				shadowOf(other).getNextStartedActivity().getComponent().getClassName());
		assertTrue(other.isFinishing());
	}

	@Test
	public void logOutLinkClearsPrefs() throws Exception {
		logIn("13800000001", "123456");
		// The content screen's own web view client is the one that routes the log-out URL below.
		ContentAcitvity content = Robolectric.buildActivity(ContentAcitvity.class,
				new Intent().putExtra("url", "http://www.app-server.example/mobcenter/index.aspx")).setup().get();
		// Calling the client directly avoids a real page load. loginout.aspx must remove the id
		// key and clear iflogin.
		shadowOf(content.webView).getWebViewClient().shouldOverrideUrlLoading(content.webView,
				"http://www.app-server.example/mobcenter/loginout.aspx");
		assertFalse(content.getSharedPreferences("TMZYZX", 0).contains("id"));
		assertFalse(content.getSharedPreferences("TMZYZX", 0).getBoolean("iflogin", false));
	}

	@Test
	public void registerAndPasswordRecoveryRules() {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// The register page is loaded on create.
		assertEquals("https://www.service.example/mobile/reg/reg.aspx", shadowOf(register.webView).getLastLoadedUrl());
		// The alert shows the app's own dialog. Confirming that one leaves the register screen
		// open.
		shadowOf(register.webView).getWebChromeClient().onJsAlert(register.webView, "", "发送成功，请注意查收",
				jsResult(new boolean[1]));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		assertFalse(register.isFinishing());
		// The agreement page opens in a ContentAcitvity. The index page instead ends registration:
		// the screen sets RESULT_OK and finishes.
		shadowOf(register.webView).getWebViewClient().shouldOverrideUrlLoading(register.webView,
				"http://www.service.example/mobile/reg/agreement.aspx");
		assertEquals(ContentAcitvity.class.getName(),
				shadowOf(register).getNextStartedActivity().getComponent().getClassName());
		shadowOf(register.webView).getWebViewClient().shouldOverrideUrlLoading(register.webView,
				"http://www.service.example/mobile/index.aspx");
		assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
		assertTrue(register.isFinishing());

		ForpasswordActivity recovery = Robolectric.buildActivity(ForpasswordActivity.class).setup().get();
		// step2 stays inside the same web view. login.aspx instead starts LoginActivity and closes
		// recovery.
		shadowOf(recovery.webView).getWebViewClient().shouldOverrideUrlLoading(recovery.webView,
				"http://www.app-host.example/mobile/passwordback/step2.aspx");
		assertEquals("http://www.app-host.example/mobile/passwordback/step2.aspx",
				shadowOf(recovery.webView).getLastLoadedUrl());
		shadowOf(recovery.webView).getWebViewClient().shouldOverrideUrlLoading(recovery.webView,
				"http://www.app-host.example/mobile/login.aspx");
		assertEquals(LoginActivity.class.getName(),
				shadowOf(recovery).getNextStartedActivity().getComponent().getClassName());
		assertTrue(recovery.isFinishing());
	}
}
