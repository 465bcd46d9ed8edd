/*
 * Runnable whose run calls loadAreas on the QiuguanActivity held in owner, on whichever thread
 * runs it.
 */
package net.miriria.zhongyu;

class QiuguanLoadAreasRunnable implements Runnable {
    final QiuguanActivity owner;

    QiuguanLoadAreasRunnable(QiuguanActivity qiuguanactivity)
    {
        owner = qiuguanactivity;
    }

    @Override
    public void run()
    {
        owner.loadAreas();
    }
}
