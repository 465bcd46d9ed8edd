package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

/**
 * Confirm only closes the dialog.
 */
class BirdlandclubDismissCallback implements SingleButtonCallback {
    final BirdlandclubActivity activity;

    BirdlandclubDismissCallback(BirdlandclubActivity birdlandclubActivity) {
        activity = birdlandclubActivity;
    }

    @Override
    public void onConfirm() {
    }
}
