package net.miriria.zhongyu;

import android.view.View;

/**
 * Closes the conversation list when the back control is tapped.
 */
class BackClickListener implements View.OnClickListener {
    final ConversationListActivity host;

    BackClickListener(ConversationListActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.finish();
    }
}
