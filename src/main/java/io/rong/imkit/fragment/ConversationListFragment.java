/*
 * Keeps the requested types in insertion order, fetches the client's conversation list for them
 * and folds it into rows. Each conversation of an ordinary type becomes its own row, titled from
 * the user cache for private chats, while all conversations of an aggregated type collapse into
 * one. While resumed, the list is rebuilt in full on every received message and every user info
 * change, and it is also rebuilt after a removal. A click opens the conversation or the aggregated
 * type's sub list; a long click offers removal for ordinary rows only.
 */
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.renrelor.resource.Resource;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.R;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.AlterDialogFragment;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.adapter.BaseAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * The conversation list (uri rong://&lt;package&gt;/conversationlist?&lt;type&gt;=true|false…):
 * conversations of the named types, newest first; a type set to true is shown as one row that
 * opens its sub list. Names and portraits come from the user-info cache. Clicks go to RongIM's
 * ConversationListBehaviorListener first.
 */
public class ConversationListFragment extends Fragment implements RongIMClient.OnReceiveMessageListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /** The types shown, each with "aggregated" (one row for the type). */
    final Map<Conversation.ConversationType, Boolean> mTypes = new LinkedHashMap<Conversation.ConversationType, Boolean>();
    private ListView mListView;
    private ConversationAdapter mAdapter;
    private TextView mEmptyView;

    /**
     * Rebuilds rows rather than redrawing them, because titles and portraits are copied into each
     * UIConversation in toRows.
     */
    private final DataSetObserver mUserInfoObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            loadConversations();
        }
    };

    public void setUri(Uri uri) {
        // Each query parameter name is a type and its value says whether to aggregate:
        // ?private=false&group=true lists private chats one per row and all groups as one row. An
        // unknown name makes valueOf throw IllegalArgumentException, and any value other than
        // true, in any case, means false.
        mTypes.clear();
        for (String name : uri.getQueryParameterNames())
            mTypes.put(Conversation.ConversationType.valueOf(name.toUpperCase()),
                    Boolean.parseBoolean(uri.getQueryParameter(name)));
        // Before onCreateView the types are only stored; onResume loads them.
        if (mListView != null)
            loadConversations();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rc_fr_conversationlist, container, false);
        mListView = (ListView) view.findViewById(R.id.rc_list);
        mEmptyView = (TextView) view.findViewById(R.id.rc_empty);
        // The ListView itself shows this view whenever the adapter has no rows.
        mListView.setEmptyView(mEmptyView);
        mAdapter = new ConversationAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongContext.getInstance().addReceiveMessageListener(this);
        RongContext.getInstance().registerUserInfoObserver(mUserInfoObserver);
        loadConversations();
    }

    @Override
    public void onPause() {
        RongContext.getInstance().removeReceiveMessageListener(this);
        RongContext.getInstance().unregisterUserInfoObserver(mUserInfoObserver);
        super.onPause();
    }

    @Override
    public boolean onReceived(Message message, int left) {
        loadConversations();
        return false;
    }

    void loadConversations() {
        // Returns early before onCreateView, when there is no adapter to fill.
        if (mListView == null)
            return;
        // An empty map, for example a uri with no query, asks for every conversation type and
        // aggregates none, since mTypes.get then returns null for each type.
        Conversation.ConversationType[] types = mTypes.isEmpty() ? Conversation.ConversationType.values()
                : mTypes.keySet().toArray(new Conversation.ConversationType[mTypes.size()]);
        RongIM.getInstance().getRongIMClient().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                // The adapter is cleared and refilled in full on every load; failures keep the old
                // rows.
                mAdapter.clear();
                if (conversations != null)
                    mAdapter.addCollection(toRows(conversations));
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, types);
    }

    /**
     * One row per conversation, except that an aggregated type gets a single row (at its newest
     * conversation's place) summing the unread counts.
     */
    List<UIConversation> toRows(List<Conversation> conversations) {
        List<UIConversation> rows = new ArrayList<UIConversation>();
        Map<Conversation.ConversationType, UIConversation> aggregated = new LinkedHashMap<Conversation.ConversationType, UIConversation>();
        for (Conversation conversation : conversations) {
            Conversation.ConversationType type = conversation.getConversationType();
            // Boolean.TRUE.equals treats a type absent from the map, or mapped to false, as not
            // aggregated.
            if (Boolean.TRUE.equals(mTypes.get(type))) {
                UIConversation row = aggregated.get(type);
                // The first conversation seen for an aggregated type fixes the row's title, latest
                // message and time; later ones only add their unread counts. Group conversations
                // with 2, 0 and 5 unread give one row showing 7.
                if (row == null) {
                    row = new UIConversation(type, null, true);
                    row.setUIConversationTitle(typeTitle(type));
                    row.setMessageContent(conversation.getLatestMessage());
                    row.setUIConversationTime(time(conversation));
                    aggregated.put(type, row);
                    rows.add(row);
                }
                row.setUnReadMessageCount(row.getUnReadMessageCount() + conversation.getUnreadMessageCount());
            } else {
                UIConversation row = new UIConversation(type, conversation.getTargetId(), false);
                // Only private chats look up a user by target id, which may call the
                // UserInfoProvider once for each uncached target.
                UserInfo user = type == Conversation.ConversationType.PRIVATE
                        ? RongContext.getInstance().getUserInfoFromCache(conversation.getTargetId()) : null;
                // The title falls back from the user's non-empty name to the conversation's own
                // title and then to the target id, so a private chat with id 42, no known user and
                // no title shows 42.
                row.setUIConversationTitle(user != null && !TextUtils.isEmpty(user.getName()) ? user.getName()
                        : conversation.getConversationTitle() != null ? conversation.getConversationTitle()
                        : conversation.getTargetId());
                // The user's portrait wins over the conversation's portrait url; with neither, the
                // icon stays unset and bindView gives the image view a null resource.
                if (user != null && user.getPortraitUri() != null)
                    row.setIconUrl(user.getPortraitUri());
                else if (conversation.getPortraitUrl() != null)
                    row.setIconUrl(Uri.parse(conversation.getPortraitUrl()));
                row.setMessageContent(conversation.getLatestMessage());
                row.setUnReadMessageCount(conversation.getUnreadMessageCount());
                row.setUIConversationTime(time(conversation));
                rows.add(row);
            }
        }
        return rows;
    }

    private static long time(Conversation conversation) {
        // The later of sent and received time, so a row is dated by its last activity in either
        // direction; sent 1000 and received 2000 gives 2000.
        return Math.max(conversation.getSentTime(), conversation.getReceivedTime());
    }

    private String typeTitle(Conversation.ConversationType type) {
        switch (type) {
            case PRIVATE:
                return getString(R.string.rc_conversation_list_private);
            case GROUP:
                return getString(R.string.rc_conversation_list_group);
            case DISCUSSION:
                return getString(R.string.rc_conversation_list_discussion);
            case SYSTEM:
                return getString(R.string.rc_conversation_list_system);
            default:
                return type.getName();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UIConversation row = mAdapter.getItem(position);
        RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
        // The listener sees the row first; returning true stops the default navigation.
        if (listener != null && listener.onConversationClick(getActivity(), view, row))
            return;
        if (row.isAggregated()) {
            Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                    .appendPath("subconversationlist")
                    .appendQueryParameter("type", row.getConversationType().getName()).build();
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } else {
            // Ordinary rows open the conversation through RongIM, passing the title shown in the
            // row.
            RongIM.getInstance().startConversation(getActivity(), row.getConversationType(),
                    row.getConversationTargetId(), row.getUIConversationTitle());
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final UIConversation row = mAdapter.getItem(position);
        RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
        if (listener != null && listener.onConversationLongClick(getActivity(), view, row))
            return true;
        // An aggregated row stands for many conversations, so no removal is offered and returning
        // false leaves the long press unconsumed.
        if (row.isAggregated())
            return false;
        AlterDialogFragment dialog = AlterDialogFragment.newInstance(row.getUIConversationTitle(),
                getString(R.string.rc_conversation_list_dialog_remove));
        dialog.setOnAlterDialogBtnListener(new AlterDialogFragment.AlterDialogBtnListener() {
            @Override
            public void onDialogPositiveClick(AlterDialogFragment d) {
                // Removes by the row's type and target id and reloads only on success; the
                // negative button just closes the dialog.
                RongIM.getInstance().getRongIMClient().removeConversation(row.getConversationType(),
                        row.getConversationTargetId(), new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean ok) {
                                loadConversations();
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                            }
                        });
            }

            @Override
            public void onDialogNegativeClick(AlterDialogFragment d) {
            }
        });
        dialog.show(getFragmentManager(), "conversation");
        return true;
    }

    static class ConversationAdapter extends BaseAdapter<UIConversation> {

        ConversationAdapter(Context context) {
            super(context);
        }

        @Override
        protected View newView(Context context, int position, ViewGroup group) {
            return LayoutInflater.from(context).inflate(R.layout.rc_item_conversation, group, false);
        }

        /**
         * Looks views up on each bind. A null icon url gives a null resource, a zero time shows no
         * date, and any other time is shown as month-day hour:minute in local time, such as 03-07
         * 14:05.
         */
        @Override
        protected void bindView(View view, int position, UIConversation row) {
            ((AsyncImageView) view.findViewById(R.id.rc_portrait))
                    .setResource(row.getIconUrl() == null ? null : new Resource(row.getIconUrl()));
            ((TextView) view.findViewById(R.id.rc_title)).setText(row.getUIConversationTitle());
            ((TextView) view.findViewById(R.id.rc_content)).setText(MessageSummary.of(mContext, row.getMessageContent()));
            ((TextView) view.findViewById(R.id.rc_time)).setText(row.getUIConversationTime() == 0 ? ""
                    : DateFormat.format("MM-dd HH:mm", row.getUIConversationTime()));
            TextView unread = (TextView) view.findViewById(R.id.rc_unread);
            // The badge is hidden at zero or below, though its text is still set.
            unread.setVisibility(row.getUnReadMessageCount() > 0 ? View.VISIBLE : View.GONE);
            unread.setText(String.valueOf(row.getUnReadMessageCount()));
        }
    }
}
