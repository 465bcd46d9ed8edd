/*
 * Answers a page's JavaScript alert when its single button is pressed. Confirming the held
 * JsResult lets the page continue past the alert.
 */
package net.miriria.zhongyu;

import android.util.Log;
import android.webkit.JsResult;

class ProductAlertCallback implements net.miriria.widget.SingleButtonCallback {
    final ProductWebChromeClient owner;
    private final JsResult result;

    ProductAlertCallback(ProductWebChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onConfirm() {
        Log.i("提示", "dsdsd");
        result.confirm();

    }

}
