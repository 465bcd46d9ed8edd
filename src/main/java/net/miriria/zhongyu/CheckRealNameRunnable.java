/*
 * Runnable that, when run, calls checkRealName on the activity held by the given
 * UrlRouteWebViewClient.
 */
package net.miriria.zhongyu;

class CheckRealNameRunnable implements Runnable {
    final UrlRouteWebViewClient client;

    CheckRealNameRunnable(UrlRouteWebViewClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        client.activity.checkRealName();
    }
}
