/*
 * Click listener that asks the loaded page to submit its edit by injecting a javascript: URL into
 * the WebView.
 */
package net.miriria.zhongyu;

import android.view.View;

class UpdateInfoClickListener implements View.OnClickListener {
    final ModifyInformationAcitvity activity;

    UpdateInfoClickListener(ModifyInformationAcitvity modifyInformationAcitvity) {
        activity = modifyInformationAcitvity;
    }

    @Override
    public void onClick(View v) {
        // The function called depends on which portal edit page activity.url points to (name, sex
        // or signed), and that page must define it; on any other page the click calls nothing.
        if (activity.url.contains("http://www.club-portal.example/mobcenter/message/editname.aspx?name=")) {
            activity.webView.loadUrl("javascript:updateName()");
        } else if (activity.url.contains("http://www.club-portal.example/mobcenter/message/editsex.aspx?sex=")) {
            activity.webView.loadUrl("javascript:updateSex()");
        } else if (activity.url.contains("http://www.club-portal.example/mobcenter/message/editsigned.aspx?signed=")) {
            activity.webView.loadUrl("javascript:updateSigned()");
        }
    }
}
