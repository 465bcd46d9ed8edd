package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

/**
 * No-op confirm callback; confirming leaves the activity unchanged.
 */
class RealnameEmptyCallbackC implements SingleButtonCallback {
    final RealnameActivity owner;

    RealnameEmptyCallbackC(RealnameActivity realnameactivity) {
        owner = realnameactivity;
    }

    @Override
    public void onConfirm() {
    }
}
