/*
 * Callback for a single-button dialog whose confirm action is a no-op, so the form keeps all its
 * current values.
 */
package net.miriria.zhongyu;

class PostCompetitionNotSameDayCallback implements net.miriria.widget.SingleButtonCallback {
    final PostCompetitionActivity activity;

    PostCompetitionNotSameDayCallback(PostCompetitionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
    }
}
