/*
 * Confirm callback built by RealnameMessageHandler for the info error dialog. It keeps the
 * handler, but onConfirm runs no code.
 */
package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

class RealnameInfoErrorCallback implements SingleButtonCallback {
    final RealnameMessageHandler handler;

    RealnameInfoErrorCallback(RealnameMessageHandler realnamemessagehandler)
    {
        handler = realnamemessagehandler;
    }

    @Override
    public void onConfirm()
    {
    }
}
