package net.miriria.zhongyu;

class PostCompetitionSubmitTask implements Runnable {
    final PostCompetitionActivity activity;

    PostCompetitionSubmitTask(PostCompetitionActivity activity) {
        this.activity = activity;
    }

    /**
     * Despite the class name, this loads the existing match info.
     */
    @Override
    public void run() {
        activity.loadMatchInfo();
    }
}
