/*
 * Confirm callback for ContentHandler's error dialog on message code 0. Confirming it starts
 * RealnameActivity on top of the current activity without finishing that activity.
 */
package net.miriria.zhongyu;

import android.content.Intent;

import net.miriria.widget.SingleButtonCallback;

class RealnameNavCallback implements SingleButtonCallback {
    final ContentHandler handler;

    RealnameNavCallback(ContentHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(handler.activity, RealnameActivity.class);
        handler.activity.startActivity(intent);
    }
}
