package net.miriria.zhongyu;

/**
 * Runs the friend request on a worker thread, started by what 2.
 */
class LoadDataRunnable implements Runnable {
    final ActivityHandler handler;

    LoadDataRunnable(ActivityHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.sendFriendRequest();
    }
}
