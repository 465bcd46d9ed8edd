/*
 * Confirm callback attached by ReleaseActivityMessageHandler to the area error dialog. It keeps
 * the handler, but onConfirm runs no code.
 */
package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

class ReleaseAreaErrorCallback implements SingleButtonCallback {
    final ReleaseActivityMessageHandler handler;

    ReleaseAreaErrorCallback(ReleaseActivityMessageHandler releaseactivitymessagehandler) {
        handler = releaseactivitymessagehandler;
    }

    @Override
    public void onConfirm() {
    }
}
