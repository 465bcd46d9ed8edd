/*
 * Runnable whose run calls submitRealName on the RealnameActivity held in owner, on whichever
 * thread runs it.
 */
package net.miriria.zhongyu;

class RealnameSubmitRunnable implements Runnable {
    final RealnameActivity owner;

    RealnameSubmitRunnable(RealnameActivity realnameactivity) {
        owner = realnameactivity;
    }

    @Override
    public void run() {
        owner.submitRealName();
    }
}
