/*
 * Confirm callback built by RealnameMessageHandler for the submit error dialog. It keeps the
 * handler, but onConfirm runs no code.
 */
package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

class RealnameSubmitErrorCallback implements SingleButtonCallback {
    final RealnameMessageHandler handler;

    RealnameSubmitErrorCallback(RealnameMessageHandler realnamemessagehandler)
    {
        handler = realnamemessagehandler;
    }

    @Override
    public void onConfirm()
    {
    }
}
