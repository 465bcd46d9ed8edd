/*
 * Positive button of a page's JavaScript confirm. Confirming the held JsResult makes confirm()
 * return true in the page.
 */
package net.miriria.zhongyu;

import android.webkit.JsResult;

class ProductConfirmOkCallback implements net.miriria.widget.PositiveCallback {
    final ProductWebChromeClient owner;
    private final JsResult result;

    ProductConfirmOkCallback(ProductWebChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onPositive() {
        result.confirm();
    }
}
