/*
 * Callback for a single-button dialog that stores the activity but leaves it untouched when the
 * button is pressed.
 */
package net.miriria.zhongyu;

class PostCompetitionRegStartPastCallback implements net.miriria.widget.SingleButtonCallback {
    final PostCompetitionActivity activity;

    PostCompetitionRegStartPastCallback(PostCompetitionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
    }
}
