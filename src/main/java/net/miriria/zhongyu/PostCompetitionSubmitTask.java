/*
 * Runnable wrapper whose run calls the activity's submitMatch, so submission can be handed to any
 * Runnable executor.
 */
package net.miriria.zhongyu;

class PostCompetitionSubmitTask implements Runnable {
    final PostCompetitionActivity activity;

    PostCompetitionSubmitTask(PostCompetitionActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs the match submission.
     */
    @Override
    public void run() {
        activity.submitMatch();
    }
}
