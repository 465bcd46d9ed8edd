/*
 * Drives FindFragment's loading overlay and dialog from WebView load events and routes every link
 * click. Portal pages that finish loading become the fragment's currentUrl, which the refresh link
 * reloads, and load errors swap in the bundled failure page. shouldOverrideUrlLoading always
 * returns true, so the WebView never follows a clicked link on its own.
 */
package net.miriria.zhongyu;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class FindWebViewClient extends WebViewClient {
	final FindFragment host;

	FindWebViewClient(FindFragment host) {
		this.host = host;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		Log.i("完成加载", url);
		host.loadingLayout.setVisibility(View.GONE);
		// Images that FindFragment.initViews blocked are allowed again now that the page has
		// finished.
		host.webView.getSettings().setBlockNetworkImage(false);
		if (!host.webView.getSettings().getLoadsImagesAutomatically()) {
			host.webView.getSettings().setLoadsImagesAutomatically(true);
		}
		// Error pages are skipped, so currentUrl, and with it a refresh, points at the last portal
		// page that actually loaded.
		if (!(url.contains("/failure.html"))
				&& !url.contains("data:text/html,chromewebdata")) {
			if (url.startsWith("http://www.portal.example/")) {
				host.loading = false;
				host.currentUrl = url;
			}
		}
		if (host.loadingDialog.isShowing()) {
			host.loadingDialog.dismiss();
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		Log.i("开始加载", url);
		host.loadingImage.setAnimation(host.loadingAnimation);
		host.loadingLayout.setVisibility(View.VISIBLE);
		host.loading = true;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		host.loadingLayout.setVisibility(View.GONE);
		Log.i("onReceivedError", errorCode + ":" + description + ":"
				+ failingUrl);
		// When this failure page finishes, onPageFinished filters it out through the failure.html
		// check.
		host.webView.loadUrl("file:///android_asset/failure.html");
		if (host.loadingDialog.isShowing()) {
			host.loadingDialog.dismiss();
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log.i("点击链接网址：", url + "");
		// Checks run in order, so a portal link containing login.aspx opens LoginActivity before
		// the host-prefix checks below are reached.
		if (url != null && "tel".equals(url.substring(0, 3))) {
			// tel links are not handled on this page
		} else if (url.equals("objc:back")) {
			host.getActivity().finish();
		} else if (url.contains("/mobile/index.aspx")) {
			// Sends broadcast action main with TAG 0 instead of loading the link in this fragment.
			Intent intent = new Intent("main");
			intent.putExtra("TAG", 0);
			host.getActivity().sendBroadcast(intent);
		} else if (url.contains("/product/index.aspx")) {
			Intent intent = new Intent(host.getActivity(), PurductActivity.class);
			host.startActivity(intent);
		} else if (url.equals("objc:refresh")) {
			host.webView.loadUrl(host.currentUrl);
			// 打开登录页面
		} else if (url.contains("login.aspx")) {
			Intent intent = new Intent(host.getActivity(),
					LoginActivity.class);
			host.getActivity().startActivity(intent);
		} else if (url.startsWith("http://www.portal.example/")
				&& url.contains("/circle/list.aspx")) {
			Intent intent = new Intent(host.getActivity(),
					CircleActivity.class);
			intent.putExtra("url", url);
			host.getActivity().startActivity(intent);
		} else if (!url.startsWith("http://www.portal.example/")) {
			host.webView.loadUrl("file:///android_asset/failure.html");
		} else {
			Intent intent = new Intent(host.getActivity(),
					ContentAcitvity.class);
			intent.putExtra("url", url);
			host.getActivity().startActivity(intent);
		}
		return true;
	}
}
