package net.miriria.zhongyu;

/**
 * Runnable that has the owning web view client's activity send its friend request, so the request
 * can be posted to run later.
 */
class SendFriendRequestRunnable implements Runnable {
    final UrlRouteWebViewClient client;

    SendFriendRequestRunnable(UrlRouteWebViewClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        client.activity.sendFriendRequest();
    }
}
