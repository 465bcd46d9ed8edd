/*
 * Hosts the web page for editing nickname, gender and signature, loaded from the intent's "url"
 * extra into a JavaScript-enabled WebView. The back button and the top-bar save button are wired
 * to click listeners. checkRealName and sendFriendRequest post form requests, store the reply in
 * result and then signal handler with code 0 or 3. When a started screen returns, onActivityResult
 * reloads the page or rewrites its address by request code.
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
 * 修改个人信息（昵称、性别、签名）界面，页面内容由网页提供
 */
public class ModifyInformationAcitvity extends Activity {
	WebView webView;
	LoadingDialog progressDialog = null;
	RelativeLayout loadingLayout;
	SharedPreferences prefs;
	ServiceResult result = new ServiceResult();
	String url = "";
	// 订单号
	String pendingValue = "";
	// 活动id
	String flagText = "0";
	// 比赛id
	String levelText = "0";
	// SendId
	String scoreText = "0";
	private String friendId = "";
	// 0 发布活动，1 发布比赛
	int retryCount = 0;
	boolean shouldReload = true;
	boolean initialized = true;
	boolean isBusy = false;
	boolean pageLoaded = false;
	boolean isChecking = false;

	Handler handler = new InformationHandler(this);

	/**
	 * The request runs on the calling thread. Message 0 is sent only after result holds the new
	 * reply, so its handler reads this reply.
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
	 * Uses whatever friendId holds at call time and signals code 3 once result is set.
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
		setContentView(R.layout.activity_modify_information);
		prefs = getSharedPreferences("TMZYZX", Context.MODE_PRIVATE);
		progressDialog = LoadingDialog.show(this, null, true);
		webView = (WebView) findViewById(R.id.scroll_web);
		ImageButton backButton = (ImageButton) findViewById(R.id.topbar_button_back);
		backButton.setOnClickListener(new FinishClickListener(this));
		TextView saveButton = (TextView) findViewById(R.id.topbar_button_save);
		saveButton.setOnClickListener(new UpdateInfoClickListener(this));
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_rel);
		ImageView loadingImage = (ImageView) findViewById(R.id.x_Loading_image);
		loadingImage.startAnimation(AnimationUtils.loadAnimation(this, R.anim.sy_spin));
		loadingLayout.setVisibility(View.VISIBLE);

		// Same WebView setup as the manager screen: scripts and DOM storage on, automatic image
		// loading only from KitKat, network images blocked at first.
		webView.getSettings().setJavaScriptEnabled(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			webView.getSettings().setLoadsImagesAutomatically(true);
		} else {
			webView.getSettings().setLoadsImagesAutomatically(false);
		}
		webView.getSettings().setBlockNetworkImage(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setDomStorageEnabled(true);
		url = getIntent().getStringExtra("url");
		webView.loadUrl(url);
		webView.setWebViewClient(new ModifyInfoWebViewClient(this));
		webView.setWebChromeClient(new ModifyInfoChromeClient(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on requestCode alone, with resultCode ignored. Code 1 simply reloads url.
		if (requestCode == 1) {
			webView.loadUrl(url);
		} else if (requestCode == 100) {
			// Joins with "&" when url already has a query, else with "?". For example,
			// "e.aspx?t=2" becomes "e.aspx?t=2&memberid=5". url keeps the change, so repeated
			// returns stack the parameter.
			if (url.contains("?")) {
				url += "&memberid=" + prefs.getString("id", "");
			} else {
				url += "?memberid=" + prefs.getString("id", "");
			}
			webView.loadUrl(url);
		} else if (requestCode == 200) {
			String returnUrl = "";
			if (data != null) {
				returnUrl = data.getStringExtra("url");
			}
			// If no "url" came back (null intent, null or empty extra), the memberid rewrite is
			// used. Otherwise the returned address is shown without touching url.
			if (returnUrl == null || returnUrl.equals("")) {
				if (url.contains("?")) {
					url += "&memberid=" + prefs.getString("id", "");
				} else {
					url += "?memberid=" + prefs.getString("id", "");
				}
				webView.loadUrl(url);
			} else {
				webView.loadUrl(returnUrl);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the loading dialog if it is still up, so it does not outlive the activity.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
