/*
 * RongIM conversation-list listener. On a tap, it saves the tapped conversation's title under the
 * preferences key setname with a synchronous commit.
 */
package net.miriria.zhongyu;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;

class ConversationListClickListener implements RongIM.ConversationListBehaviorListener {
    final ConversationListActivity host;

    ConversationListClickListener(ConversationListActivity host) {
        this.host = host;
    }

    @Override
    public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
        SharedPreferences.Editor editor = this.host.prefs.edit();
        // String.valueOf turns a null title into the text "null" rather than failing.
        editor.putString("setname", new StringBuilder(String.valueOf(uiConversation.getUIConversationTitle())).toString());
        editor.commit();
        // Returning false from either callback leaves RongIM's default handling of the tap in
        // place.
        return false;
    }

    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
        return false;
    }
}
