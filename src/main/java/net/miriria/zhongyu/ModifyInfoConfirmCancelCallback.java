/*
 * Cancel button handler for the page's confirm box: cancelling the held JsResult makes the
 * script's confirm() return false and resume.
 */
package net.miriria.zhongyu;

import android.webkit.JsResult;
import net.miriria.widget.NegativeCallback;

class ModifyInfoConfirmCancelCallback implements NegativeCallback {
    final ModifyInfoChromeClient client;
    private final JsResult _result;

    ModifyInfoConfirmCancelCallback(ModifyInfoChromeClient modifyInfoChromeClient, JsResult result) {
        client = modifyInfoChromeClient;
        _result = result;
    }

    @Override
    public void onNegative() {
        _result.cancel();
    }
}
