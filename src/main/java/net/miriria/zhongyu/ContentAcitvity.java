/*
 * Main web content screen. It loads the Intent's "url" into a WebView with a loading overlay and a
 * dialog, sends navigation through UrlRouteWebViewClient and progress through
 * ContentWebChromeClient, and closes on back through FinishOnClickListener. checkRealName and
 * sendFriendRequest each post to a member service, store the reply in result and signal
 * ContentHandler with messages 0 and 3. onActivityResult reloads the page after a started activity
 * returns, either appending the member id or following a returned address. onResume reloads two
 * account pages when isVisible is false.
 */
package net.miriria.zhongyu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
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
 * 内容界面
 */
public class ContentAcitvity extends Activity {
	WebView webView;
	LoadingDialog progressDialog = null;
	private ImageButton backButton;
	TextView titleView;
	private Animation spinAnimation;
	String url = "";
	SharedPreferences prefs;
	/**
	 * Request code that onActivityResult treats as a plain reload of url.
	 */
	private final int requestCode = 1;
	RelativeLayout loadingLayout;
	private ImageView loadingImage;

	ServiceResult result = new ServiceResult();
	String memberId = "";
	String pageIndex = "0";
	String pageSize = "0";
	String pageTotal = "0";
	String friendId = "";
	String data = "";
	int count = 0;
	boolean isLoaded = false;
	boolean isFailed = false;
	boolean isBusy = false;
	boolean isFirstLoad = true;
	boolean isLoading = false;
	boolean isVisible = true;

	Handler handler = new ContentHandler(this);

	/**
	 * Posts the stored member id, or an empty string, to CheckIsRealName; the reply goes to result
	 * and message 0 follows.
	 */
	final void checkRealName() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "CheckIsRealName");
		params.put("memberid", prefs.getString("id", ""));
		result = HttpUtils
				.post(
						"http://www.app-server.example/client/MemberHandler.ashx",
						params);
		handler.sendEmptyMessage(0);
	}

	/**
	 * Posts the stored member id and the current friendId to SendRequest; the reply goes to result
	 * before message 3 is sent.
	 */
	final void sendFriendRequest() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "SendRequest");
		params.put("memberId", prefs.getString("id", ""));
		params.put("friendId", friendId);
		Log.i("memberId", prefs.getString("id", ""));
		Log.i("friendId", friendId);
		result = HttpUtils
				.post("http://www.app-server.example/client/MemberShip.ashx", params);
		handler.sendEmptyMessage(3);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The parameter shadows the field, so this.requestCode refers to the constant 1.
		if (requestCode == this.requestCode) {
			webView.loadUrl(url);
		} else if (requestCode == 100) {
			// Adds the member id with "?" or "&" depending on whether url already has a query. url
			// keeps the result, so repeated returns append it again.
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
			if (returnUrl == null || returnUrl.equals("")) {
				if (url.contains("?")) {
					url += "&memberid=" + prefs.getString("id", "");
				} else {
					url += "?memberid=" + prefs.getString("id", "");
				}
				webView.loadUrl(url);
			} else {
				// The returned address is loaded, but url is not changed, so later reloads still
				// use the previous page.
				webView.loadUrl(returnUrl);
			}
		}
	}

	/**
	 * Activity 创建时的初始化函数。函数调用时会传入一个 Bundle 对象。如果这个 Activity
	 * 是第一次创建，Bundle对象的值为null，如果是被系统回收过，该对象的值为上一次在
	 * onSaveInstanceState函数中保存到Bundle对象中的值
	 * 
	 * @param savedInstanceState
	 *            如果这个 Activity 是第一次创建，它的值为null，如果不是第一次创建，是上一次 Activity
	 *            被系统回收时，保存到Bundle对象中的值
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_content1);
		isFirstLoad = true;
		isVisible = true;
		webView = (WebView) findViewById(R.id.scroll_web);
		// The dialog is shown before the views are looked up and the page starts loading.
		progressDialog = LoadingDialog.show(this, null, true);
		prefs = this.getSharedPreferences("TMZYZX", Context.MODE_PRIVATE);
		backButton = (ImageButton) findViewById(R.id.topbar_button_back);
		titleView = (TextView) findViewById(R.id.topbar_text_title);
		backButton.setOnClickListener(new FinishOnClickListener(this));
		loadingLayout = (RelativeLayout) this.findViewById(R.id.loading_rel);
		loadingImage = (ImageView) this
				.findViewById(R.id.x_Loading_image);
		spinAnimation = AnimationUtils.loadAnimation(this, R.anim.sy_spin);
		loadingImage.startAnimation(spinAnimation);
		loadingLayout.setVisibility(View.VISIBLE);
		Log.i("进入内容页", ">>ContentAcitvity");
		// 让WebView支持JAvaScript
		webView.getSettings().setJavaScriptEnabled(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			webView.getSettings().setLoadsImagesAutomatically(true);
		} else {
			webView.getSettings().setLoadsImagesAutomatically(false);
		}
		// Network images are blocked here on every version.
		webView.getSettings().setBlockNetworkImage(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setDomStorageEnabled(true);
		url = getIntent().getStringExtra("url");
		webView.loadUrl(url);
		webView.setWebViewClient(new UrlRouteWebViewClient(this));
		webView.setWebChromeClient(new ContentWebChromeClient(this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.i("提示onRestart", "onRestart");
		isFirstLoad = false;
		if (isFirstLoad) {
			webView.loadUrl(url);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i("提示onResume", "onResume");
		// 以下页面返回时重新加载
		if (url.contains("mobcenter/myZiJin.aspx")
				|| url.contains("/myYuE/edit.aspx")) {
			if (!isVisible)
				webView.loadUrl(url);
		}
	}
}
