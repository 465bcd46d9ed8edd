/*
 * Callback for a single-button dialog that stores the posting activity but does nothing when
 * confirmed.
 */
package net.miriria.zhongyu;

class PostCompetitionEndBeforeStartCallback implements net.miriria.widget.SingleButtonCallback {
    final PostCompetitionActivity activity;

    PostCompetitionEndBeforeStartCallback(PostCompetitionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
    }
}
