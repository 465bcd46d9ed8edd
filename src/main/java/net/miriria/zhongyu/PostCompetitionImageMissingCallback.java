/*
 * Confirm callback with an empty body; pressing the dialog's button leaves the
 * PostCompetitionActivity and its fields untouched.
 */
package net.miriria.zhongyu;

class PostCompetitionImageMissingCallback implements net.miriria.widget.SingleButtonCallback {
    final PostCompetitionActivity activity;

    PostCompetitionImageMissingCallback(PostCompetitionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
    }
}
