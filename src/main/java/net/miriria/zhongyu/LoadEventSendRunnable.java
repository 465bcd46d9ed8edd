/*
 * Background task started for the events add page when the link has a sendid parameter; it runs
 * checkRealName.
 */
package net.miriria.zhongyu;

class LoadEventSendRunnable implements Runnable {
    final UrlRouteWebViewClient client;

    LoadEventSendRunnable(UrlRouteWebViewClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        client.activity.checkRealName();
    }
}
