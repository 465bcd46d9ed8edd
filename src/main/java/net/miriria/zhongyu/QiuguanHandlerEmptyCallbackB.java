package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

/**
 * Confirm handler with no action; confirming only dismisses the dialog and leaves state untouched.
 */
class QiuguanHandlerEmptyCallbackB implements SingleButtonCallback {
    final QiuguanHandler owner;

    QiuguanHandlerEmptyCallbackB(QiuguanHandler qiuguanhandler)
    {
        owner = qiuguanhandler;
    }

    @Override
    public void onConfirm()
    {
    }
}
