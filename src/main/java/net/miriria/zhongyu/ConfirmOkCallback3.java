package net.miriria.zhongyu;

import android.webkit.JsResult;
import net.miriria.widget.PositiveCallback;

/**
 * Resolves the page's confirm() to true.
 */
class ConfirmOkCallback3 implements PositiveCallback {
    final ModifyInfoChromeClient client;
    private final JsResult _result;

    ConfirmOkCallback3(ModifyInfoChromeClient modifyInfoChromeClient, JsResult result) {
        client = modifyInfoChromeClient;
        _result = result;
    }

    @Override
    public void onPositive() {
        _result.confirm();
    }
}
