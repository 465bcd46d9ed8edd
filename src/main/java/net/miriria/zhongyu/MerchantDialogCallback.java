/*
 * Confirm callback that UrlRouteWebViewClient attaches to the notice it shows when a merchant
 * authentication link is tapped.
 */
package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

class MerchantDialogCallback implements SingleButtonCallback {
    final UrlRouteWebViewClient client;

    MerchantDialogCallback(UrlRouteWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onConfirm() {
    }
}
