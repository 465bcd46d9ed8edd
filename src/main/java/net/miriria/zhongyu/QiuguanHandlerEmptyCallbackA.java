package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

/**
 * Confirm handler that does nothing; the dialog simply closes and the handler stays as is.
 */
class QiuguanHandlerEmptyCallbackA implements SingleButtonCallback {
    final QiuguanHandler owner;

    QiuguanHandlerEmptyCallbackA(QiuguanHandler qiuguanhandler)
    {
        owner = qiuguanhandler;
    }

    @Override
    public void onConfirm()
    {
    }
}
