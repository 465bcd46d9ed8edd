/*
 * Confirm callback for a single-button dialog on the posting screen; its body is empty, so
 * confirming changes nothing.
 */
package net.miriria.zhongyu;

class PostCompetitionRegEndBeforeStartCallback implements net.miriria.widget.SingleButtonCallback {
    final PostCompetitionActivity activity;

    PostCompetitionRegEndBeforeStartCallback(PostCompetitionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
    }
}
