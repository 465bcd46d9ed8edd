/*
 * Confirm callback built with a QiuguanHandler. It keeps the handler, but onConfirm runs no code.
 */
package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

class QiuguanSubmitErrorCallback implements SingleButtonCallback {
    final QiuguanHandler owner;

    QiuguanSubmitErrorCallback(QiuguanHandler qiuguanhandler)
    {
        owner = qiuguanhandler;
    }

    @Override
    public void onConfirm()
    {
    }
}
