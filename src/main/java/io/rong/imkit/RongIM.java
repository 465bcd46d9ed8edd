/*
 * Single entry point of the kit: init runs once, creating the shared context and the client,
 * registering sixteen message content classes and routing every received message to
 * RongContext.dispatchMessage. getInstance and connect return null until init has run. Static
 * fields hold the user-info provider and the two click listeners that the fragments read, while
 * the instance holds the send listener and the per-type plugin lists. Outgoing messages pass
 * through sendMessage, which lets the send listener rewrite or drop them and, on success or
 * failure, marks the status and dispatches the message to the same listeners as incoming ones, so
 * open screens reload.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.CommandNotificationMessage;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.DiscussionNotificationMessage;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.HandshakeMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.ProfileNotificationMessage;
import io.rong.message.PublicServiceCommandMessage;
import io.rong.message.PublicServiceMultiRichContentMessage;
import io.rong.message.PublicServiceRichContentMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.SuspendMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

/**
 * The IM kit: set up with init, connected with connect. Opens the conversation and conversation
 * list screens (VIEW intents rong://&lt;package&gt;/conversation/&lt;type&gt;?targetId=… and
 * rong://&lt;package&gt;/conversationlist), keeps the user-info cache, sends the kit's messages
 * through the send listener, and holds the listeners and plugins the kit's screens use.
 */
public class RongIM {

    /**
     * Assigned last in init, so it stays null until every earlier step has run; it is also the
     * guard against a second init.
     */
    private static RongIM sInstance;

    /**
     * Package-private so RongContext.getUserInfoFromCache can read the provider and the cache flag
     * directly.
     */
    static UserInfoProvider sUserInfoProvider;
    /**
     * When false, users the provider returns are not stored, so it is asked again on each lookup
     * of the same id.
     */
    static boolean sCacheUserInfo;
    static ConversationBehaviorListener sConversationBehaviorListener;
    static ConversationListBehaviorListener sConversationListBehaviorListener;

    private OnSendMessageListener mSendMessageListener;
    /**
     * A plain HashMap with no locking; a type with no entry yields an empty list from
     * getInputExtensionProviders.
     */
    private final Map<Conversation.ConversationType, List<InputProvider.ExtendProvider>> mExtendProviders =
            new HashMap<Conversation.ConversationType, List<InputProvider.ExtendProvider>>();

    private RongIM() {
    }

    /**
     * Sets up the kit context and the IM client, and registers the message types.
     */
    public static void init(Context context) {
        // A second call is ignored entirely, even with a different context.
        if (sInstance != null)
            return;
        RongContext.init(context);
        RongIMClient.init(context);
        // All sixteen content classes are registered with the client here, before the receive
        // listener is set and before connect can return a non-null instance.
        Class[] types = {TextMessage.class, ImageMessage.class, VoiceMessage.class, RichContentMessage.class,
                LocationMessage.class, InformationNotificationMessage.class, ContactNotificationMessage.class,
                CommandNotificationMessage.class, DiscussionNotificationMessage.class, GroupNotificationMessage.class,
                ProfileNotificationMessage.class, HandshakeMessage.class, SuspendMessage.class,
                PublicServiceCommandMessage.class, PublicServiceRichContentMessage.class,
                PublicServiceMultiRichContentMessage.class};
        for (Class type : types)
            RongIMClient.registerMessageType(type);
        // Only this one client-level listener is installed; it fans each message out through
        // RongContext so any number of screens can listen.
        RongIMClient.getInstance().setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                RongContext.getInstance().dispatchMessage(message, left);
                return false;
            }
        });
        sInstance = new RongIM();
    }

    /**
     * Does not call init itself; before init the connect still reaches the client, but the
     * returned instance is null.
     */
    public static RongIM connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
        return sInstance;
    }

    public static RongIM getInstance() {
        return sInstance;
    }

    public RongIMClient getRongIMClient() {
        return RongIMClient.getInstance();
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        sUserInfoProvider = provider;
        sCacheUserInfo = isCacheUserInfo;
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        sConversationBehaviorListener = listener;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        sConversationListBehaviorListener = listener;
    }

    public static ConversationBehaviorListener getConversationBehaviorListener() {
        return sConversationBehaviorListener;
    }

    public static ConversationListBehaviorListener getConversationListBehaviorListener() {
        return sConversationListBehaviorListener;
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        mSendMessageListener = listener;
    }

    /**
     * Caches the user and redraws the kit's views that show it.
     */
    public void refreshUserInfoCache(UserInfo userInfo) {
        // A user without an id is ignored, since the cache is keyed by id and its map refuses null
        // keys.
        if (userInfo == null || userInfo.getUserId() == null)
            return;
        // Overwrites any earlier entry whatever sCacheUserInfo says; the flag only governs what
        // the provider returns.
        RongContext.getInstance().getUserInfoCache().put(userInfo.getUserId(), userInfo);
        // Observers run later on the main thread: the list fragment rebuilds its rows and the
        // conversation fragment redraws its rows.
        RongContext.getInstance().notifyUserInfoChanged();
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title).build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public void startConversationList(Context context) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist").build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * The "+" panel of conversations of this type shows these plugins.
     */
    public void resetInputExtensionProvider(Conversation.ConversationType type, InputProvider.ExtendProvider[] providers) {
        // Copies the array into a new list, replacing any earlier set for the type; an empty array
        // leaves the panel with no plugins, and a null array throws NullPointerException.
        mExtendProviders.put(type, new ArrayList<InputProvider.ExtendProvider>(Arrays.asList(providers)));
    }

    public List<InputProvider.ExtendProvider> getInputExtensionProviders(Conversation.ConversationType type) {
        List<InputProvider.ExtendProvider> providers = mExtendProviders.get(type);
        // Returns the stored list itself, so callers share it; a type never set gets a fresh empty
        // list on each call.
        return providers != null ? providers : new ArrayList<InputProvider.ExtendProvider>();
    }

    /**
     * Sends a message of the kit: the send listener may change it first (or drop it by returning
     * null) and hears how it went; stored gets the stored message, and the kit's views see it.
     */
    public void sendMessage(Message message, final RongIMClient.ResultCallback<Message> stored) {
        // onSend runs on the caller's thread before the client sees the message, and its result
        // replaces the message, so a listener must return its argument to pass it on unchanged.
        if (mSendMessageListener != null)
            message = mSendMessageListener.onSend(message);
        // A dropped message reaches neither the client nor stored, so the caller's callback never
        // fires.
        if (message == null)
            return;
        // A final copy is needed for the anonymous callback, because message was reassigned above.
        final Message sent = message;
        getRongIMClient().sendMessage(sent, null, null, new RongIMClient.SendMessageCallback() {
            @Override
            public void onSuccess(Object messageId) {
                // The status is set before the send listener and the screens see the message, so
                // both read the outcome; the listener's boolean result is not used.
                sent.setSentStatus(Message.SentStatus.SENT);
                if (mSendMessageListener != null)
                    mSendMessageListener.onSent(sent, null);
                // Dispatching with left 0 hands the sent message to the same listeners as received
                // ones; ConversationFragment reloads when it matches the shown conversation.
                RongContext.getInstance().dispatchMessage(sent, 0);
            }

            @Override
            public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
                sent.setSentStatus(Message.SentStatus.FAILED);
                if (mSendMessageListener != null)
                    mSendMessageListener.onSent(sent, SentMessageErrorCode.setValue(errorCode.getValue()));
                RongContext.getInstance().dispatchMessage(sent, 0);
            }
        }, stored);
    }

    /**
     * Supplies the kit with users it does not know yet.
     */
    public interface UserInfoProvider {
        /**
         * Called from getUserInfoFromCache on a cache miss, which includes each uncached private
         * conversation while ConversationListFragment builds its rows.
         */
        UserInfo getUserInfo(String userId);
    }

    /**
     * Clicks in a conversation; true means handled.
     */
    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    /**
     * Clicks in the conversation list; true means handled.
     */
    public interface ConversationListBehaviorListener {
        boolean onConversationClick(Context context, View view, UIConversation conversation);

        boolean onConversationLongClick(Context context, View view, UIConversation conversation);
    }

    /**
     * Sees each message before it is sent (and may change it) and after.
     */
    public interface OnSendMessageListener {
        Message onSend(Message message);

        /**
         * errorCode is null when the client reports success and set when it reports an error.
         */
        boolean onSent(Message message, SentMessageErrorCode errorCode);
    }

    /**
     * Why a message was not sent; null for other reasons.
     */
    public enum SentMessageErrorCode {
        UNKNOWN(-1),
        NOT_IN_DISCUSSION(21406),
        NOT_IN_GROUP(22406),
        NOT_IN_CHATROOM(23406),
        REJECTED_BY_BLACKLIST(405);

        private final int code;

        SentMessageErrorCode(int code) {
            this.code = code;
        }

        public int getValue() {
            return code;
        }

        /**
         * Linear search over the constants: 22406 gives NOT_IN_GROUP, 405 gives
         * REJECTED_BY_BLACKLIST, and 999 falls through to UNKNOWN, so the result is never null.
         */
        public static SentMessageErrorCode setValue(int code) {
            for (SentMessageErrorCode c : values())
                if (c.code == code)
                    return c;
            return UNKNOWN;
        }
    }
}
