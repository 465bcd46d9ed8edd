/*
 * Runnable whose run calls submit on the QiuguanActivity held in owner.
 */
package net.miriria.zhongyu;

class QiuguanSubmitRunnable implements Runnable {
    final QiuguanActivity owner;

    QiuguanSubmitRunnable(QiuguanActivity qiuguanactivity)
    {
        owner = qiuguanactivity;
    }

    @Override
    public void run()
    {
        owner.submit();
    }
}
