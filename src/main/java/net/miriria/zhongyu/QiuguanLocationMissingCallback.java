/*
 * Confirm callback tied to a QiuguanActivity; onConfirm runs no code, so confirming adds no action
 * of its own.
 */
package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

class QiuguanLocationMissingCallback implements SingleButtonCallback {
    final QiuguanActivity owner;

    QiuguanLocationMissingCallback(QiuguanActivity qiuguanactivity)
    {
        owner = qiuguanactivity;
    }

    @Override
    public void onConfirm()
    {
    }
}
