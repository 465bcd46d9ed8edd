/*
 * Handles page events and link clicks for SportFragment's web view. A page start shows the loading
 * dialog unless the fragment's isReady flag is set, then clears that flag and ends any
 * pull-to-refresh. A page finish hides the overlay, re-enables images and records portal URLs in
 * currentUrl. Link clicks are always intercepted: portal index links get the fragment's location
 * query appended, other portal links open in ContentAcitvity, and anything off the portal host
 * shows the bundled failure page.
 */
package net.miriria.zhongyu;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class MainWebViewClient extends WebViewClient {
    final SportFragment host;

    MainWebViewClient(SportFragment host) {
        this.host = host;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Log.i("完成加载", url);
        host.loadingLayout.setVisibility(View.GONE);
        host.webView.getSettings().setBlockNetworkImage(false);
        if (!host.webView.getSettings().getLoadsImagesAutomatically()) {
            host.webView.getSettings().setLoadsImagesAutomatically(true);
        }
        if (host.loadingDialog.isShowing()) {
            host.loadingDialog.dismiss();
        }
        // Error pages are not recorded, so objc:refresh reloads the last portal page that loaded.
        if (!(url.contains("/failure.html")) && !url.contains("data:text/html,chromewebdata")) {
            if (url.startsWith("http://www.portal.example/")) {
                host.currentUrl = url;
            }
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Log.i("开始加载", url);
        // isReady suppresses the dialog for one page start only, because it is cleared right
        // after.
        if (!host.isReady) {
            host.loadingDialog.show();
        }
        host.isReady = false;
        // The pull-to-refresh indicator ends as soon as a load starts, not when the load finishes.
        host.refreshView.onRefreshComplete();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);

        host.loadingLayout.setVisibility(View.GONE);
        Log.i("onReceivedError", errorCode + ":" + description + ":"
                + failingUrl);
        host.webView.loadUrl("file:///android_asset/failure.html");
        if (host.loadingDialog.isShowing()) {
            host.loadingDialog.dismiss();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.i("点击链接网址：", url + "");
        // tel 处理
        if (url != null && "tel".equals(url.substring(0, 3))) {
            // tel links open the dialer with the number filled in, rather than loading in the
            // page.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            host.startActivity(intent);
        } else if (url.equals("objc:back")) {
            host.getActivity().finish();

        } else if (url.equals("objc:refresh")) {
            host.webView.loadUrl(host.currentUrl);
        } else if (url.startsWith("http://www.portal.example/")
                && url.contains("/mobile/index.aspx")) {
            // Example: a query of ?memberid=5&city=X becomes &memberid=5&city=X when the link
            // already has a query, so the final URL keeps a single '?'.
            if (url.contains("?")) {
                host.webView.loadUrl(url + host.query.replace("?", "&"));
            } else {
                host.webView.loadUrl(url + host.query);
            }

        } else if (url.contains("login.aspx")) {

            Intent intent = new Intent(host.getActivity(),
                    LoginActivity.class);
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
