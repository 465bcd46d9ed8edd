package net.miriria.zhongyu;

class NoOpCallbackD implements net.miriria.widget.SingleButtonCallback {
    final PostCompetitionActivity activity;

    NoOpCallbackD(PostCompetitionActivity activity) {
        this.activity = activity;
    }

    /**
     * Confirming only closes the dialog; nothing else is done.
     */
    @Override
    public void onConfirm() {
    }
}
