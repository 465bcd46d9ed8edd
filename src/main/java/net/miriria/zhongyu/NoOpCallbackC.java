package net.miriria.zhongyu;

class NoOpCallbackC implements net.miriria.widget.SingleButtonCallback {
    final PostCompetitionActivity activity;

    NoOpCallbackC(PostCompetitionActivity activity) {
        this.activity = activity;
    }

    /**
     * Confirming only closes the dialog; nothing else is done.
     */
    @Override
    public void onConfirm() {
    }
}
