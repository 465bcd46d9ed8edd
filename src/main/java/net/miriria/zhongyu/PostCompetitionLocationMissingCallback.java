/*
 * Callback for a single-button dialog on the posting screen; its confirm step runs no code and
 * changes no activity state.
 */
package net.miriria.zhongyu;

class PostCompetitionLocationMissingCallback implements net.miriria.widget.SingleButtonCallback {
    final PostCompetitionActivity activity;

    PostCompetitionLocationMissingCallback(PostCompetitionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
    }
}
