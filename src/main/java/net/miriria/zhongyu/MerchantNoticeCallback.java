/*
 * Confirm callback for the merchant notice dialog from ModifyInfoWebViewClient; onConfirm has no
 * statements, so confirming runs nothing.
 */
package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

class MerchantNoticeCallback implements SingleButtonCallback {
    final ModifyInfoWebViewClient client;

    MerchantNoticeCallback(ModifyInfoWebViewClient modifyInfoWebViewClient) {
        client = modifyInfoWebViewClient;
    }

    @Override
    public void onConfirm() {
    }
}
