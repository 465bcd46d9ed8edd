package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

/**
 * Confirm handler for the error dialog; confirming does nothing further.
 */
class ErrorDialogCallback implements SingleButtonCallback {
    final ActivityHandler handler;

    ErrorDialogCallback(ActivityHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onConfirm() {

    }
}
