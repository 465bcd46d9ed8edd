package net.miriria.zhongyu;

class PostCompetitionLoadTask implements Runnable {
    final PostCompetitionActivity activity;

    PostCompetitionLoadTask(PostCompetitionActivity activity) {
        this.activity = activity;
    }

    /**
     * Despite the class name, this runs the match submission.
     */
    @Override
    public void run() {
        activity.submitMatch();
    }
}
