/*
 * Hosts the web page that lists and manages the member's published activities and competitions,
 * loading the address from the starting intent's "url" extra into a JavaScript-enabled WebView. A
 * spinner layout and a loading dialog cover the page at start. checkRealName and sendFriendRequest
 * each post one form request, keep the reply in the shared result field and then post message code
 * 0 or 3 to handler. onActivityResult reloads or rewrites the page address depending on which
 * request code came back.
 */
package net.miriria.zhongyu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.miriria.model.ServiceResult;
import net.miriria.network.HttpUtils;
import net.miriria.widget.LoadingDialog;

/**
 * 我发布的活动 / 比赛 管理界面，页面内容由网页提供，右上角按钮发布新的活动或比赛
 */
public class MamagerAcitvity extends Activity {
	WebView webView;
	RelativeLayout contentLayout;
	TextView titleText;
	LoadingDialog loadingDialog = null;
	SharedPreferences prefs;
	ServiceResult result = new ServiceResult();
	String pageUrl = "";
	// 订单号
	String realName = "";
	// 活动id
	String friendCount = "0";
	// 比赛id
	String pendingCount = "0";
	// SendId
	String messageCount = "0";
	private String friendId = "";
	// 0 发布活动，1 发布比赛
	int requestStatus = 0;
	boolean firstLoad = true;
	boolean visible = true;
	boolean realNameChecked = false;
	boolean sendingRequest = false;
	boolean enabled = false;

	Handler handler = new ManagerHandler(this);

	/**
	 * Runs the request on the calling thread. Message 0 goes out only after result has been
	 * replaced, so whatever handles code 0 sees this reply rather than an older one.
	 */
	final void checkRealName() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "CheckIsRealName");
		params.put("memberid", prefs.getString("id", ""));
		result = HttpUtils.post(
				"http://www.app-server.example/client/MemberHandler.ashx", params);
		handler.sendEmptyMessage(0);
	}

	/**
	 * Sends the friendId field as it stands at call time and follows the same reply-then-message
	 * pattern, with code 3.
	 */
	final void sendFriendRequest() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "SendRequest");
		params.put("memberId", prefs.getString("id", ""));
		params.put("friendId", friendId);
		result = HttpUtils.post(
				"http://www.app-server.example/client/MemberShip.ashx", params);
		handler.sendEmptyMessage(3);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manager);
		prefs = getSharedPreferences("TMZYZX", Context.MODE_PRIVATE);
		loadingDialog = LoadingDialog.show(this, null, true);
		webView = (WebView) findViewById(R.id.scroll_web);
		ImageButton backButton = (ImageButton) findViewById(R.id.topbar_button_back);
		backButton.setOnClickListener(new ManagerCloseClickListener(this));
		titleText = (TextView) findViewById(R.id.topbar_text_title);
		TextView sendButton = (TextView) findViewById(R.id.manager_send);
		sendButton.setOnClickListener(new ManagerListClickListener(this));
		contentLayout = (RelativeLayout) findViewById(R.id.loading_rel);
		ImageView loadingImage = (ImageView) findViewById(R.id.x_Loading_image);
		loadingImage.startAnimation(AnimationUtils.loadAnimation(this, R.anim.sy_spin));
		contentLayout.setVisibility(View.VISIBLE);

		// JavaScript and DOM storage are on for the page. Images load automatically only on KitKat
		// and later, and network images start blocked.
		webView.getSettings().setJavaScriptEnabled(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			webView.getSettings().setLoadsImagesAutomatically(true);
		} else {
			webView.getSettings().setLoadsImagesAutomatically(false);
		}
		webView.getSettings().setBlockNetworkImage(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setDomStorageEnabled(true);
		pageUrl = getIntent().getStringExtra("url");
		webView.loadUrl(pageUrl);
		webView.setWebViewClient(new WebPageClient(this));
		webView.setWebChromeClient(new ManagerChromeClient(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is never checked; only requestCode picks the branch. Code 1 reloads the
		// current address unchanged.
		if (requestCode == 1) {
			webView.loadUrl(pageUrl);
		} else if (requestCode == 100) {
			// Adds memberid with "?" or "&" depending on whether a query is already present. For
			// example, "a.aspx" becomes "a.aspx?memberid=7", and "a.aspx?t=1" becomes
			// "a.aspx?t=1&memberid=7". pageUrl keeps the result, so each later return appends the
			// parameter again.
			if (pageUrl.contains("?")) {
				pageUrl += "&memberid=" + prefs.getString("id", "");
			} else {
				pageUrl += "?memberid=" + prefs.getString("id", "");
			}
			webView.loadUrl(pageUrl);
		} else if (requestCode == 200) {
			String returnUrl = "";
			if (data != null) {
				returnUrl = data.getStringExtra("url");
			}
			// A null result intent, or an absent or empty "url" extra, falls back to the memberid
			// rewrite. Otherwise the returned address is loaded and pageUrl stays as it was.
			if (returnUrl == null || returnUrl.equals("")) {
				if (pageUrl.contains("?")) {
					pageUrl += "&memberid=" + prefs.getString("id", "");
				} else {
					pageUrl += "?memberid=" + prefs.getString("id", "");
				}
				webView.loadUrl(pageUrl);
			} else {
				webView.loadUrl(returnUrl);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissed here so the dialog is not left attached to the window of an activity that is
		// being destroyed.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
}
