/*
 * Handles the confirm button of a single-button dialog by handing an Intent back to the caller as
 * an OK result and then closing handler.activity.
 */
package net.miriria.zhongyu;

import android.app.Activity;
import android.content.Intent;

import net.miriria.widget.SingleButtonCallback;

class AuthResultCallback implements SingleButtonCallback {
    final BirdlandclubHandler handler;

    AuthResultCallback(BirdlandclubHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onConfirm() {
        Intent authPayIntent = new Intent(handler.activity, ContentAcitvity.class);
        authPayIntent.putExtra("url", "http://www.site.example/mobcenter/authentication/authpay.aspx?authtype=club");
        // setResult has to run before finish; otherwise the caller never receives the Intent,
        // which targets ContentAcitvity and carries the club auth-pay URL.
        handler.activity.setResult(Activity.RESULT_OK, authPayIntent);
        handler.activity.finish();
    }
}
