/*
 * Background task started for the match add page when the link has an id parameter; it runs
 * checkRealName.
 */
package net.miriria.zhongyu;

class LoadMatchRunnable implements Runnable {
    final UrlRouteWebViewClient client;

    LoadMatchRunnable(UrlRouteWebViewClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        client.activity.checkRealName();
    }
}
