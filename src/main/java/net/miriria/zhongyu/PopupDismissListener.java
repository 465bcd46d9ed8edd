/*
 * When its popup is dismissed, hides SportFragment's maskLayout, however the popup was closed.
 */
package net.miriria.zhongyu;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final SportFragment host;

    PopupDismissListener(SportFragment host) {
        this.host = host;
    }

    @Override
    public void onDismiss() {
        host.maskLayout.setVisibility(View.GONE);

    }
}
