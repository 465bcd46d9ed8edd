/*
 * Stand-in for the IM library's native part (the JNI facade of RongCloud's C library) and the IM
 * servers behind it, which can't be had here. A pure-Java engine in this process: each instance is
 * one device's library with its local store (messages, conversations, drafts) for the connected
 * user; the shared CLOUD object plays the servers (who is online, delivery and offline inboxes,
 * message history, discussions, groups, chat rooms, blacklists, notification settings, public
 * services). Answers of network operations come asynchronously on the engine thread through the
 * listener interfaces below; local queries answer directly. Media "uploads" go to the web
 * back-end stand-in's file store (server.StubServer), which hands them out again over HTTP.
 * Tokens are the ones the web back-end stand-in issued for its members (server.ImTokens).
 */
package io.rong.imlib;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import server.StubServer;

public class NativeObject {
    // status codes of the library
    private static final int OK = 0;
    private static final int REJECTED_BY_BLACKLIST = 405;
    private static final int NOT_IN_DISCUSSION = 21406;
    private static final int NOT_IN_GROUP = 22406;
    private static final int NOT_IN_CHATROOM = 23406;
    private static final int TOKEN_INCORRECT = 31004;
    private static final int KICKED = 31010;
    private static final int NOT_CONNECTED = 33001;
    private static final int NOT_FOUND = 33004;
    private static final int DISCONNECTED = 33005;
    private static final int FILE_ERROR = 34001;

    // conversation types, sent statuses and message flags as the library numbers them
    private static final int PRIVATE = 1;
    private static final int DISCUSSION = 2;
    private static final int GROUP = 3;
    private static final int CHATROOM = 4;
    private static final int SENDING = 10;
    private static final int FAILED = 20;
    private static final int SENT = 30;
    private static final int FLAG_PERSISTED = 1;
    private static final int FLAG_COUNTED = 2;
    private static final int READ = 1;

    private static final String MEDIA_HOST = "http://www.app-server.example/";

    private static final ExecutorService ENGINE = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "NativeObject");
            thread.setDaemon(true);
            return thread;
        }
    });

    private static final Cloud CLOUD = new Cloud();

    private final Map<String, Integer> messageFlags = new HashMap<String, Integer>();
    private final Map<String, Store> stores = new HashMap<String, Store>();
    private String dbPath;
    private String userId;
    private boolean connected;
    private ExceptionListener exceptionListener;
    private ReceiveMessageListener messageListener;
    private NaviDataListener naviDataListener;

    // ------------------------------------------------------------------ listener interfaces

    public interface BizAckListener {
        void operationComplete(int errorCode, int status);
    }

    public interface ConnectAckCallback {
        void operationComplete(int errorCode, String userId);
    }

    public interface ExceptionListener {
        void onError(int errorCode, String message);
    }

    public interface CreateDiscussionCallback {
        void OnSuccess(String discussionId);

        void OnError(int errorCode);
    }

    public interface DiscussionInfoListener {
        void onReceived(DiscussionInfo info);

        void OnError(int errorCode);
    }

    public interface PingCallback {
        void onSuccess();

        void onError();
    }

    public interface PublishAckListener {
        void operationComplete(int ackCode);
    }

    public interface NaviDataListener {
        void onNaviData(String naviData);
    }

    public interface ProgressCallback {
        void OnProgress(int progress);

        void OnComplete(String result);

        void OnError(int errorCode, String detail);
    }

    public interface PushSettingListener {
        void OnSuccess(String startTime, int spanMinutes);

        void OnError(int errorCode);
    }

    public interface HistoryMessageListener {
        void onReceived(Message[] messages);
    }

    public interface SetBlacklistListener {
        void OnSuccess(String userIds);

        void OnError(int errorCode);
    }

    public interface PublicServiceListener {
        void onReceived(UserProfile[] profiles);

        void OnError(int errorCode);
    }

    public static abstract class ReceiveMessageListener {
        public abstract void onReceived(Message message, int left);
    }

    // ------------------------------------------------------------------ data

    /**
     * A stored or delivered message; direction true means received.
     */
    public static class Message {
        int conversationType;
        String targetId;
        int messageId;
        boolean messageDirection;
        String senderUserId;
        int readStatus;
        int sentStatus;
        long receivedTime;
        long sentTime;
        String objectName;
        byte[] content;
        String extra;

        Message copy() {
            Message m = new Message();
            m.conversationType = conversationType;
            m.targetId = targetId;
            m.messageId = messageId;
            m.messageDirection = messageDirection;
            m.senderUserId = senderUserId;
            m.readStatus = readStatus;
            m.sentStatus = sentStatus;
            m.receivedTime = receivedTime;
            m.sentTime = sentTime;
            m.objectName = objectName;
            m.content = content;
            m.extra = extra;
            return m;
        }

        public int getConversationType() {
            return conversationType;
        }

        public String getTargetId() {
            return targetId;
        }

        public int getMessageId() {
            return messageId;
        }

        public boolean getMessageDirection() {
            return messageDirection;
        }

        public String getSenderUserId() {
            return senderUserId;
        }

        public int getReadStatus() {
            return readStatus;
        }

        public int getSentStatus() {
            return sentStatus;
        }

        public long getReceivedTime() {
            return receivedTime;
        }

        public long getSentTime() {
            return sentTime;
        }

        public String getObjectName() {
            return objectName;
        }

        public byte[] getContent() {
            return content;
        }

        public String getExtra() {
            return extra;
        }
    }

    public static class Conversation {
        int conversationType;
        String targetId;
        String conversationTitle;
        boolean isTop;
        int unreadMessageCount;
        String draft;
        long sentTime;
        Message latestMessage;

        Conversation copy() {
            Conversation c = new Conversation();
            c.conversationType = conversationType;
            c.targetId = targetId;
            c.conversationTitle = conversationTitle;
            c.isTop = isTop;
            c.unreadMessageCount = unreadMessageCount;
            c.draft = draft;
            c.sentTime = sentTime;
            c.latestMessage = latestMessage == null ? null : latestMessage.copy();
            return c;
        }

        public int getConversationType() {
            return conversationType;
        }

        public String getTargetId() {
            return targetId;
        }

        public String getConversationTitle() {
            return conversationTitle;
        }

        public boolean isTop() {
            return isTop;
        }

        public int getUnreadMessageCount() {
            return unreadMessageCount;
        }

        public String getDraft() {
            return draft;
        }

        public long getSentTime() {
            return sentTime;
        }

        /**
         * The newest message, or null when the conversation holds none.
         */
        public Message getLatestMessage() {
            return latestMessage;
        }
    }

    /**
     * A discussion as the server keeps it; user ids joined by "\n", invite status 0 = open.
     */
    public static class DiscussionInfo {
        String discussionId;
        String discussionName;
        String adminId;
        String userIds;
        int inviteStatus;

        public String getDiscussionId() {
            return discussionId;
        }

        public String getDiscussionName() {
            return discussionName;
        }

        public String getAdminId() {
            return adminId;
        }

        public String getUserIds() {
            return userIds;
        }

        public int getInviteStatus() {
            return inviteStatus;
        }
    }

    /**
     * A public service account; menu is JSON: [{"id","name","url","type","sub":[...]}].
     */
    public static class UserProfile {
        String userId;
        int userCategory;
        String userName;
        String portraitUrl;
        String introduction;
        String menu;
        boolean follow;

        public String getUserId() {
            return userId;
        }

        public int getUserCategory() {
            return userCategory;
        }

        public String getUserName() {
            return userName;
        }

        public String getPortraitUrl() {
            return portraitUrl;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getMenu() {
            return menu;
        }

        public boolean isFollow() {
            return follow;
        }
    }

    /**
     * One device's local database for one user.
     */
    private static class Store {
        final Map<Integer, Message> messages = new LinkedHashMap<Integer, Message>();
        final Map<String, Conversation> conversations = new LinkedHashMap<String, Conversation>();
        int nextId = 1;
    }

    /**
     * A message as the servers keep it.
     */
    private static class Sent {
        String fromUserId;
        int conversationType;
        String targetId;
        String objectName;
        byte[] content;
        long sentTime;
    }

    private static class Discussion {
        String id;
        String name;
        String adminId;
        final Set<String> members = new LinkedHashSet<String>();
        int inviteStatus;
    }

    /**
     * The IM servers: who is online, offline inboxes, history and the account-side settings.
     */
    private static class Cloud {
        final Map<String, NativeObject> online = new HashMap<String, NativeObject>();
        final Map<String, List<Sent>> inboxes = new HashMap<String, List<Sent>>();
        final List<Sent> history = new ArrayList<Sent>();
        final Map<String, Discussion> discussions = new HashMap<String, Discussion>();
        final Map<String, Set<String>> groups = new HashMap<String, Set<String>>();
        final Map<String, Set<String>> chatRooms = new HashMap<String, Set<String>>();
        final Map<String, Set<String>> blacklists = new HashMap<String, Set<String>>();
        final Map<String, Boolean> doNotDisturb = new HashMap<String, Boolean>();
        final Map<String, Object[]> quietHours = new HashMap<String, Object[]>();
        final List<UserProfile> publicServices = new ArrayList<UserProfile>();
        final Map<String, Set<String>> follows = new HashMap<String, Set<String>>();
        int nextDiscussion = 1;

        Cloud() {
            publicServices.add(profile("ps_club_news", 8, "俱乐部资讯", "Club news, events and results.",
                    "[{\"id\":\"news\",\"name\":\"最新资讯\",\"url\":\"http://www.app-server.example/news\",\"type\":1},"
                            + "{\"id\":\"events\",\"name\":\"活动\",\"type\":0,\"sub\":[{\"id\":\"upcoming\",\"name\":\"近期活动\","
                            + "\"url\":\"http://www.app-server.example/events\",\"type\":1}]}]"));
            publicServices.add(profile("ps_court_booking", 8, "场馆预订", "Book courts and fields.", "[]"));
            publicServices.add(profile("ps_app_help", 7, "使用帮助", "Help with the app.", "[]"));
        }

        private static UserProfile profile(String id, int type, String name, String introduction, String menu) {
            UserProfile profile = new UserProfile();
            profile.userId = id;
            profile.userCategory = type;
            profile.userName = name;
            profile.portraitUrl = MEDIA_HOST + "upload/" + id + ".png";
            profile.introduction = introduction;
            profile.menu = menu;
            return profile;
        }

        Set<String> set(Map<String, Set<String>> map, String key) {
            Set<String> set = map.get(key);
            if (set == null) {
                set = new LinkedHashSet<String>();
                map.put(key, set);
            }
            return set;
        }
    }

    // ------------------------------------------------------------------ set-up and connection

    public void InitClient(String appKey, String deviceId, String dbPath) {
        this.dbPath = dbPath;
    }

    public void RegisterMessageType(String objectName, int flag) {
        synchronized (this) {
            messageFlags.put(objectName, flag);
        }
    }

    public void SetExceptionListener(ExceptionListener listener) {
        this.exceptionListener = listener;
    }

    public void SetMessageListener(ReceiveMessageListener listener) {
        this.messageListener = listener;
    }

    public void SetNaviDataListener(NaviDataListener listener) {
        this.naviDataListener = listener;
    }

    public String GetUserIdByToken(String token) {
        return server.ImTokens.memberOf(token);
    }

    public void Connect(final String token, final ConnectAckCallback callback) {
        ENGINE.execute(new Runnable() {
            @Override
            public void run() {
                String user = GetUserIdByToken(token);
                if (user == null) {
                    callback.operationComplete(TOKEN_INCORRECT, null);
                    return;
                }
                if (naviDataListener != null) {
                    naviDataListener.onNaviData("{\"server\":\"in-process\",\"userId\":\"" + user + "\"}");
                }
                NativeObject previous;
                List<Sent> pending;
                synchronized (CLOUD) {
                    previous = CLOUD.online.put(user, NativeObject.this);
                    pending = CLOUD.inboxes.remove(user);
                }
                if (previous != null && previous != NativeObject.this) {
                    previous.dropped(KICKED, "logged in on another device");
                }
                synchronized (NativeObject.this) {
                    userId = user;
                    connected = true;
                }
                callback.operationComplete(OK, user);
                if (pending != null) {
                    for (int i = 0; i < pending.size(); i++) {
                        receive(pending.get(i), pending.size() - 1 - i);
                    }
                }
            }
        });
    }

    public void Disconnect() {
        ENGINE.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (CLOUD) {
                    if (userId != null && CLOUD.online.get(userId) == NativeObject.this) {
                        CLOUD.online.remove(userId);
                    }
                }
                dropped(DISCONNECTED, "disconnected");
            }
        });
    }

    private void dropped(int code, String message) {
        synchronized (this) {
            connected = false;
        }
        if (exceptionListener != null) {
            exceptionListener.onError(code, message);
        }
    }

    public void Ping(final PingCallback callback) {
        ENGINE.execute(new Runnable() {
            @Override
            public void run() {
                if (isConnected()) {
                    callback.onSuccess();
                } else {
                    callback.onError();
                }
            }
        });
    }

    /**
     * This stub always returns 0. The real library reports the difference between the device clock
     * and the server clock, which callers use to correct sent times.
     */
    public long GetDeltaTime() {
        return 0;
    }

    private synchronized boolean isConnected() {
        return connected;
    }

    private synchronized Store store() {
        String key = userId == null ? "" : userId;
        Store store = stores.get(key);
        if (store == null) {
            store = new Store();
            stores.put(key, store);
        }
        return store;
    }

    private static String key(int type, String targetId) {
        return type + "|" + targetId;
    }

    private synchronized int flag(String objectName) {
        Integer flag = messageFlags.get(objectName);
        return flag == null ? FLAG_PERSISTED | FLAG_COUNTED : flag;
    }

    // ------------------------------------------------------------------ local messages

    /**
     * Stores a message, or updates the stored one with messageId, and returns its id (0 when the
     * type is not kept).
     */
    public synchronized int SaveMessage(int messageId, String targetId, int categoryId, String objectName,
                                        String senderId, byte[] content, boolean isSend, int sentStatus) {
        if ((flag(objectName) & FLAG_PERSISTED) == 0) {
            return 0;
        }
        Store store = store();
        Message message = store.messages.get(messageId);
        if (message == null) {
            message = new Message();
            message.messageId = store.nextId++;
            message.conversationType = categoryId;
            message.targetId = targetId;
            message.messageDirection = !isSend;
            message.senderUserId = senderId;
            message.sentTime = System.currentTimeMillis();
            message.receivedTime = message.sentTime;
            message.readStatus = isSend ? READ : 0;
            store.messages.put(message.messageId, message);
        }
        message.objectName = objectName;
        message.content = content;
        message.sentStatus = sentStatus;
        touch(store, message);
        return message.messageId;
    }

    private Conversation conversation(Store store, int type, String targetId) {
        Conversation conversation = store.conversations.get(key(type, targetId));
        if (conversation == null) {
            conversation = new Conversation();
            conversation.conversationType = type;
            conversation.targetId = targetId;
            store.conversations.put(key(type, targetId), conversation);
        }
        return conversation;
    }

    private void touch(Store store, Message message) {
        Conversation conversation = conversation(store, message.conversationType, message.targetId);
        if (conversation.latestMessage == null || conversation.latestMessage.messageId <= message.messageId) {
            conversation.latestMessage = message;
            conversation.sentTime = message.sentTime;
        }
    }

    private static Message[] copies(List<Message> list) {
        Message[] result = new Message[list.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = list.get(i).copy();
        }
        return result;
    }

    /**
     * Up to count stored messages of a conversation older than oldestMessageId (-1: the newest),
     * oldest first.
     */
    public synchronized Message[] GetHistoryMessages(String targetId, int categoryId, int oldestMessageId, int count) {
        List<Message> found = new ArrayList<Message>();
        for (Message message : store().messages.values()) {
            if (message.conversationType == categoryId && message.targetId.equals(targetId)
                    && (oldestMessageId < 0 || message.messageId < oldestMessageId)) {
                found.add(message);
            }
        }
        int from = Math.max(0, found.size() - count);
        return copies(found.subList(from, found.size()));
    }

    public synchronized boolean DeleteMessages(int[] messageIds) {
        Store store = store();
        boolean deleted = false;
        for (int id : messageIds) {
            Message message = store.messages.remove(id);
            if (message != null) {
                deleted = true;
                Conversation conversation = store.conversations.get(key(message.conversationType, message.targetId));
                if (conversation != null && conversation.latestMessage == message) {
                    conversation.latestMessage = null;
                    for (Message other : store.messages.values()) {
                        if (other.conversationType == message.conversationType && other.targetId.equals(message.targetId)) {
                            conversation.latestMessage = other;
                        }
                    }
                }
            }
        }
        return deleted;
    }

    public synchronized boolean ClearMessages(int categoryId, String targetId) {
        Store store = store();
        Iterator<Message> it = store.messages.values().iterator();
        while (it.hasNext()) {
            Message message = it.next();
            if (message.conversationType == categoryId && message.targetId.equals(targetId)) {
                it.remove();
            }
        }
        Conversation conversation = store.conversations.get(key(categoryId, targetId));
        if (conversation != null) {
            conversation.latestMessage = null;
            conversation.unreadMessageCount = 0;
        }
        return true;
    }

    public synchronized boolean ClearUnread(int categoryId, String targetId) {
        Store store = store();
        Conversation conversation = store.conversations.get(key(categoryId, targetId));
        if (conversation == null) {
            return false;
        }
        conversation.unreadMessageCount = 0;
        for (Message message : store.messages.values()) {
            if (message.conversationType == categoryId && message.targetId.equals(targetId)) {
                message.readStatus |= READ;
            }
        }
        return true;
    }

    public synchronized boolean SetMessageExtra(int messageId, String extra) {
        Message message = store().messages.get(messageId);
        if (message == null) {
            return false;
        }
        message.extra = extra;
        return true;
    }

    public synchronized boolean SetReadStatus(int messageId, int flag) {
        Message message = store().messages.get(messageId);
        if (message == null) {
            return false;
        }
        message.readStatus = flag;
        return true;
    }

    public synchronized boolean SetSendStatus(int messageId, int status) {
        Message message = store().messages.get(messageId);
        if (message == null) {
            return false;
        }
        message.sentStatus = status;
        return true;
    }

    // ------------------------------------------------------------------ conversations and drafts

    /**
     * Conversations of the given types that hold a message or a draft: top ones first, then the
     * newest first.
     */
    public synchronized Conversation[] GetConversationList(int[] types) {
        Set<Integer> wanted = new HashSet<Integer>();
        for (int type : types) {
            wanted.add(type);
        }
        List<Conversation> found = new ArrayList<Conversation>();
        for (Conversation conversation : store().conversations.values()) {
            if (wanted.contains(conversation.conversationType)
                    && (conversation.latestMessage != null || conversation.draft != null)) {
                found.add(conversation.copy());
            }
        }
        Collections.sort(found, new java.util.Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                if (a.isTop != b.isTop) {
                    return a.isTop ? -1 : 1;
                }
                return Long.compare(b.sentTime, a.sentTime);
            }
        });
        return found.toArray(new Conversation[found.size()]);
    }

    public synchronized Conversation GetConversation(int categoryId, String targetId) {
        Conversation conversation = store().conversations.get(key(categoryId, targetId));
        return conversation == null ? null : conversation.copy();
    }

    public synchronized boolean ClearConversations(int[] types) {
        for (int type : types) {
            Iterator<Conversation> it = store().conversations.values().iterator();
            while (it.hasNext()) {
                Conversation conversation = it.next();
                if (conversation.conversationType == type) {
                    ClearMessages(type, conversation.targetId);
                    it.remove();
                }
            }
        }
        return true;
    }

    public synchronized boolean RemoveConversation(int categoryId, String targetId) {
        return store().conversations.remove(key(categoryId, targetId)) != null;
    }

    public synchronized int GetTotalUnreadCount() {
        int total = 0;
        for (Conversation conversation : store().conversations.values()) {
            total += conversation.unreadMessageCount;
        }
        return total;
    }

    /**
     * Saves a draft; an empty or null draft clears it.
     */
    public synchronized boolean SetTextMessageDraft(int categoryId, String targetId, String draft) {
        conversation(store(), categoryId, targetId).draft = draft == null || draft.length() == 0 ? null : draft;
        return true;
    }

    public synchronized String GetTextMessageDraft(int categoryId, String targetId) {
        Conversation conversation = store().conversations.get(key(categoryId, targetId));
        return conversation == null ? null : conversation.draft;
    }

    // ------------------------------------------------------------------ sending and receiving

    /**
     * Sends a stored message (messageId) to the server; the ack comes after this returns.
     */
    public void SendMessage(final String targetId, final int categoryId, final int messageId, final String objectName,
                            final byte[] content, String pushContent, String pushData, final PublishAckListener ack) {
        // The pushContent and pushData arguments are ignored in this stub. The real library passes
        // them on for the push notification that recipients who are offline get.
        final String sender;
        synchronized (this) {
            sender = userId;
        }
        ENGINE.execute(new Runnable() {
            @Override
            public void run() {
                int code = isConnected() ? check(sender, categoryId, targetId) : NOT_CONNECTED;
                SetSendStatus(messageId, code == OK ? SENT : FAILED);
                if (code == OK) {
                    Sent sent = new Sent();
                    sent.fromUserId = sender;
                    sent.conversationType = categoryId;
                    sent.targetId = targetId;
                    sent.objectName = objectName;
                    sent.content = content;
                    sent.sentTime = System.currentTimeMillis();
                    route(sent);
                }
                ack.operationComplete(code);
            }
        });
    }

    private static int check(String sender, int type, String targetId) {
        synchronized (CLOUD) {
            if (type == PRIVATE) {
                Set<String> blocked = CLOUD.blacklists.get(targetId);
                return blocked != null && blocked.contains(sender) ? REJECTED_BY_BLACKLIST : OK;
            }
            if (type == DISCUSSION) {
                Discussion discussion = CLOUD.discussions.get(targetId);
                return discussion != null && discussion.members.contains(sender) ? OK : NOT_IN_DISCUSSION;
            }
            if (type == GROUP) {
                return CLOUD.set(CLOUD.groups, targetId).contains(sender) ? OK : NOT_IN_GROUP;
            }
            if (type == CHATROOM) {
                return CLOUD.set(CLOUD.chatRooms, targetId).contains(sender) ? OK : NOT_IN_CHATROOM;
            }
            return OK;
        }
    }

    /**
     * The server side of a send: keeps it in the history and hands it to each recipient, online
     * now or when they next connect.
     */
    private static void route(Sent sent) {
        List<String> recipients = new ArrayList<String>();
        Map<String, NativeObject> online = new HashMap<String, NativeObject>();
        synchronized (CLOUD) {
            CLOUD.history.add(sent);
            if (sent.conversationType == PRIVATE) {
                recipients.add(sent.targetId);
            } else if (sent.conversationType == DISCUSSION) {
                recipients.addAll(CLOUD.discussions.get(sent.targetId).members);
            } else if (sent.conversationType == GROUP) {
                recipients.addAll(CLOUD.set(CLOUD.groups, sent.targetId));
            } else if (sent.conversationType == CHATROOM) {
                recipients.addAll(CLOUD.set(CLOUD.chatRooms, sent.targetId));
            }
            if (sent.conversationType != PRIVATE) {
                recipients.remove(sent.fromUserId);
            }
            for (String recipient : recipients) {
                NativeObject device = CLOUD.online.get(recipient);
                if (device != null && device.isConnected()) {
                    online.put(recipient, device);
                } else if (sent.conversationType != CHATROOM) {
                    List<Sent> inbox = CLOUD.inboxes.get(recipient);
                    if (inbox == null) {
                        inbox = new ArrayList<Sent>();
                        CLOUD.inboxes.put(recipient, inbox);
                    }
                    inbox.add(sent);
                }
            }
        }
        for (NativeObject device : online.values()) {
            device.receive(sent, 0);
        }
    }

    /**
     * The IM server delivers a message sent by fromUserId (from another device or the app's
     * server) to the conversation's recipients.
     */
    public static void Deliver(final String fromUserId, final int categoryId, final String targetId,
                               final String objectName, final byte[] content) {
        ENGINE.execute(new Runnable() {
            @Override
            public void run() {
                Sent sent = new Sent();
                sent.fromUserId = fromUserId;
                sent.conversationType = categoryId;
                sent.targetId = targetId;
                sent.objectName = objectName;
                sent.content = content;
                sent.sentTime = System.currentTimeMillis();
                route(sent);
            }
        });
    }

    /**
     * Stores a delivered message for the connected user (unless its sender is blacklisted) and
     * hands it to the receive listener.
     */
    private void receive(Sent sent, int left) {
        Message message;
        synchronized (this) {
            Set<String> blocked;
            synchronized (CLOUD) {
                blocked = new HashSet<String>(CLOUD.set(CLOUD.blacklists, userId));
            }
            if (sent.conversationType == PRIVATE && blocked.contains(sent.fromUserId)) {
                return;
            }
            String target = sent.conversationType == PRIVATE && !sent.fromUserId.equals(userId)
                    ? sent.fromUserId : sent.targetId;
            int flag = flag(sent.objectName);
            Store store = store();
            message = new Message();
            message.conversationType = sent.conversationType;
            message.targetId = target;
            message.messageDirection = true;
            message.senderUserId = sent.fromUserId;
            message.sentStatus = SENT;
            message.sentTime = sent.sentTime;
            message.receivedTime = System.currentTimeMillis();
            message.objectName = sent.objectName;
            message.content = sent.content;
            if ((flag & FLAG_PERSISTED) != 0) {
                message.messageId = store.nextId++;
                store.messages.put(message.messageId, message);
                touch(store, message);
                if ((flag & FLAG_COUNTED) == FLAG_COUNTED) {
                    conversation(store, message.conversationType, target).unreadMessageCount++;
                }
            }
            message = message.copy();
        }
        if (messageListener != null) {
            messageListener.onReceived(message, left);
        }
    }

    /**
     * Messages the server keeps for a conversation of the connected user, older than dataTime
     * (0: the newest), up to count, oldest first.
     */
    public void GetRemoteHistoryMessages(final String targetId, final int categoryId, final long dataTime,
                                         final int count, final HistoryMessageListener listener) {
        final String user;
        synchronized (this) {
            user = userId;
        }
        ENGINE.execute(new Runnable() {
            @Override
            public void run() {
                List<Message> found = new ArrayList<Message>();
                synchronized (CLOUD) {
                    for (Sent sent : CLOUD.history) {
                        boolean mine = categoryId == PRIVATE
                                ? (sent.fromUserId.equals(user) && sent.targetId.equals(targetId))
                                || (sent.fromUserId.equals(targetId) && sent.targetId.equals(user))
                                : sent.targetId.equals(targetId);
                        if (sent.conversationType == categoryId && mine && (dataTime <= 0 || sent.sentTime < dataTime)) {
                            Message message = new Message();
                            message.conversationType = categoryId;
                            message.targetId = targetId;
                            message.messageDirection = !sent.fromUserId.equals(user);
                            message.senderUserId = sent.fromUserId;
                            message.sentStatus = SENT;
                            message.sentTime = sent.sentTime;
                            message.receivedTime = sent.sentTime;
                            message.objectName = sent.objectName;
                            message.content = sent.content;
                            found.add(message);
                        }
                    }
                }
                listener.onReceived(found.subList(Math.max(0, found.size() - count), found.size())
                        .toArray(new Message[0]));
            }
        });
    }

    // ------------------------------------------------------------------ discussions

    private String user() {
        synchronized (this) {
            return userId;
        }
    }

    private static DiscussionInfo info(Discussion discussion) {
        DiscussionInfo info = new DiscussionInfo();
        info.discussionId = discussion.id;
        info.discussionName = discussion.name;
        info.adminId = discussion.adminId;
        StringBuilder ids = new StringBuilder();
        for (String member : discussion.members) {
            if (ids.length() > 0) {
                ids.append('\n');
            }
            ids.append(member);
        }
        info.userIds = ids.toString();
        info.inviteStatus = discussion.inviteStatus;
        return info;
    }

    public void CreateInviteDiscussion(final String name, final String[] userIds, final CreateDiscussionCallback callback) {
        final String user = user();
        ENGINE.execute(new Runnable() {
            @Override
            public void run() {
                if (!isConnected()) {
                    callback.OnError(NOT_CONNECTED);
                    return;
                }
                Discussion discussion = new Discussion();
                synchronized (CLOUD) {
                    discussion.id = "discussion" + CLOUD.nextDiscussion++;
                    discussion.name = name;
                    discussion.adminId = user;
                    discussion.members.add(user);
                    Collections.addAll(discussion.members, userIds);
                    CLOUD.discussions.put(discussion.id, discussion);
                }
                callback.OnSuccess(discussion.id);
            }
        });
    }

    public void GetDiscussionInfo(final String discussionId, final DiscussionInfoListener listener) {
        ENGINE.execute(new Runnable() {
            @Override
            public void run() {
                DiscussionInfo info = null;
                synchronized (CLOUD) {
                    Discussion discussion = CLOUD.discussions.get(discussionId);
                    if (discussion != null) {
                        info = info(discussion);
                    }
                }
                if (info == null) {
                    listener.OnError(NOT_FOUND);
                } else {
                    listener.onReceived(info);
                }
            }
        });
    }

    /**
     * A change of a discussion the connected user is a member of.
     */
    private abstract class DiscussionChange implements Runnable {
        private final String discussionId;
        private final PublishAckListener ack;
        private final String user = user();

        DiscussionChange(String discussionId, PublishAckListener ack) {
            this.discussionId = discussionId;
            this.ack = ack;
        }

        abstract void apply(Discussion discussion, String user);

        @Override
        public void run() {
            int code;
            synchronized (CLOUD) {
                Discussion discussion = CLOUD.discussions.get(discussionId);
                if (!isConnected()) {
                    code = NOT_CONNECTED;
                } else if (discussion == null || !discussion.members.contains(user)) {
                    code = NOT_IN_DISCUSSION;
                } else {
                    apply(discussion, user);
                    code = OK;
                }
            }
            ack.operationComplete(code);
        }
    }

    public void InviteMemberToDiscussion(String discussionId, final String[] userIds, PublishAckListener ack) {
        ENGINE.execute(new DiscussionChange(discussionId, ack) {
            @Override
            void apply(Discussion discussion, String user) {
                Collections.addAll(discussion.members, userIds);
            }
        });
    }

    public void RemoveMemberFromDiscussion(String discussionId, final String userId, PublishAckListener ack) {
        ENGINE.execute(new DiscussionChange(discussionId, ack) {
            @Override
            void apply(Discussion discussion, String user) {
                discussion.members.remove(userId);
            }
        });
    }

    public void QuitDiscussion(String discussionId, PublishAckListener ack) {
        ENGINE.execute(new DiscussionChange(discussionId, ack) {
            @Override
            void apply(Discussion discussion, String user) {
                discussion.members.remove(user);
            }
        });
    }

    public void RenameDiscussion(String discussionId, final String name, PublishAckListener ack) {
        ENGINE.execute(new DiscussionChange(discussionId, ack) {
            @Override
            void apply(Discussion discussion, String user) {
                discussion.name = name;
            }
        });
    }

    public void SetInviteStatus(String discussionId, final int status, PublishAckListener ack) {
        ENGINE.execute(new DiscussionChange(discussionId, ack) {
            @Override
            void apply(Discussion discussion, String user) {
                discussion.inviteStatus = status;
            }
        });
    }

    // ------------------------------------------------------------------ groups and chat rooms

    /**
     * A change of the connected user's membership on the server.
     */
    private abstract class AccountChange implements Runnable {
        private final PublishAckListener ack;
        final String user = user();

        AccountChange(PublishAckListener ack) {
            this.ack = ack;
        }

        /**
         * Returns the ack code.
         */
        abstract int apply();

        @Override
        public void run() {
            int code;
            if (!isConnected()) {
                code = NOT_CONNECTED;
            } else {
                synchronized (CLOUD) {
                    code = apply();
                }
            }
            ack.operationComplete(code);
        }
    }

    public void JoinGroup(final String groupId, String groupName, PublishAckListener ack) {
        ENGINE.execute(new AccountChange(ack) {
            @Override
            int apply() {
                CLOUD.set(CLOUD.groups, groupId).add(user);
                return OK;
            }
        });
    }

    public void QuitGroup(final String groupId, PublishAckListener ack) {
        ENGINE.execute(new AccountChange(ack) {
            @Override
            int apply() {
                return CLOUD.set(CLOUD.groups, groupId).remove(user) ? OK : NOT_IN_GROUP;
            }
        });
    }

    /**
     * Makes the given groups exactly the ones the connected user belongs to.
     */
    public void SyncGroups(final String[] groupIds, String[] groupNames, PublishAckListener ack) {
        ENGINE.execute(new AccountChange(ack) {
            @Override
            int apply() {
                for (Set<String> members : CLOUD.groups.values()) {
                    members.remove(user);
                }
                for (String groupId : groupIds) {
                    CLOUD.set(CLOUD.groups, groupId).add(user);
                }
                return OK;
            }
        });
    }

    /**
     * Joins a chat room; the room's last defMessageCount messages are delivered after the ack.
     */
    public void JoinChatRoom(final String chatRoomId, final int defMessageCount, final PublishAckListener ack) {
        ENGINE.execute(new AccountChange(ack) {
            @Override
            int apply() {
                CLOUD.set(CLOUD.chatRooms, chatRoomId).add(user);
                return OK;
            }

            @Override
            public void run() {
                super.run();
                List<Sent> last = new ArrayList<Sent>();
                synchronized (CLOUD) {
                    for (Sent sent : CLOUD.history) {
                        if (sent.conversationType == CHATROOM && sent.targetId.equals(chatRoomId)) {
                            last.add(sent);
                        }
                    }
                }
                last = last.subList(Math.max(0, last.size() - Math.max(0, defMessageCount)), last.size());
                if (isConnected()) {
                    for (int i = 0; i < last.size(); i++) {
                        receive(last.get(i), last.size() - 1 - i);
                    }
                }
            }
        });
    }

    public void QuitChatRoom(final String chatRoomId, PublishAckListener ack) {
        ENGINE.execute(new AccountChange(ack) {
            @Override
            int apply() {
                return CLOUD.set(CLOUD.chatRooms, chatRoomId).remove(user) ? OK : NOT_IN_CHATROOM;
            }
        });
    }

    // ------------------------------------------------------------------ blacklist

    public void AddToBlacklist(final String userId, PublishAckListener ack) {
        ENGINE.execute(new AccountChange(ack) {
            @Override
            int apply() {
                CLOUD.set(CLOUD.blacklists, user).add(userId);
                return OK;
            }
        });
    }

    public void RemoveFromBlacklist(final String userId, PublishAckListener ack) {
        ENGINE.execute(new AccountChange(ack) {
            @Override
            int apply() {
                CLOUD.set(CLOUD.blacklists, user).remove(userId);
                return OK;
            }
        });
    }

    /**
     * Status 0: the user is on the connected user's blacklist; 101: not.
     */
    public void GetBlacklistStatus(final String userId, final BizAckListener listener) {
        final String user = user();
        ENGINE.execute(new Runnable() {
            @Override
            public void run() {
                if (!isConnected()) {
                    listener.operationComplete(NOT_CONNECTED, 0);
                    return;
                }
                boolean listed;
                synchronized (CLOUD) {
                    listed = CLOUD.set(CLOUD.blacklists, user).contains(userId);
                }
                listener.operationComplete(OK, listed ? 0 : 101);
            }
        });
    }

    /**
     * The connected user's blacklist, user ids joined by "\n".
     */
    public void GetBlacklist(final SetBlacklistListener listener) {
        final String user = user();
        ENGINE.execute(new Runnable() {
            @Override
            public void run() {
                if (!isConnected()) {
                    listener.OnError(NOT_CONNECTED);
                    return;
                }
                StringBuilder ids = new StringBuilder();
                synchronized (CLOUD) {
                    for (String id : CLOUD.set(CLOUD.blacklists, user)) {
                        if (ids.length() > 0) {
                            ids.append('\n');
                        }
                        ids.append(id);
                    }
                }
                listener.OnSuccess(ids.toString());
            }
        });
    }

    // ------------------------------------------------------------------ notification settings

    /**
     * Status 100: do not disturb; 1: notify.
     */
    public void GetConversationNotificationStatus(final int categoryId, final String targetId, final BizAckListener listener) {
        final String user = user();
        ENGINE.execute(new Runnable() {
            @Override
            public void run() {
                if (!isConnected()) {
                    listener.operationComplete(NOT_CONNECTED, 0);
                    return;
                }
                Boolean quiet;
                synchronized (CLOUD) {
                    quiet = CLOUD.doNotDisturb.get(user + "|" + key(categoryId, targetId));
                }
                listener.operationComplete(OK, Boolean.TRUE.equals(quiet) ? 100 : 1);
            }
        });
    }

    public void SetConversationNotificationStatus(final int categoryId, final String targetId, final boolean doNotDisturb,
                                                  final BizAckListener listener) {
        final String user = user();
        ENGINE.execute(new Runnable() {
            @Override
            public void run() {
                if (!isConnected()) {
                    listener.operationComplete(NOT_CONNECTED, 0);
                    return;
                }
                synchronized (CLOUD) {
                    CLOUD.doNotDisturb.put(user + "|" + key(categoryId, targetId), doNotDisturb);
                }
                listener.operationComplete(OK, doNotDisturb ? 100 : 1);
            }
        });
    }

    public void SetNotificationQuietHours(final String startTime, final int spanMinutes, PublishAckListener ack) {
        ENGINE.execute(new AccountChange(ack) {
            @Override
            int apply() {
                CLOUD.quietHours.put(user, new Object[]{startTime, spanMinutes});
                return OK;
            }
        });
    }

    public void RemoveNotificationQuietHours(PublishAckListener ack) {
        ENGINE.execute(new AccountChange(ack) {
            @Override
            int apply() {
                CLOUD.quietHours.remove(user);
                return OK;
            }
        });
    }

    public void GetNotificationQuietHours(final PushSettingListener listener) {
        final String user = user();
        ENGINE.execute(new Runnable() {
            @Override
            public void run() {
                Object[] hours;
                synchronized (CLOUD) {
                    hours = CLOUD.quietHours.get(user);
                }
                if (!isConnected()) {
                    listener.OnError(NOT_CONNECTED);
                } else if (hours == null) {
                    listener.OnError(NOT_FOUND);
                } else {
                    listener.OnSuccess((String) hours[0], (Integer) hours[1]);
                }
            }
        });
    }

    // ------------------------------------------------------------------ public services

    private interface ProfileFilter {
        boolean accept(UserProfile profile, Set<String> followed);
    }

    private void findProfiles(final ProfileFilter filter, final PublicServiceListener listener) {
        final String user = user();
        ENGINE.execute(new Runnable() {
            @Override
            public void run() {
                if (!isConnected()) {
                    listener.OnError(NOT_CONNECTED);
                    return;
                }
                List<UserProfile> found = new ArrayList<UserProfile>();
                synchronized (CLOUD) {
                    Set<String> followed = CLOUD.set(CLOUD.follows, user);
                    for (UserProfile profile : CLOUD.publicServices) {
                        if (filter.accept(profile, followed)) {
                            UserProfile copy = Cloud.profile(profile.userId, profile.userCategory, profile.userName,
                                    profile.introduction, profile.menu);
                            copy.follow = followed.contains(key(profile.userCategory, profile.userId));
                            found.add(copy);
                        }
                    }
                }
                listener.onReceived(found.toArray(new UserProfile[found.size()]));
            }
        });
    }

    /**
     * The public services the connected user follows.
     */
    public void GetPublicServiceList(PublicServiceListener listener) {
        findProfiles(new ProfileFilter() {
            @Override
            public boolean accept(UserProfile profile, Set<String> followed) {
                return followed.contains(key(profile.userCategory, profile.userId));
            }
        }, listener);
    }

    public void GetPublicServiceProfile(final String id, final int type, PublicServiceListener listener) {
        findProfiles(new ProfileFilter() {
            @Override
            public boolean accept(UserProfile profile, Set<String> followed) {
                return profile.userId.equals(id) && profile.userCategory == type;
            }
        }, listener);
    }

    /**
     * searchType 0: the name or id equals the keyword; 1: the name contains it. businessType 0:
     * any kind, otherwise that kind only.
     */
    public void SearchPublicService(final String keyword, final int businessType, final int searchType,
                                    PublicServiceListener listener) {
        final String word = keyword == null ? "" : keyword.toLowerCase(Locale.ROOT);
        findProfiles(new ProfileFilter() {
            @Override
            public boolean accept(UserProfile profile, Set<String> followed) {
                if (businessType != 0 && profile.userCategory != businessType) {
                    return false;
                }
                String name = profile.userName.toLowerCase(Locale.ROOT);
                return searchType == 0 ? name.equals(word) || profile.userId.equals(keyword) : name.contains(word);
            }
        }, listener);
    }

    public void SubscribePublicService(final String id, final int type, final boolean subscribe, PublishAckListener ack) {
        ENGINE.execute(new AccountChange(ack) {
            @Override
            int apply() {
                for (UserProfile profile : CLOUD.publicServices) {
                    if (profile.userId.equals(id) && profile.userCategory == type) {
                        if (subscribe) {
                            CLOUD.set(CLOUD.follows, user).add(key(type, id));
                        } else {
                            CLOUD.set(CLOUD.follows, user).remove(key(type, id));
                        }
                        return OK;
                    }
                }
                return NOT_FOUND;
            }
        });
    }

    // ------------------------------------------------------------------ media

    /**
     * Uploads a local file to the media store; completes with its HTTP URL.
     */
    public void UploadFile(int categoryId, String targetId, final String localPath, final ProgressCallback callback) {
        ENGINE.execute(new Runnable() {
            @Override
            public void run() {
                File file = localPath == null ? null : new File(localPath);
                if (file == null || !file.isFile()) {
                    callback.OnError(FILE_ERROR, "no file " + localPath);
                    return;
                }
                try {
                    byte[] data = Files.readAllBytes(file.toPath());
                    // The progress values are fixed in this stub: 50 after the file is read and
                    // 100 after it is stored. The real library reports progress as the upload goes
                    // out.
                    callback.OnProgress(50);
                    String path = StubServer.store(file.getName(), data);
                    callback.OnProgress(100);
                    callback.OnComplete(MEDIA_HOST + path);
                } catch (IOException e) {
                    callback.OnError(FILE_ERROR, String.valueOf(e));
                }
            }
        });
    }

    /**
     * Fetches a media URL (http or file) into the local media folder; completes with the path.
     */
    public void DownloadFile(int categoryId, String targetId, final int mediaType, final String url,
                             final ProgressCallback callback) {
        ENGINE.execute(new Runnable() {
            @Override
            public void run() {
                File folder = new File(dbPath == null ? System.getProperty("java.io.tmpdir") : dbPath, "media");
                folder.mkdirs();
                String name = url == null ? "" : url.substring(url.lastIndexOf('/') + 1).replaceAll("[^A-Za-z0-9._-]", "");
                File target = new File(folder, mediaType + "_" + (name.length() == 0 ? "media" : name));
                try {
                    InputStream in = url.startsWith("file:") ? new java.io.FileInputStream(new File(java.net.URI.create(url)))
                            : openHttp(url);
                    OutputStream out = new FileOutputStream(target);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        in.close();
                        out.close();
                    }
                    // Only a single progress value of 100 is reported in this stub, once the whole
                    // file is written. The real library reports progress during the download.
                    callback.OnProgress(100);
                    callback.OnComplete(target.getAbsolutePath());
                } catch (Exception e) {
                    callback.OnError(FILE_ERROR, String.valueOf(e));
                }
            }
        });
    }

    private static InputStream openHttp(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (connection.getResponseCode() != 200) {
            throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
        }
        return connection.getInputStream();
    }
}
