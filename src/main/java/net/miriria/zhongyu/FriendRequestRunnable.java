/*
 * Worker-thread task that ContentHandler starts for message code 2; it calls the activity's
 * sendFriendRequest.
 */
package net.miriria.zhongyu;

class FriendRequestRunnable implements Runnable {
    final ContentHandler handler;

    FriendRequestRunnable(ContentHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.sendFriendRequest();
    }
}
