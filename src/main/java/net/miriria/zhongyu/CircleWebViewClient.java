/*
 * Drives page loading for CircleActivity's WebView. The page callbacks show and hide the progress
 * dialog and loading layer, remember the last good URL and pull an order id out of order URLs.
 * Link clicks go to the dialer, LoginActivity, ContentAcitvity, a refresh, or closing the screen.
 * These methods share the activity's isFirstLoad, isVisible, url and memberId fields with the rest
 * of the activity.
 */
package net.miriria.zhongyu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class CircleWebViewClient extends WebViewClient{
	private final CircleActivity activity;
	public CircleWebViewClient(CircleActivity activity)
	{
		super();
		this.activity=activity;
	}
	/**
	 * 当页面加载结束
	 */
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		Log.i("完成加载", url);
		// 隐藏加载状态显示层
		activity.loadingLayout.setVisibility(View.GONE);
		activity.webView.getSettings().setBlockNetworkImage(false);
		// 加载图片
		if (!activity.webView.getSettings().getLoadsImagesAutomatically()) {
			activity.webView.getSettings().setLoadsImagesAutomatically(true);
		}
		// 将非异常URL赋值给成员变量url
		if (!url.contains("/failure.html") && !url.contains("data:text/html,chromewebdata"))
		{
			// Kept for objc:refresh in shouldOverrideUrlLoading, which reloads this URL and not
			// the error page.
			activity.url = url;
		}
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) { //当页面加载时，关闭进度条
			activity.progressDialog.dismiss();
		}
		//从url中截取所需信息
		if(url.contains("order/makeoder.aspx?oId=")){
			// Everything after the last '=' is taken, e.g. makeoder.aspx?oId=123 gives memberId
			// "123", while makeoder.aspx?oId=123&x=5 gives "5".
			activity.memberId=url.substring(url.lastIndexOf("=")+1);
		}
	}

	/**
	 * 当页面开始加载
	 */
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		Log.i("开始加载", url);
		// The dialog appears only while isFirstLoad is set and isVisible is false; isVisible is
		// then cleared on every page start.
		if (activity.progressDialog != null && activity.isFirstLoad && !activity.isVisible) {
			activity.progressDialog.show();
		}
		activity.isVisible = false;
		
		//从url中截取所需信息
		if(url.contains("order/makeoder.aspx?oId=")){
			// Same extraction as in onPageFinished, so memberId is already set while the order
			// page is still loading.
			activity.memberId=url.substring(url.lastIndexOf("=")+1);
		}
	}

	/**
	 * 出错
	 */
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		Log.i("onReceivedError", errorCode+":"+description+":"+failingUrl);
		// After the loading layer is hidden, the bundled failure page replaces the failed one;
		// onPageFinished then skips that URL when it records activity.url.
		activity.loadingLayout.setVisibility(View.GONE);
		// 加载本地错误提示页面
		activity.webView.loadUrl("file:///android_asset/failure.html");
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}

	/**
	 * 点击链接
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log.i("点击链接网址：", url+"");
		// Branches are tested in order and the first match wins, e.g. a URL containing both
		// /mobile/index.aspx and login.aspx closes the screen with RESULT_OK and does not open
		// LoginActivity.
		if (url != null && "tel".equals(url.substring(0, 3))) { //电话处理
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
			activity.startActivity(intent);
		} else if(url.equals("objc:back")) { //返回按钮
			activity.finish();
		} else if (url.contains("/mobile/index.aspx")|url.contains("/mobcenter/index.aspx")) {
			Intent intent = new Intent();
			// RESULT_OK with an empty intent reports to the caller that a home or member-center
			// link was clicked.
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		} else if (url.equals("objc:refresh")) { //刷新按钮
			activity.webView.loadUrl(activity.url);
		}  else if(url.contains("login.aspx")){ //登录处理
			Intent intent = new Intent(activity,LoginActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}  else { //显示正常网页
			Intent intent = new Intent(activity, ContentAcitvity.class);
			intent.putExtra("url", url);
			activity.startActivity(intent);
		}
		// true is returned in every branch, so the WebView does not load the URL itself; only
		// objc:refresh loads anything in this WebView.
		return true;
	}
	
	
}
