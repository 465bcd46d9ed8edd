/*
 * Click listener that finishes the given ConversationListActivity whenever its view is clicked.
 */
package net.miriria.zhongyu;

import android.view.View;

class ConversationListBackListener implements View.OnClickListener {
    final ConversationListActivity host;

    ConversationListBackListener(ConversationListActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.finish();
    }
}
