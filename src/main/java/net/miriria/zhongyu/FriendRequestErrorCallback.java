/*
 * Confirm callback that ContentHandler attaches to the dialog it shows when message code 3 carries
 * an error result.
 */
package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

class FriendRequestErrorCallback implements SingleButtonCallback {
    final ContentHandler handler;

    FriendRequestErrorCallback(ContentHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onConfirm() {

    }
}
