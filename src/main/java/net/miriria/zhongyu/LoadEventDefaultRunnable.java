/*
 * Background task started for the events add page when the link has no id or sendid parameter; it
 * runs checkRealName.
 */
package net.miriria.zhongyu;

class LoadEventDefaultRunnable implements Runnable {
    final UrlRouteWebViewClient client;

    LoadEventDefaultRunnable(UrlRouteWebViewClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        client.activity.checkRealName();
    }
}
