/*
 * Negative-button callback for MainChromeClient's confirm dialog; cancelling the JsResult makes
 * the page's JavaScript confirm() call return false.
 */
package net.miriria.zhongyu;

import android.webkit.JsResult;
import net.miriria.widget.NegativeCallback;

class SportConfirmCancelCallback implements NegativeCallback {
    final MainChromeClient host;
    private final JsResult result;

    SportConfirmCancelCallback(MainChromeClient host, JsResult result) {
        this.host = host;
        this.result = result;
    }

    @Override
    public void onNegative() {
        result.cancel();
    }
}
