/*
 * Drives loading feedback and navigation for the product WebView. onPageStarted shows the loading
 * dialog unless the activity's pageLoaded flag is set, then clears the flag; onPageFinished and
 * onReceivedError hide the loading layout and the dialog. Each finished page is kept as productUrl
 * unless it is the local failure page or the browser's error page, and the refresh scheme reloads
 * that address. shouldOverrideUrlLoading keeps links from loading in this WebView and turns them
 * into a close, a result, a reload, a login screen, or a new ContentAcitvity.
 */
package net.miriria.zhongyu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ProductWebViewClient extends WebViewClient {

	final PurductActivity activity;

	ProductWebViewClient(PurductActivity activity) {
		this.activity = activity;
	}

	// 完成加载
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		Log.i("完成加载", url);
		// 加载完成后隐藏加载提示
		activity.loadingLayout.setVisibility(View.GONE);
		// Network images are unblocked once the page has finished loading, and automatic image
		// loading is switched on if it was off.
		activity.webView.getSettings().setBlockNetworkImage(false);
		if (!activity.webView.getSettings().getLoadsImagesAutomatically()) {
			activity.webView.getSettings().setLoadsImagesAutomatically(true);
		}

		// Error pages are skipped here, so objc:refresh reloads the last real page rather than the
		// failure page.
		if (!url.contains("/failure.html")
				&& !url.contains("data:text/html,chromewebdata")) {
			activity.productUrl = url;
		}

		// 关闭加载层
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
	}

	// 开始加载
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		Log.i("开始加载", url);

		if (!activity.pageLoaded)
		{

			activity.loadingDialog.show();
		}
		// The flag is cleared on every start, so a set flag suppresses the loading dialog for one
		// navigation only.
		activity.pageLoaded = false;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		Log.i("onReceivedError", errorCode + ":" + description + ":"
				+ failingUrl);

		// On an error the local failure page is loaded; its finish event then runs onPageFinished,
		// which leaves productUrl unchanged.
		activity.loadingLayout.setVisibility(View.GONE);
		// 加载失败显示提示页面
		activity.webView.loadUrl("file:///android_asset/failure.html");

		// 关闭加载层
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
	}

	// 页面跳转
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		Log.i("点击链接网址：", url + "");
		// Links whose first three characters are "tel" are swallowed and nothing is opened.
		if (url != null && "tel".equals(url.substring(0, 3))) {
			return true;
		}

		// Checks run in order, and the first match wins: back, home pages, refresh, login, product
		// search, then anything else.
		if (url.equals("objc:back")) {
			// 关闭窗口
			activity.finish();
		} else if (url.contains("/mobile/index.aspx")
				| url.contains("/mobcenter/index.aspx")) {
			// 设置结果并关闭窗口
			Intent intent = new Intent();
			// Either home path finishes this screen with RESULT_OK and an empty intent, so the
			// caller can tell a return to home from a plain close.
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		} else if (url.equals("objc:refresh")) {
			// 重新加载地址
			activity.webView.loadUrl(activity.productUrl);
		}  else if (url.contains("login.aspx")) {
			// 跳转到登陆页面
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
			activity.finish();
		} else if (url.contains("product/productputong.aspx")) {
			// Search result links are only logged and stay put, because the return below blocks
			// the navigation.
			Log.i("索索", "索索");
		}  else {

			// 打开窗口
			Intent intent = new Intent(activity, ContentAcitvity.class);
			intent.putExtra("url", url);
			activity.startActivity(intent);
		}
		// 禁止网页跳转
		return true;
	}

}
