package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

/**
 * No-op confirm callback; the owner reference is stored but never read.
 */
class QiuguanEmptyCallbackG implements SingleButtonCallback {
    final QiuguanActivity owner;

    QiuguanEmptyCallbackG(QiuguanActivity qiuguanactivity)
    {
        owner = qiuguanactivity;
    }

    @Override
    public void onConfirm()
    {
    }
}
