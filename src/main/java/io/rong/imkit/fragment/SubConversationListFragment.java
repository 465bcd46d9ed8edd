package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;

import io.rong.imlib.model.Conversation;

/**
 * The conversations of one aggregated type (uri rong://&lt;package&gt;/subconversationlist?type=…),
 * one row each.
 */
public class SubConversationListFragment extends ConversationListFragment {

    @Override
    public void setUri(Uri uri) {
        // Earlier types are dropped, so only the type from the uri is listed.
        mTypes.clear();
        // The type parameter must name an enum constant, in any case. Without it, toUpperCase
        // throws NullPointerException; an unknown name makes valueOf throw
        // IllegalArgumentException.
        mTypes.put(Conversation.ConversationType.valueOf(uri.getQueryParameter("type").toUpperCase()), Boolean.FALSE);
        loadConversations();
    }

    /** The host screen was opened with that uri. */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The uri comes from the data of the intent that opened the activity.
        setUri(getActivity().getIntent().getData());
    }
}
