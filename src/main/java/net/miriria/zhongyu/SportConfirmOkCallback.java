/*
 * Positive-button callback for MainChromeClient's confirm dialog; confirming the JsResult makes
 * the page's JavaScript confirm() call return true.
 */
package net.miriria.zhongyu;

import android.webkit.JsResult;
import net.miriria.widget.PositiveCallback;

class SportConfirmOkCallback implements PositiveCallback {
    final MainChromeClient host;
    private final JsResult result;

    SportConfirmOkCallback(MainChromeClient host, JsResult result) {
        this.host = host;
        this.result = result;
    }

    @Override
    public void onPositive() {
        result.confirm();
    }
}
