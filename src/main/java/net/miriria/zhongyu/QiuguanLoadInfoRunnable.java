/*
 * Runnable whose run calls loadInfo on the QiuguanActivity held in owner, on whichever thread runs
 * it.
 */
package net.miriria.zhongyu;

class QiuguanLoadInfoRunnable implements Runnable {
    final QiuguanActivity owner;

    QiuguanLoadInfoRunnable(QiuguanActivity qiuguanactivity)
    {
        owner = qiuguanactivity;
    }

    @Override
    public void run()
    {
        owner.loadInfo();
    }
}
