/*
 * Bridges the app's IM calls to one native library object kept in static fields. init creates the
 * single NativeClient and NativeObject. Content types registered through their MessageTag fill
 * shared maps, and those maps turn each native message's object name and bytes back into a
 * MessageContent. Most instance methods unpack a Conversation into its type value and target id,
 * call the matching NativeObject method, and then either return its result or hand it an adapter
 * that forwards the native reply to the caller's callback. registerMessageType may run before or
 * after init, because init replays the stored flags and later registrations go straight to the
 * native object.
 */
package io.rong.imlib;

import android.content.Context;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.PublicServiceInfo;
import io.rong.imlib.model.PublicServiceMenu;
import io.rong.imlib.model.PublicServiceMenuItem;
import io.rong.imlib.model.PublicServiceProfileList;
import io.rong.imlib.model.UnknownMessage;

/**
 * Java side of the native IM library: turns the library's records into the app's models, and
 * its listener calls into the callback interfaces below through the adapters of this package.
 */
class NativeClient {
    /**
     * Created by init; reconnect reads its token field, which connect sets.
     */
    static NativeClient client;
    /**
     * Null until init runs; registerMessageType checks it to choose between registering flags now
     * or leaving them for init to replay.
     */
    static NativeObject nativeObj;
    /**
     * Set by setConnectionStatusListener and held statically rather than passed to the handler
     * installed alongside it.
     */
    static ICodeListener mConnectStatusListener;
    static Context sContext;
    /**
     * Handler constructors taking a Context, keyed by object name; only tags naming a handler
     * other than the MessageHandler base class get an entry. The map is package-visible, so other
     * classes here can read it.
     */
    static Map<String, Constructor<? extends MessageContent.MessageHandler>> messageHandlerMap =
            new HashMap<String, Constructor<? extends MessageContent.MessageHandler>>();
    /**
     * Public byte[] constructors keyed by object name; written under the class lock and read under
     * it in renderMessageContent.
     */
    private static final Map<String, Constructor<? extends MessageContent>> messageContentMap =
            new HashMap<String, Constructor<? extends MessageContent>>();
    /**
     * Kept so that init can register, on a new native object, the types registered before it
     * existed.
     */
    private static final Map<String, Integer> messageFlags = new HashMap<String, Integer>();

    /**
     * Compared with a message's sender in save to decide its direction.
     */
    String currentUserId;
    String token;

    private NativeClient() {
    }

    /**
     * Replaces any earlier client and native object, and gives the native library the app's files
     * directory. The stored flags are registered only after InitClient. The method is synchronized
     * like registerMessageType, so a concurrent registration either lands in the map this loop
     * reads or sees the new nativeObj.
     */
    static synchronized void init(Context context) {
        sContext = context;
        client = new NativeClient();
        nativeObj = new NativeObject();
        nativeObj.InitClient(null, null, context.getFilesDir().getAbsolutePath());
        nativeObj.SetNaviDataListener(new NaviDataLogger());
        for (Map.Entry<String, Integer> entry : messageFlags.entrySet()) {
            nativeObj.RegisterMessageType(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Registers a content type by its MessageTag: its (byte[]) constructor, its handler and its
     * flags with the native library.
     */
    static synchronized void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(type.getName() + " has no MessageTag");
        }
        try {
            // getConstructor finds only public constructors, so the content class needs a public
            // (byte[]) one for renderMessageContent to build it from received bytes.
            messageContentMap.put(tag.value(), type.getConstructor(byte[].class));
            // The default value is the base MessageHandler class itself, which means no handler,
            // so no entry is made.
            if (tag.messageHandler() != MessageContent.MessageHandler.class) {
                messageHandlerMap.put(tag.value(), tag.messageHandler().getConstructor(Context.class));
            }
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(type.getName() + " lacks a (byte[]) constructor or its handler a (Context) one", e);
        }
        // Registering the same object name again replaces its constructor and flag; its handler
        // entry is replaced only when the new tag names a handler.
        messageFlags.put(tag.value(), tag.flag());
        if (nativeObj != null) {
            nativeObj.RegisterMessageType(tag.value(), tag.flag());
        }
    }

    /**
     * The content of a message from its object name and bytes; an UnknownMessage when the name is
     * not registered or the bytes don't decode.
     */
    static MessageContent renderMessageContent(String objectName, byte[] content, Message message) {
        Constructor<? extends MessageContent> constructor;
        // Taking the class lock pairs this read with the synchronized writes to the plain HashMap.
        synchronized (NativeClient.class) {
            constructor = messageContentMap.get(objectName);
        }
        if (constructor != null) {
            try {
                // An exception from the constructor, including one from the content's own
                // decoding, is logged and falls through to UnknownMessage, so a bad payload still
                // yields a message.
                return constructor.newInstance(content);
            } catch (Exception e) {
                io.rong.common.RLog.e(NativeClient.class, "renderMessageContent", objectName, e);
            }
        }
        return new UnknownMessage(content);
    }

    static Message toMessage(NativeObject.Message nativeMsg) {
        // The Message is built from the native record first; the decoded content is attached
        // afterwards.
        Message message = new Message(nativeMsg);
        message.setContent(renderMessageContent(nativeMsg.getObjectName(), nativeMsg.getContent(), message));
        return message;
    }

    private static Conversation toConversation(NativeObject.Conversation nc) {
        Conversation conversation = new Conversation();
        conversation.setConversationType(Conversation.ConversationType.setValue(nc.getConversationType()));
        conversation.setTargetId(nc.getTargetId());
        conversation.setConversationTitle(nc.getConversationTitle());
        conversation.setTop(nc.isTop());
        conversation.setUnreadMessageCount(nc.getUnreadMessageCount());
        conversation.setDraft(nc.getDraft());
        conversation.setSentTime(nc.getSentTime());
        // The latest message's fields are copied only when the native conversation has one;
        // otherwise they keep the Conversation defaults. Sent and received status come from the
        // converted Message, while object name, sender and received time are read straight from
        // the native record.
        NativeObject.Message latest = nc.getLatestMessage();
        if (latest != null) {
            Message message = toMessage(latest);
            conversation.setLatestMessageId(message.getMessageId());
            conversation.setLatestMessage(message.getContent());
            conversation.setObjectName(latest.getObjectName());
            conversation.setSenderUserId(latest.getSenderUserId());
            conversation.setSentStatus(message.getSentStatus());
            conversation.setReceivedStatus(message.getReceivedStatus());
            conversation.setReceivedTime(latest.getReceivedTime());
        }
        return conversation;
    }

    // ---------------------------------------------------------------- connection

    void connect(String token, IResultCallback callback) {
        // The token is stored before the native call, so reconnect reuses it even when this
        // connection fails.
        this.token = token;
        nativeObj.Connect(token, new ConnectAckResultAdapter(this, callback));
    }

    /**
     * Connects again with the last token.
     */
    static void reconnect(IResultCallback callback) {
        // Reuses the token from the last connect on the static client, with its own
        // acknowledgement handler.
        nativeObj.Connect(client.token, new ConnectionAckHandler(callback));
    }

    void disconnect() {
        nativeObj.Disconnect();
    }

    static void setConnectionStatusListener(ICodeListener listener) {
        mConnectStatusListener = listener;
        // A new ConnectionErrorHandler is installed on every call.
        nativeObj.SetExceptionListener(new ConnectionErrorHandler());
    }

    void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        // Each call installs a new dispatcher bound to this client, which takes the place of the
        // listener given earlier.
        nativeObj.SetMessageListener(new ReceivedMessageDispatcher(this, listener));
    }

    void ping(NativeObject.PingCallback callback) {
        nativeObj.Ping(callback);
    }

    long getDeltaTime() {
        return nativeObj.GetDeltaTime();
    }

    // ---------------------------------------------------------------- conversations, drafts

    List<Conversation> getConversationList(int[] types) {
        List<Conversation> list = new ArrayList<Conversation>();
        // One Conversation per native record, kept in the native order.
        for (NativeObject.Conversation nc : nativeObj.GetConversationList(types)) {
            list.add(toConversation(nc));
        }
        return list;
    }

    Conversation getConversation(int type, String targetId) {
        NativeObject.Conversation nc = nativeObj.GetConversation(type, targetId);
        // Null when the native library has no such conversation.
        return nc == null ? null : toConversation(nc);
    }

    boolean clearConversations(int[] types) {
        return nativeObj.ClearConversations(types);
    }

    boolean removeConversation(int type, String targetId) {
        return nativeObj.RemoveConversation(type, targetId);
    }

    int getTotalUnreadCount() {
        return nativeObj.GetTotalUnreadCount();
    }

    boolean saveTextMessageDraft(Conversation conversation, String draft) {
        return nativeObj.SetTextMessageDraft(conversation.getConversationType().getValue(), conversation.getTargetId(), draft);
    }

    String getTextMessageDraft(Conversation conversation) {
        return nativeObj.GetTextMessageDraft(conversation.getConversationType().getValue(), conversation.getTargetId());
    }

    boolean clearTextMessageDraft(Conversation conversation) {
        // Clearing a draft goes through the same native setter as saving one, with a null draft.
        return nativeObj.SetTextMessageDraft(conversation.getConversationType().getValue(), conversation.getTargetId(), null);
    }

    // ---------------------------------------------------------------- messages

    boolean clearMessages(Conversation conversation) {
        return nativeObj.ClearMessages(conversation.getConversationType().getValue(), conversation.getTargetId());
    }

    boolean clearMessagesUnreadStatus(Conversation conversation) {
        return nativeObj.ClearUnread(conversation.getConversationType().getValue(), conversation.getTargetId());
    }

    List<Message> getHistoryMessages(Conversation conversation, int oldestMessageId, int count) {
        List<Message> list = new ArrayList<Message>();
        // Unlike most native calls here, this one takes the target id before the type value.
        for (NativeObject.Message nativeMsg : nativeObj.GetHistoryMessages(conversation.getTargetId(),
                conversation.getConversationType().getValue(), oldestMessageId, count)) {
            list.add(toMessage(nativeMsg));
        }
        return list;
    }

    void getRemoteHistoryMessages(Conversation conversation, long dataTime, int count, IResultCallback callback) {
        nativeObj.GetRemoteHistoryMessages(conversation.getTargetId(), conversation.getConversationType().getValue(),
                dataTime, count, new RemoteHistoryListener(this, dataTime, callback));
    }

    boolean deleteMessages(int[] messageIds) {
        return nativeObj.DeleteMessages(messageIds);
    }

    /**
     * Stores the message (or updates it when it already has an id) and fills in id, sender,
     * direction, status and time.
     */
    private Message save(Message message, Message.SentStatus status) {
        // A message with no sender, or whose sender equals currentUserId, counts as sent. For
        // example, sender "u2" with currentUserId "u1" gives isSend false and direction RECEIVE,
        // while a null sender gives isSend true and is then filled with currentUserId.
        boolean isSend = message.getSenderUserId() == null || message.getSenderUserId().equals(currentUserId);
        if (message.getSenderUserId() == null) {
            message.setSenderUserId(currentUserId);
        }
        // The id returned by the native store replaces the message's id. The content is encoded
        // here, and sendMessage encodes it again for the send.
        int id = nativeObj.SaveMessage(message.getMessageId(), message.getTargetId(),
                message.getConversationType().getValue(), message.getObjectName(), message.getSenderUserId(),
                message.getContent().encode(), isSend, status.getValue());
        message.setMessageId(id);
        message.setMessageDirection(isSend ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE);
        message.setSentStatus(status);
        // The received status defaults to flags 0 only when it is absent, and the sent time
        // defaults to now only when it is 0, so a message that carries its own time keeps it.
        if (message.getReceivedStatus() == null) {
            message.setReceivedStatus(new Message.ReceivedStatus(0));
        }
        if (message.getSentTime() == 0) {
            message.setSentTime(System.currentTimeMillis());
        }
        return message;
    }

    Message insertMessage(Message message) {
        // Stores the message as already SENT without any network call.
        return save(message, Message.SentStatus.SENT);
    }

    /**
     * Stores the message as SENDING and sends it; the callback hears the message id once the
     * server acknowledged it.
     */
    Message sendMessage(Message message, String pushContent, String pushData, IResultCallback callback) {
        // Saving first assigns the message id that the native send needs. The same Message object
        // is returned at once and also handed to the ack listener.
        save(message, Message.SentStatus.SENDING);
        nativeObj.SendMessage(message.getTargetId(), message.getConversationType().getValue(), message.getMessageId(),
                message.getObjectName(), message.getContent().encode(), pushContent, pushData,
                new MessageSendAckListener(this, callback, message));
        return message;
    }

    boolean setMessageExtra(int messageId, String extra) {
        return nativeObj.SetMessageExtra(messageId, extra);
    }

    boolean setMessageReceivedStatus(int messageId, int flag) {
        return nativeObj.SetReadStatus(messageId, flag);
    }

    boolean setMessageSentStatus(int messageId, int status) {
        return nativeObj.SetSendStatus(messageId, status);
    }

    void uploadMedia(Conversation conversation, String localPath, IResultProgressCallback callback) {
        nativeObj.UploadFile(conversation.getConversationType().getValue(), conversation.getTargetId(), localPath,
                new UploadFileProgressListener(this, callback));
    }

    void downloadMedia(Conversation conversation, int mediaType, String url, IResultProgressCallback callback) {
        nativeObj.DownloadFile(conversation.getConversationType().getValue(), conversation.getTargetId(), mediaType, url,
                new DownloadFileProgressListener(this, callback));
    }

    // ---------------------------------------------------------------- discussions, groups, chat rooms

    void createDiscussion(String name, List<String> userIds, IResultCallback callback) {
        // The user id list becomes an array of exactly its size.
        nativeObj.CreateInviteDiscussion(name, userIds.toArray(new String[userIds.size()]),
                new CreateDiscussionAdapter(this, callback));
    }

    void getDiscussion(String discussionId, IResultCallback callback) {
        nativeObj.GetDiscussionInfo(discussionId, new DiscussionInfoAdapter(this, callback));
    }

    void addMemberToDiscussion(String discussionId, List<String> userIds, OperationCallback callback) {
        nativeObj.InviteMemberToDiscussion(discussionId, userIds.toArray(new String[userIds.size()]),
                new AddDiscussionMemberAckListener(this, callback));
    }

    void removeDiscussionMember(String discussionId, String userId, OperationCallback callback) {
        nativeObj.RemoveMemberFromDiscussion(discussionId, userId, new RemoveDiscussionMemberAckListener(this, callback));
    }

    void quitDiscussion(String discussionId, OperationCallback callback) {
        nativeObj.QuitDiscussion(discussionId, new QuitDiscussionAckListener(this, callback));
    }

    void setDiscussionName(String discussionId, String name, OperationCallback callback) {
        nativeObj.RenameDiscussion(discussionId, name, new SetDiscussionNameAckListener(this, callback));
    }

    void setDiscussionInviteStatus(String discussionId, int status, OperationCallback callback) {
        nativeObj.SetInviteStatus(discussionId, status, new SetDiscussionInviteStatusAckListener(this, callback));
    }

    void joinGroup(String groupId, String groupName, OperationCallback callback) {
        nativeObj.JoinGroup(groupId, groupName, new JoinGroupAckListener(this, callback));
    }

    void quitGroup(String groupId, OperationCallback callback) {
        nativeObj.QuitGroup(groupId, new QuitGroupAckListener(this, callback));
    }

    void syncGroup(List<io.rong.imlib.model.Group> groups, OperationCallback callback) {
        String[] ids = new String[groups.size()];
        String[] names = new String[groups.size()];
        // Parallel arrays: index i of ids and of names come from the same group.
        for (int i = 0; i < ids.length; i++) {
            ids[i] = groups.get(i).getId();
            names[i] = groups.get(i).getName();
        }
        nativeObj.SyncGroups(ids, names, new SyncGroupAckListener(this, callback));
    }

    void joinChatRoom(String chatRoomId, int defMessageCount, OperationCallback callback) {
        nativeObj.JoinChatRoom(chatRoomId, defMessageCount, new JoinChatRoomAckListener(this, callback));
    }

    void quitChatRoom(String chatRoomId, OperationCallback callback) {
        nativeObj.QuitChatRoom(chatRoomId, new QuitChatRoomAckListener(this, callback));
    }

    // ---------------------------------------------------------------- blacklist

    void addToBlacklist(String userId, OperationCallback callback) {
        nativeObj.AddToBlacklist(userId, new AddToBlacklistAckListener(this, callback));
    }

    void removeFromBlacklist(String userId, OperationCallback callback) {
        nativeObj.RemoveFromBlacklist(userId, new RemoveFromBlacklistAckListener(this, callback));
    }

    void getBlacklistStatus(String userId, IResultCallback callback) {
        nativeObj.GetBlacklistStatus(userId, new BlacklistQueryAdapter(this, callback));
    }

    void getBlacklist(IResultCallback callback) {
        nativeObj.GetBlacklist(new SetBlacklistAdapter(this, callback));
    }

    // ---------------------------------------------------------------- notification settings

    void getConversationNotificationStatus(int type, String targetId, IResultCallback callback) {
        nativeObj.GetConversationNotificationStatus(type, targetId, new ConversationNotificationAckListener(this, callback));
    }

    void setConversationNotificationStatus(int type, String targetId, int status, IResultCallback callback) {
        // The native side takes a boolean that is true only when status equals DO_NOT_DISTURB's
        // value; any other int is sent as false.
        nativeObj.SetConversationNotificationStatus(type, targetId,
                status == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB.getValue(),
                new ConversationNotificationLogListener(this, callback));
    }

    void setNotificationQuietHours(String startTime, int spanMinutes, OperationCallback callback) {
        nativeObj.SetNotificationQuietHours(startTime, spanMinutes, new SetNotificationQuietHoursAckListener(this, callback));
    }

    void removeNotificationQuietHours(OperationCallback callback) {
        nativeObj.RemoveNotificationQuietHours(new RemoveNotificationQuietHoursAckListener(this, callback));
    }

    void getNotificationQuietHours(GetNotificationQuietHoursCallback callback) {
        nativeObj.GetNotificationQuietHours(new PushSettingsAdapter(this, callback));
    }

    // ---------------------------------------------------------------- public services

    void getPublicServiceList(IResultCallback callback) {
        // false makes the adapter deliver the whole list; only getPublicServiceProfile asks for a
        // single result.
        nativeObj.GetPublicServiceList(new PublicServiceProfileAdapter(callback, false));
    }

    void getPublicServiceProfile(String publicServiceId, int type, IResultCallback callback) {
        nativeObj.GetPublicServiceProfile(publicServiceId, type, new PublicServiceProfileAdapter(callback, true));
    }

    void searchPublicService(String keyword, int businessType, int searchType, IResultCallback callback) {
        nativeObj.SearchPublicService(keyword, businessType, searchType, new PublicServiceProfileAdapter(callback, false));
    }

    void subscribePublicService(String publicServiceId, int type, boolean subscribe, OperationCallback callback) {
        nativeObj.SubscribePublicService(publicServiceId, type, subscribe, new SubscribePublicServiceAckListener(this, callback));
    }

    /**
     * Turns the library's public service profiles into a PublicServiceProfileList, or into the
     * single PublicServiceInfo asked for (an error when there is none).
     */
    private static class PublicServiceProfileAdapter implements NativeObject.PublicServiceListener {
        private final IResultCallback callback;
        private final boolean single;

        PublicServiceProfileAdapter(IResultCallback callback, boolean single) {
            this.callback = callback;
            this.single = single;
        }

        @Override
        public void onReceived(NativeObject.UserProfile[] profiles) {
            // Each profile becomes one PublicServiceInfo; a null portrait URL stays null instead
            // of being parsed, and the menu JSON becomes a menu item tree.
            ArrayList<PublicServiceInfo> list = new ArrayList<PublicServiceInfo>();
            for (NativeObject.UserProfile profile : profiles) {
                list.add(new PublicServiceInfo(profile.getUserId(),
                        Conversation.PublicServiceType.setValue(profile.getUserCategory()), profile.getUserName(),
                        profile.getPortraitUrl() == null ? null : Uri.parse(profile.getPortraitUrl()),
                        profile.getIntroduction(), profile.isFollow(), new PublicServiceMenu(menu(profile.getMenu()))));
            }
            // For example, a single request with zero profiles reports NOT_FOUND, and one with two
            // profiles delivers only the first.
            if (!single) {
                callback.onSuccess(new PublicServiceProfileList(list));
            } else if (list.isEmpty()) {
                callback.onError(RongIMClient.ErrorCode.NOT_FOUND.getValue());
            } else {
                callback.onSuccess(list.get(0));
            }
        }

        @Override
        public void OnError(int errorCode) {
            callback.onError(errorCode);
        }

        /**
         * A null string yields an empty list. On a JSON error the error is logged and the items
         * parsed before the failure are kept, since items adds them in place.
         */
        private static List<PublicServiceMenuItem> menu(String json) {
            List<PublicServiceMenuItem> items = new ArrayList<PublicServiceMenuItem>();
            if (json == null) {
                return items;
            }
            try {
                items(new JSONArray(json), items);
            } catch (JSONException e) {
                io.rong.common.RLog.e(PublicServiceProfileAdapter.class, "menu", json, e);
            }
            return items;
        }

        /**
         * Recursive: each object's "sub" array is parsed into its own child list. Missing id or
         * name become empty strings through optString, a missing url becomes null, and a missing
         * type becomes 0.
         */
        private static void items(JSONArray array, List<PublicServiceMenuItem> items) throws JSONException {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                List<PublicServiceMenuItem> sub = new ArrayList<PublicServiceMenuItem>();
                if (item.has("sub")) {
                    items(item.getJSONArray("sub"), sub);
                }
                items.add(new PublicServiceMenuItem(item.optString("id"), item.optString("name"),
                        item.optString("url", null), item.optInt("type"), sub));
            }
        }
    }

    // ---------------------------------------------------------------- callback interfaces

    interface IResultCallback<T> {
        /**
         * T depends on the call, e.g. a PublicServiceProfileList or a single PublicServiceInfo
         * from the public service adapter.
         */
        void onSuccess(T t);

        void onError(int errorCode);
    }

    interface IResultProgressCallback<T> extends IResultCallback<T> {
        /**
         * Called before onSuccess or onError with the transfer's progress, by the upload and
         * download listeners.
         */
        void onProgress(int progress);
    }

    interface OperationCallback {
        void onSuccess();

        void onError(int errorCode);
    }

    interface ICodeListener {
        void onChanged(int status);
    }

    interface OnReceiveMessageListener {
        void onReceived(Message message, int left);
    }

    interface GetNotificationQuietHoursCallback {
        /**
         * Receives the quiet hours as a start time string and a span in minutes, the same shape
         * setNotificationQuietHours sends.
         */
        void onSuccess(String startTime, int spanMinutes);

        void onError(int errorCode);
    }

    enum BlacklistStatus {
        EXIT_BLACK_LIST(0),
        NOT_EXIT_BLACK_LIST(1);

        /**
         * The int each status stands for on the native side: 0 for EXIT_BLACK_LIST and 1 for
         * NOT_EXIT_BLACK_LIST.
         */
        private final int value;

        BlacklistStatus(int value) {
            this.value = value;
        }

        int getValue() {
            return value;
        }
    }
}
