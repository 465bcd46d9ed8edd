package net.miriria.zhongyu;

class NoOpCallbackA implements net.miriria.widget.SingleButtonCallback {
    final PostCompetitionActivity activity;

    NoOpCallbackA(PostCompetitionActivity activity) {
        this.activity = activity;
    }

    /**
     * Confirming only closes the dialog; nothing else is done.
     */
    @Override
    public void onConfirm() {
    }
}
