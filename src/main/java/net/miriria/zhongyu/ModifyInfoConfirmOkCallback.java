/*
 * OK button handler for the page's confirm box: confirming the held JsResult makes the script's
 * confirm() return true and resume.
 */
package net.miriria.zhongyu;

import android.webkit.JsResult;
import net.miriria.widget.PositiveCallback;

class ModifyInfoConfirmOkCallback implements PositiveCallback {
    final ModifyInfoChromeClient client;
    private final JsResult _result;

    ModifyInfoConfirmOkCallback(ModifyInfoChromeClient modifyInfoChromeClient, JsResult result) {
        client = modifyInfoChromeClient;
        _result = result;
    }

    @Override
    public void onPositive() {
        _result.confirm();
    }
}
