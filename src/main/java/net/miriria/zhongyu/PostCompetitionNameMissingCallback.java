/*
 * Confirm callback that holds a PostCompetitionActivity reference but never reads it; onConfirm is
 * empty.
 */
package net.miriria.zhongyu;

class PostCompetitionNameMissingCallback implements net.miriria.widget.SingleButtonCallback {
    final PostCompetitionActivity activity;

    PostCompetitionNameMissingCallback(PostCompetitionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
    }
}
