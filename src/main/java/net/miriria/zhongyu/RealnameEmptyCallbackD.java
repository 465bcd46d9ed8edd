package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

/**
 * No-op confirm callback; confirming only closes the dialog.
 */
class RealnameEmptyCallbackD implements SingleButtonCallback {
    final RealnameActivity owner;

    RealnameEmptyCallbackD(RealnameActivity realnameactivity) {
        owner = realnameactivity;
    }

    @Override
    public void onConfirm() {
    }
}
