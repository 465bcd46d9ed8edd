/*
 * Replaces every page alert in ModifySexActivity's WebView with a single-button dialog whose OK
 * closes the activity. Returning true keeps the native alert from showing and leaves the script
 * waiting for its JsResult.
 */
package net.miriria.zhongyu;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import net.miriria.widget.SingleButtonDialog;

class ModifySexChromeClient extends WebChromeClient {
    final ModifySexActivity activity;

    ModifySexChromeClient(ModifySexActivity modifySexActivity) {
        activity = modifySexActivity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        new SingleButtonDialog(activity, null, message, false).setConfirmListener(new ModifySexAlertCallback(this, result));
        return true;
    }
}
