package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

/**
 * No-op confirm callback; the owning activity is held but never touched here.
 */
class QiuguanEmptyCallbackD implements SingleButtonCallback {
    final QiuguanActivity owner;

    QiuguanEmptyCallbackD(QiuguanActivity qiuguanactivity)
    {
        owner = qiuguanactivity;
    }

    @Override
    public void onConfirm()
    {
    }
}
