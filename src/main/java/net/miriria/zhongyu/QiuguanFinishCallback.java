/*
 * Confirm action used after a successful submit: it sets RESULT_OK with an intent naming
 * ContentAcitvity as the activity's result, then finishes the activity.
 */
package net.miriria.zhongyu;

import android.app.Activity;
import android.content.Intent;

class QiuguanFinishCallback implements net.miriria.widget.SingleButtonCallback {
    final QiuguanHandler handler;

    QiuguanFinishCallback(QiuguanHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(handler.activity, ContentAcitvity.class);
        handler.activity.setResult(Activity.RESULT_OK, intent);
        handler.activity.finish();
    }
}
