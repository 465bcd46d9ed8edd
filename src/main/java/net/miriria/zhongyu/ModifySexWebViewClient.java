/*
 * Drives the WebView of ModifySexActivity with the same load handling as ModifyInfoWebViewClient
 * and a short routing list. The back and refresh pseudo-URLs are handled in place, index pages
 * close with RESULT_OK, login opens LoginActivity, and every other link opens ContentAcitvity.
 */
package net.miriria.zhongyu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ModifySexWebViewClient extends WebViewClient {
    final ModifySexActivity activity;

    ModifySexWebViewClient(ModifySexActivity modifySexActivity) {
        activity = modifySexActivity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Log.i("完成加载", url);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.webView.getSettings().setBlockNetworkImage(false);
        if (!activity.webView.getSettings().getLoadsImagesAutomatically()) {
            activity.webView.getSettings().setLoadsImagesAutomatically(true);
        }
        // Failure and error pages are not recorded, so objc:refresh reloads the last real page.
        if (!(url.contains("/failure.html") || url.contains("data:text/html,chromewebdata"))) {
            activity.url = url;
        }
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Log.i("开始加载", url);
        // When showLoading is true, only the next page start skips the dialog, because the flag is
        // cleared right after; every later start shows it.
        if (!activity.showLoading) {
            activity.progressDialog.show();
        }
        activity.showLoading = false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Log.i("onReceivedError", new StringBuilder().append(errorCode).append(":").append(description).append(":").append(failingUrl).toString());
        activity.loadingLayout.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.GONE);
        // The failure page's own URL is kept out of activity.url by onPageFinished, so refresh
        // still points at the page that failed to load.
        activity.webView.loadUrl("file:///android_asset/failure.html");
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.i("点击链接网址：", String.valueOf(url));
        // tel links match no branch here and are consumed, since true is still returned; the check
        // needs a URL at least three characters long.
        if (url == null || !"tel".equals(url.substring(0, 3))) {
            if (url.equals("objc:back")) {
                activity.finish();
            } else if ((url.contains("/mobile/index.aspx") | url.contains("/mobcenter/index.aspx"))) {
                Intent intent = new Intent();
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else if (url.equals("objc:refresh")) {
                activity.webView.loadUrl(activity.url);
            } else if (url.contains("login.aspx")) {
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
                activity.finish();
            } else {
                Intent intent2 = new Intent(activity, ContentAcitvity.class);
                intent2.putExtra("url", url);
                activity.startActivity(intent2);
            }
        }
        return true;
    }
}
