/*
 * Confirm callback for a single-button dialog; it keeps the posting activity, but its empty
 * confirm action leaves the form unchanged.
 */
package net.miriria.zhongyu;

class PostCompetitionArenaMissingCallback implements net.miriria.widget.SingleButtonCallback {
    final PostCompetitionActivity activity;

    PostCompetitionArenaMissingCallback(PostCompetitionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
    }
}
