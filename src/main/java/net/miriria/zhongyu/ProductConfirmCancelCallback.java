/*
 * Negative button of a page's JavaScript confirm. Cancelling the held JsResult makes that
 * confirm() return false in the page.
 */
package net.miriria.zhongyu;

import android.webkit.JsResult;

class ProductConfirmCancelCallback implements net.miriria.widget.NegativeCallback {
    final ProductWebChromeClient owner;
    private final JsResult result;

    ProductConfirmCancelCallback(ProductWebChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onNegative() {
        result.cancel();
    }
}
