/*
 * Confirm callback with no body, kept for a single-button dialog; pressing the button changes no
 * form state.
 */
package net.miriria.zhongyu;

class PostCompetitionUnderHourCallback implements net.miriria.widget.SingleButtonCallback {
    final PostCompetitionActivity activity;

    PostCompetitionUnderHourCallback(PostCompetitionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
    }
}
