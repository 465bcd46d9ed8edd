/*
 * Background task started for the match add page when the link has a sendid parameter; it runs
 * checkRealName.
 */
package net.miriria.zhongyu;

class LoadMatchSendRunnable implements Runnable {
    final UrlRouteWebViewClient client;

    LoadMatchSendRunnable(UrlRouteWebViewClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        client.activity.checkRealName();
    }
}
