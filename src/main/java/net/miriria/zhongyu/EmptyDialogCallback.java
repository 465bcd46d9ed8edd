package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

/**
 * Confirm callback that only lets the dialog close.
 */
class EmptyDialogCallback implements SingleButtonCallback {
    final BirdlandclubHandler host;

    EmptyDialogCallback(BirdlandclubHandler host) {
        this.host = host;
    }

    @Override
    public void onConfirm() {}
}
