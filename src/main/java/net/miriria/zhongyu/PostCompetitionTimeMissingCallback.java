/*
 * Callback for a single-button dialog that keeps its activity reference; the confirm action is
 * empty.
 */
package net.miriria.zhongyu;

class PostCompetitionTimeMissingCallback implements net.miriria.widget.SingleButtonCallback {
    final PostCompetitionActivity activity;

    PostCompetitionTimeMissingCallback(PostCompetitionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
    }
}
