package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

/**
 * No-op confirm for a failed info load; the form stays empty.
 */
class RealnameEmptyCallbackB implements SingleButtonCallback {
    final RealnameMessageHandler handler;

    RealnameEmptyCallbackB(RealnameMessageHandler realnamemessagehandler)
    {
        handler = realnamemessagehandler;
    }

    @Override
    public void onConfirm()
    {
    }
}
