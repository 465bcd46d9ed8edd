/*
 * Background task started for the events add page when the link has an id parameter; it runs
 * checkRealName.
 */
package net.miriria.zhongyu;

class LoadEventRunnable implements Runnable {
    final UrlRouteWebViewClient client;

    LoadEventRunnable(UrlRouteWebViewClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        client.activity.checkRealName();
    }
}
