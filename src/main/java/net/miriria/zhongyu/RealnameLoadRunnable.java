/*
 * Runnable whose run calls loadRealNameInfo on the RealnameActivity held in owner, on whichever
 * thread runs it.
 */
package net.miriria.zhongyu;

class RealnameLoadRunnable implements Runnable {
    final RealnameActivity owner;

    RealnameLoadRunnable(RealnameActivity realnameactivity)
    {
        owner = realnameactivity;
    }

    @Override
    public void run()
    {
        owner.loadRealNameInfo();
    }
}
