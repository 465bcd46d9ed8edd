/*
 * Callback for a single-button dialog that keeps its posting activity; confirming it does nothing
 * further.
 */
package net.miriria.zhongyu;

class PostCompetitionPeopleMissingCallback implements net.miriria.widget.SingleButtonCallback {
    final PostCompetitionActivity activity;

    PostCompetitionPeopleMissingCallback(PostCompetitionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
    }
}
