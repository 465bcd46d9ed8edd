/*
 * Runnable that calls loadAreas and then loadLevelLimits on the activity, in that order, each time
 * it runs.
 */
package net.miriria.zhongyu;

class PostCompetitionRefreshTask implements Runnable {
    final PostCompetitionActivity activity;

    PostCompetitionRefreshTask(PostCompetitionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadAreas();
        activity.loadLevelLimits();
    }
}
