/*
 * Callback for a single-button dialog that holds the posting activity; onConfirm runs no code, so
 * the entered values stay as they are.
 */
package net.miriria.zhongyu;

class PostCompetitionStartBeforeRegEndCallback implements net.miriria.widget.SingleButtonCallback {
    final PostCompetitionActivity activity;

    PostCompetitionStartBeforeRegEndCallback(PostCompetitionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
    }
}
