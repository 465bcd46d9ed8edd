/*
 * On confirm, it sets RESULT_OK with an Intent aimed at ContentAcitvity on the RealnameActivity
 * reached through the handler. It then finishes that activity, so the caller receives the result
 * when it closes.
 */
package net.miriria.zhongyu;

import android.app.Activity;
import android.content.Intent;

import net.miriria.widget.SingleButtonCallback;

class RealnameSuccessCallback implements SingleButtonCallback {
    final RealnameMessageHandler handler;

    RealnameSuccessCallback(RealnameMessageHandler realnamemessagehandler)
    {
        handler = realnamemessagehandler;
    }

    @Override
    public void onConfirm()
    {
        Intent intent = new Intent(handler.owner, ContentAcitvity.class);
        handler.owner.setResult(Activity.RESULT_OK, intent);
        handler.owner.finish();
    }
}
