/*
 * Shows one conversation, whose type and target come from setUri. Whichever of setUri and
 * onCreateView runs second binds the conversation to the input bar and loads the newest messages.
 * Every later change (a received or sent message, a delete, a resume) reloads the whole list
 * rather than patching it. While resumed the fragment listens to RongContext for messages and user
 * info changes, and it sends what the input bar produces through RongIM.sendMessage.
 */
package io.rong.imkit.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;
import java.util.regex.Matcher;

import io.rong.imkit.R;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.ArraysDialogFragment;
import io.rong.imkit.widget.InputView;
import io.rong.imkit.widget.provider.TextInputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/**
 * One conversation (uri rong://&lt;package&gt;/conversation/&lt;type&gt;?targetId=…): its latest
 * messages, oldest first, and the input bar. Clicks go to RongIM's ConversationBehaviorListener;
 * a long click not handled there offers copy and delete.
 */
public class ConversationFragment extends Fragment implements InputView.OnSendListener,
        RongIMClient.OnReceiveMessageListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Each load replaces the adapter contents with at most this many of the newest messages.
     */
    static final int MESSAGE_COUNT = 50;

    private Conversation.ConversationType mConversationType;
    private String mTargetId;
    private ListView mListView;
    private InputView mInputView;
    private MessageListAdapter mAdapter;

    /**
     * Redraws the current rows without fetching messages again.
     */
    private final DataSetObserver mUserInfoObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mAdapter.notifyDataSetChanged();
        }
    };

    public void setUri(Uri uri) {
        // The last path segment is the lower-cased type name that RongIM.startConversation writes;
        // valueOf throws IllegalArgumentException for an unknown name, and a uri with no path
        // segment throws NullPointerException here.
        mConversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase());
        mTargetId = uri.getQueryParameter("targetId");
        // Bind now only if the view exists; otherwise onCreateView binds once it has the input
        // bar, so the order of setUri and view creation does not matter.
        if (mInputView != null)
            bindConversation();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rc_fr_conversation, container, false);
        mListView = (ListView) view.findViewById(R.id.rc_list);
        mInputView = (InputView) view.findViewById(R.id.rc_input_view);
        mAdapter = new MessageListAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        mInputView.setFragment(this);
        mInputView.setOnSendListener(this);
        mInputView.setInputProvider(new TextInputProvider(RongContext.getInstance()), null);
        if (mConversationType != null)
            bindConversation();
        return view;
    }

    private void bindConversation() {
        mAdapter.conversationType = mConversationType;
        // Needs both mAdapter and mInputView, which is why it runs only after onCreateView.
        mInputView.setConversation(Conversation.obtain(mConversationType, mTargetId, null));
        mInputView.setExtendProviders(RongIM.getInstance().getInputExtensionProviders(mConversationType));
        // Opening the conversation marks its messages read; the null callback ignores the outcome.
        RongIM.getInstance().getRongIMClient().clearMessagesUnreadStatus(mConversationType, mTargetId, null);
        loadMessages();
    }

    @Override
    public void onResume() {
        super.onResume();
        RongContext.getInstance().addReceiveMessageListener(this);
        RongContext.getInstance().registerUserInfoObserver(mUserInfoObserver);
        // Reloads on every return to the screen, picking up messages that arrived while paused,
        // when no receive listener was registered.
        if (mConversationType != null)
            loadMessages();
    }

    @Override
    public void onPause() {
        RongContext.getInstance().removeReceiveMessageListener(this);
        RongContext.getInstance().unregisterUserInfoObserver(mUserInfoObserver);
        super.onPause();
    }

    void loadMessages() {
        RongIM.getInstance().getRongIMClient().getLatestMessages(mConversationType, mTargetId, MESSAGE_COUNT,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        // Clearing and then adding replaces the list wholesale; a null result
                        // leaves it empty.
                        mAdapter.clear();
                        if (messages != null)
                            mAdapter.addCollection(messages);
                        mAdapter.notifyDataSetChanged();
                        // Scrolls to the last row; with no messages the index is -1.
                        mListView.setSelection(mAdapter.getCount() - 1);
                    }

                    // Failures are ignored and leave the rows already shown.
                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
    }

    @Override
    public boolean onReceived(Message message, int left) {
        // Messages of other conversations, and any message before a target is set, are ignored; a
        // match marks the conversation read again, since it is on screen, and then reloads.
        if (message.getConversationType() == mConversationType && mTargetId != null
                && mTargetId.equals(message.getTargetId())) {
            RongIM.getInstance().getRongIMClient().clearMessagesUnreadStatus(mConversationType, mTargetId, null);
            loadMessages();
        }
        return false;
    }

    /**
     * Sends what the input bar gives, through RongIM (and so through the send listener).
     */
    @Override
    public void onSend(MessageContent content) {
        // The message is built from the current target and type. The list reloads when stored
        // succeeds, and again through onReceived when RongIM dispatches the send outcome.
        RongIM.getInstance().sendMessage(Message.obtain(mTargetId, mConversationType, content),
                new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                        loadMessages();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every activity result to the input bar, whatever its request code.
        mInputView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Message message = mAdapter.getItem(position);
        RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
        // With no listener, or when the listener handles the click, nothing else happens; only a
        // click the listener declines is searched for a link.
        if (listener == null || listener.onMessageClick(getActivity(), view, message))
            return;
        if (message.getContent() instanceof TextMessage && ((TextMessage) message.getContent()).getContent() != null) {
            Matcher link = Patterns.WEB_URL.matcher(((TextMessage) message.getContent()).getContent());
            if (link.find())
                listener.onMessageLinkClick(link.group());
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final Message message = mAdapter.getItem(position);
        RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
        // Unlike a plain click, a missing listener still gets the fallback dialog.
        if (listener != null && listener.onMessageLongClick(getActivity(), view, message))
            return true;
        ArraysDialogFragment dialog = ArraysDialogFragment.newInstance(null, new String[]{
                getString(R.string.rc_dialog_item_message_copy), getString(R.string.rc_dialog_item_message_delete)});
        dialog.setOnArraysDialogItemListener(new ArraysDialogFragment.OnArraysDialogItemListener() {
            @Override
            public void onArraysDialogItemClick(DialogInterface d, int which) {
                // Index 0 is copy and any other index is delete, matching the order of the two
                // strings above.
                if (which == 0) {
                    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the text MessageSummary.of gives for the content, with no label.
                    clipboard.setPrimaryClip(ClipData.newPlainText(null,
                            MessageSummary.of(getActivity(), message.getContent())));
                } else {
                    // Deletes by the stored message id; the list reloads only on success.
                    RongIM.getInstance().getRongIMClient().deleteMessages(new int[]{message.getMessageId()},
                            new RongIMClient.ResultCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean ok) {
                                    loadMessages();
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                }
                            });
                }
            }
        });
        dialog.show(getFragmentManager(), "message");
        // Returning true consumes the long press, so the ListView does not also report a click.
        return true;
    }

    /**
     * A portrait of a row was clicked (long: true).
     */
    void onPortraitClick(UserInfo user, boolean longClick) {
        RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
        // A null user is skipped, so clicking the portrait of an unknown user does nothing; the
        // listener's result is not used.
        if (listener == null || user == null)
            return;
        if (longClick)
            listener.onUserPortraitLongClick(getActivity(), mConversationType, user);
        else
            listener.onUserPortraitClick(getActivity(), mConversationType, user);
    }

    /**
     * Sends portrait clicks from the shared row adapter back to this fragment, which applies the
     * behavior listener.
     */
    class MessageListAdapter extends MessageRowAdapter {
        MessageListAdapter(Context context) {
            super(context);
        }

        @Override
        void onPortraitClick(UserInfo user, boolean longClick) {
            ConversationFragment.this.onPortraitClick(user, longClick);
        }
    }
}
