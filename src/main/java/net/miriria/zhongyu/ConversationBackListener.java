/*
 * Click listener that finishes the given ConversationActivity whenever its view is clicked.
 */
package net.miriria.zhongyu;

import android.view.View;

class ConversationBackListener implements View.OnClickListener {
    final ConversationActivity host;

    ConversationBackListener(ConversationActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.finish();
    }
}
