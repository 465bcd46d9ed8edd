package net.miriria.zhongyu;

import android.util.Log;
import android.view.View;

/**
 * Reloads the current page with the chosen filter type and sort order, then closes the sort popup.
 */
class SortConfirmListener implements View.OnClickListener {
    final SportFragment host;

    SortConfirmListener(SportFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // 排序加载
        // drop the previously appended ptype/qSort/qType parameters
        if (host.currentUrl.contains("&ptype")) {

            // Removes the span from "&ptype" through "&qType=asc" or "&qType=desc" so parameters
            // are not appended twice.
            int start = host.currentUrl.indexOf("&ptype");
            int end = host.currentUrl.indexOf("&qType=");
            host.currentUrl = host.currentUrl.replace(
                    host.currentUrl.substring(start, end + (host.currentUrl.startsWith("&qType=asc", end) ? 10 : 11)),
                    "");
            Log.i("sdsdsd", host.currentUrl);
        }
        host.webView.loadUrl(host.currentUrl + "&ptype="
                + host.sortType + "&" + host.sortQuery);
        host.popupWindow.dismiss();
    }
}
