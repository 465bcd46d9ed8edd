/*
 * Drives page loading for ForpasswordActivity. It shows a loading dialog for each page after the
 * first, hides the loading layout and dialog when a page finishes or fails, and routes link
 * clicks. The activity's url field keeps the last finished page that was not an error page, and
 * the refresh link reloads it. Link routing finishes the activity, returns RESULT_OK, opens
 * LoginActivity, reloads, or loads the link in the same WebView.
 */
package net.miriria.zhongyu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ForpasswordWebViewClient extends WebViewClient {
    final ForpasswordActivity host;

    ForpasswordWebViewClient(ForpasswordActivity host) {
        this.host = host;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        host.loadingLayout.setVisibility(View.GONE);
        // Network images are released once the page finishes, and automatic image loading is
        // switched on if it was off.
        host.webView.getSettings().setBlockNetworkImage(false);
        if (!host.webView.getSettings().getLoadsImagesAutomatically()) {
            host.webView.getSettings().setLoadsImagesAutomatically(true);
        }
        Log.i("完成加载", url);
        // The local failure page and the WebView's built-in error page are not stored, so
        // objc:refresh reloads the last real page rather than an error screen.
        if (!(url.contains("/failure.html") || url.contains("data:text/html,chromewebdata"))) {
            host.url = url;
        }
        if (host.loadingDialog.isShowing()) {
            host.loadingDialog.dismiss();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Log.i("开始加载", url);
        // firstLoad is cleared after the first start, so the dialog appears only from the second
        // page onward.
        if (!host.firstLoad) {
            host.loadingDialog.show();
        }
        host.firstLoad = false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Log.i("onReceivedError", errorCode + ":" + description + ":" + failingUrl);
        host.loadingLayout.setVisibility(View.GONE);
        // Loads the bundled failure page in place of the broken one. Its URL is skipped when
        // onPageFinished stores host.url.
        host.webView.loadUrl("file:///android_asset/failure.html");
        if (host.loadingDialog.isShowing()) {
            host.loadingDialog.dismiss();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Log.i("点击链接网址：", url + "");
        // Links whose first three characters are tel are neither loaded nor routed. Every other
        // link goes through the chain below in order, and the first match wins.
        if (url == null || !"tel".equals(url.substring(0, 3))) {
            if (url.equals("objc:back")) {
                host.finish();
            } else if (url.contains("/mobile/index.aspx") | url.contains("/mobcenter/index.aspx")) {
                Intent intent = new Intent();
                host.setResult(Activity.RESULT_OK, intent);
                host.finish();
            } else if (url.equals("objc:refresh")) {
                host.webView.loadUrl(host.url);
            } else if (url.contains("login.aspx")) {
                // Sets the static flag on MobCenterFragment before opening login, then closes this
                // screen.
                MobCenterFragment.isActive = true;
                Intent intent = new Intent(host, LoginActivity.class);
                host.startActivity(intent);
                host.finish();
            } else {
                host.webView.loadUrl(url);
            }
        }
        // Returns true on every path, so the WebView never follows a link by itself. Each page
        // change comes from an explicit loadUrl here.
        return true;
    }
}
