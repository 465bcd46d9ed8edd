/*
 * Confirm callback that ContentHandler attaches to the dialog shown when message code 3 carries a
 * non-error result.
 */
package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

class SuccessDialogCallback implements SingleButtonCallback {
    final ContentHandler handler;

    SuccessDialogCallback(ContentHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onConfirm() {
    }
}
