package net.miriria.zhongyu;

class NoOpCallbackE implements net.miriria.widget.SingleButtonCallback {
    final PostCompetitionActivity activity;

    NoOpCallbackE(PostCompetitionActivity activity) {
        this.activity = activity;
    }

    /**
     * Confirming only closes the dialog; nothing else is done.
     */
    @Override
    public void onConfirm() {
    }
}
