/*
 * Pull-to-refresh listener that reloads the SportFragment's currentUrl in its WebView. A pull
 * repeats the last address stored there, including any appended query.
 */
package net.miriria.zhongyu;

import android.util.Log;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final SportFragment host;

    PullRefreshListener(SportFragment host) {
        this.host = host;
    }

    @Override
    public void onRefresh() {
        Log.i("重新加载", this.host.currentUrl + ">>>");
        this.host.webView.loadUrl(this.host.currentUrl);
    }
}
