package net.miriria.zhongyu;

class NoOpCallbackN implements net.miriria.widget.SingleButtonCallback {

    final BirdlandclubActivity activity;

    NoOpCallbackN(BirdlandclubActivity activity) {
        this.activity = activity;
    }

    /**
     * Confirming takes no action beyond the dialog closing.
     */
    @Override
    public void onConfirm() {
        // Nothing to do
    }
}
