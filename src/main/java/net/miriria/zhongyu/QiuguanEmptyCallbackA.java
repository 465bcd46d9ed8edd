package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

/**
 * No-op confirm callback; confirming the dialog leaves the activity exactly as it was.
 */
class QiuguanEmptyCallbackA implements SingleButtonCallback {
    final QiuguanActivity owner;

    QiuguanEmptyCallbackA(QiuguanActivity qiuguanactivity)
    {
        owner = qiuguanactivity;
    }

    @Override
    public void onConfirm()
    {
    }
}
