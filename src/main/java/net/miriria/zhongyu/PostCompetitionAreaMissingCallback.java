/*
 * Callback for a single-button dialog, tied to a PostCompetitionActivity; its confirm action is
 * empty and changes nothing in the form.
 */
package net.miriria.zhongyu;

class PostCompetitionAreaMissingCallback implements net.miriria.widget.SingleButtonCallback {
    final PostCompetitionActivity activity;

    PostCompetitionAreaMissingCallback(PostCompetitionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
    }
}
