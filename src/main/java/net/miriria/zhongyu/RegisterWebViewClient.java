/*
 * Drives page loading in RegisterActivity's WebView. A page start shows the loading dialog unless
 * owner.loaded is set. A page finish or a load error hides the loading layout and dialog. A load
 * error also switches to a bundled failure page. Every link the page follows is handled here
 * rather than by the WebView.
 */
package net.miriria.zhongyu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class RegisterWebViewClient extends WebViewClient {
    final RegisterActivity owner;

    RegisterWebViewClient(RegisterActivity registeractivity) {
        owner = registeractivity;
    }

    @Override
    public void onPageFinished(WebView webview, String s) {
        super.onPageFinished(webview, s);
        Log.i("\u5b8c\u6210\u52a0\u8f7d", s);
        owner.loadingLayout.setVisibility(View.GONE);
        // Image loading is enabled once a page has finished, so images are fetched after the
        // page's text.
        owner.webView.getSettings().setBlockNetworkImage(false);
        if (!owner.webView.getSettings().getLoadsImagesAutomatically()) {
            owner.webView.getSettings().setLoadsImagesAutomatically(true);
        }
        // Remember the last real page so "objc:refresh" can reload it
        if (!s.contains("/failure.html") && !s.contains("data:text/html,chromewebdata")) {
            owner.url = s;
        }
        if (owner.loadingDialog.isShowing()) {
            owner.loadingDialog.dismiss();
        }
    }

    @Override
    public void onPageStarted(WebView webview, String s, Bitmap bitmap) {
        super.onPageStarted(webview, s, bitmap);
        Log.i("\u5f00\u59cb\u52a0\u8f7d", s);
        // owner.loaded suppresses the dialog for one page start only, because it is cleared right
        // after.
        if (!owner.loaded) {
            owner.loadingDialog.show();
        }
        owner.loaded = false;
    }

    @Override
    public void onReceivedError(WebView webview, int i, String s, String s1) {
        super.onReceivedError(webview, i, s, s1);
        Log.i("onReceivedError", i + ":" + s + ":" + s1);
        owner.loadingLayout.setVisibility(View.GONE);
        owner.webView.loadUrl("file:///android_asset/failure.html");
        if (owner.loadingDialog.isShowing()) {
            owner.loadingDialog.dismiss();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String s) {
        Log.i("\u70b9\u51fb\u94fe\u63a5\u7f51\u5740\uff1a", String.valueOf(s));
        // tel: links are swallowed without further handling
        if (s != null && "tel".equals(s.substring(0, 3))) {
            return true;
        }
        // The rules are tried in order and the first match wins. A link that fits no rule opens in
        // ContentAcitvity with the URL passed as the "url" extra.
        if (s.equals("objc:back")) {
            owner.finish();
        } else if (s.contains("/mobile/index.aspx") | s.contains("/mobcenter/index.aspx")) {
            Intent intent = new Intent();
            owner.setResult(Activity.RESULT_OK, intent);
            owner.finish();
        } else if (s.equals("objc:refresh")) {
            owner.webView.loadUrl(owner.url);
        } else if (s.contains("login.aspx")) {
            Intent intent1 = new Intent(owner, LoginActivity.class);
            owner.startActivity(intent1);
            owner.finish();
        } else if (s.contains("/reg/message.aspx")) {
            owner.finish();
        } else {
            Intent intent2 = new Intent(owner, ContentAcitvity.class);
            intent2.putExtra("url", s);
            owner.startActivity(intent2);
        }
        // Returning true for every URL means the WebView never navigates on a link itself; only
        // loadUrl calls change its page.
        return true;
    }
}
