package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

/**
 * No-op confirm callback; confirming only closes the dialog it is attached to.
 */
class QiuguanEmptyCallbackC implements SingleButtonCallback {
    final QiuguanActivity owner;

    QiuguanEmptyCallbackC(QiuguanActivity qiuguanactivity)
    {
        owner = qiuguanactivity;
    }

    @Override
    public void onConfirm()
    {
    }
}
