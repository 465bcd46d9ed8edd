/*
 * Runnable whose run calls the activity's loadMatchInfo, so the load can be handed to anything
 * that executes Runnables.
 */
package net.miriria.zhongyu;

class PostCompetitionLoadTask implements Runnable {
    final PostCompetitionActivity activity;

    PostCompetitionLoadTask(PostCompetitionActivity activity) {
        this.activity = activity;
    }

    /**
     * Loads the existing match info.
     */
    @Override
    public void run() {
        activity.loadMatchInfo();
    }
}
