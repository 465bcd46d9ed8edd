package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

/**
 * No-op confirm for a failed submit; the user stays on the form.
 */
class RealnameEmptyCallbackA implements SingleButtonCallback {
    final RealnameMessageHandler handler;

    RealnameEmptyCallbackA(RealnameMessageHandler realnamemessagehandler)
    {
        handler = realnamemessagehandler;
    }

    @Override
    public void onConfirm()
    {
    }
}
