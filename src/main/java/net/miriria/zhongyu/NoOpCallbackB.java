package net.miriria.zhongyu;

class NoOpCallbackB implements net.miriria.widget.SingleButtonCallback {
    final PostCompetitionActivity activity;

    NoOpCallbackB(PostCompetitionActivity activity) {
        this.activity = activity;
    }

    /**
     * Confirming only closes the dialog; nothing else is done.
     */
    @Override
    public void onConfirm() {
    }
}
