/*
 * Callback for a single-button dialog that holds a BirdlandclubActivity; confirming runs no code
 * and leaves the activity as it was.
 */
package net.miriria.zhongyu;

class BirdlandclubPhoneMissingCallback implements net.miriria.widget.SingleButtonCallback {

    final BirdlandclubActivity activity;

    BirdlandclubPhoneMissingCallback(BirdlandclubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Nothing to do
    }
}
