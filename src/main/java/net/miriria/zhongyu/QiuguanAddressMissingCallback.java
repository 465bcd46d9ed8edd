/*
 * Confirm callback tied to a QiuguanActivity; onConfirm runs no code, so confirming adds no action
 * of its own.
 */
package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

class QiuguanAddressMissingCallback implements SingleButtonCallback {
    final QiuguanActivity owner;

    QiuguanAddressMissingCallback(QiuguanActivity qiuguanactivity)
    {
        owner = qiuguanactivity;
    }

    @Override
    public void onConfirm()
    {
    }
}
