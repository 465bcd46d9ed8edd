/*
 * Builds a dedicated callback thread and the native client at construction, then forwards every
 * IHandler call to that client. Synchronous queries run on the calling thread. Every
 * callback-based call wraps the caller's binder callback in a package class holding this stub, and
 * JoinGroupPoster shows the pattern: results are posted to mCallbackHandler. Connection and
 * message listeners are wrapped in forwarders the same way. disconnect also ends the heartbeat
 * through ConnectionStateHelper.
 */
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.List;

import io.rong.imlib.ipc.remote.IConnectionStatusListener;
import io.rong.imlib.ipc.remote.IDownloadMediaCallback;
import io.rong.imlib.ipc.remote.IGetNotificationQuietHoursCallback;
import io.rong.imlib.ipc.remote.IIntegerCallback;
import io.rong.imlib.ipc.remote.ILongCallback;
import io.rong.imlib.ipc.remote.IOperationCallback;
import io.rong.imlib.ipc.remote.IResultCallback;
import io.rong.imlib.ipc.remote.IStringCallback;
import io.rong.imlib.ipc.remote.IUploadCallback;
import io.rong.imlib.ipc.remote.OnReceiveMessageListener;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * The library handler: runs each IHandler call on the native client. Local queries answer
 * directly; network results come back through the posters of this package, which deliver them to
 * the binder callbacks on mCallbackHandler's thread.
 */
class LibHandlerStub extends IHandler.Stub {
    /**
     * Passed to ConnectionStateHelper; the heartbeat is started and stopped with this same
     * context.
     */
    final Context mContext;
    /**
     * Posters reach this handler through the stub field they hold, so all their callbacks run on
     * the single thread started in the constructor.
     */
    final Handler mCallbackHandler;
    String mCurrentUserId;

    private final NativeClient mClient;

    LibHandlerStub(Context context) {
        mContext = context;
        // The thread must be started before getLooper, which waits until the looper exists.
        HandlerThread thread = new HandlerThread("LibHandlerStub");
        thread.start();
        mCallbackHandler = new Handler(thread.getLooper());
        // init must run before NativeClient.client is read, because mClient takes whatever
        // instance that static field holds at this moment.
        NativeClient.init(context);
        mClient = NativeClient.client;
    }

    @Override
    public void connect(String token, IStringCallback callback) {
        // ConnectResultAdapter carries the caller's callback; on failure, ConnectErrorTask passes
        // the error code to it.
        mClient.connect(token, new ConnectResultAdapter(this, callback));
    }

    @Override
    public void disconnect() {
        // The heartbeat alarm and receiver are torn down before the native disconnect; the stop is
        // a no-op if the heartbeat was started with a different context.
        ConnectionStateHelper.onDisconnected(mContext);
        mClient.disconnect();
    }

    @Override
    public void setConnectionStatusListener(IConnectionStatusListener listener) {
        // Registered through a static NativeClient method rather than on mClient; the forwarder
        // holds this stub and the caller's listener.
        NativeClient.setConnectionStatusListener(new ConnectionStatusForwarder(this, listener));
    }

    @Override
    public void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        // The forwarder holds this stub and the caller's listener.
        mClient.setOnReceiveMessageListener(new ReceiveMessageForwarder(this, listener));
    }

    @Override
    public List<Conversation> getConversationListByType(int[] conversationTypes) {
        // This and the other query methods return the native client's answer on the binder
        // caller's thread, with no callback.
        return mClient.getConversationList(conversationTypes);
    }

    @Override
    public Conversation getConversation(int conversationType, String targetId) {
        return mClient.getConversation(conversationType, targetId);
    }

    @Override
    public boolean clearConversations(int[] conversationTypes) {
        return mClient.clearConversations(conversationTypes);
    }

    @Override
    public boolean removeConversation(int conversationType, String targetId) {
        return mClient.removeConversation(conversationType, targetId);
    }

    @Override
    public int getTotalUnreadCount() {
        return mClient.getTotalUnreadCount();
    }

    @Override
    public boolean clearMessages(Conversation conversation) {
        return mClient.clearMessages(conversation);
    }

    @Override
    public boolean clearMessagesUnreadStatus(Conversation conversation) {
        return mClient.clearMessagesUnreadStatus(conversation);
    }

    @Override
    public List<Message> getHistoryMessages(Conversation conversation, int oldestMessageId, int count) {
        return mClient.getHistoryMessages(conversation, oldestMessageId, count);
    }

    @Override
    public void getRemoteHistoryMessages(Conversation conversation, long dataTime, int count, IResultCallback callback) {
        // The message list arrives later through MessageListPoster.
        mClient.getRemoteHistoryMessages(conversation, dataTime, count, new MessageListPoster(this, callback));
    }

    @Override
    public boolean deleteMessages(int[] messageIds) {
        return mClient.deleteMessages(messageIds);
    }

    @Override
    public boolean saveTextMessageDraft(Conversation conversation, String draft) {
        return mClient.saveTextMessageDraft(conversation, draft);
    }

    @Override
    public String getTextMessageDraft(Conversation conversation) {
        return mClient.getTextMessageDraft(conversation);
    }

    @Override
    public boolean clearTextMessageDraft(Conversation conversation) {
        return mClient.clearTextMessageDraft(conversation);
    }

    @Override
    public Message insertMessage(Message message) {
        return mClient.insertMessage(message);
    }

    @Override
    public Message sendMessage(Message message, String pushContent, String pushData, ILongCallback callback) {
        // Returns the native client's message at once; the send outcome arrives later through
        // LongResultAdapter.
        return mClient.sendMessage(message, pushContent, pushData, new LongResultAdapter(this, callback));
    }

    @Override
    public boolean setMessageExtra(int messageId, String extra) {
        return mClient.setMessageExtra(messageId, extra);
    }

    @Override
    public boolean setMessageReceivedStatus(int messageId, int flag) {
        return mClient.setMessageReceivedStatus(messageId, flag);
    }

    @Override
    public boolean setMessageSentStatus(int messageId, int status) {
        return mClient.setMessageSentStatus(messageId, status);
    }

    @Override
    public void uploadMedia(Conversation conversation, String localPath, IUploadCallback callback) {
        // Upload progress and outcome go through UploadProgressPoster; downloads below use
        // DownloadProgressPoster.
        mClient.uploadMedia(conversation, localPath, new UploadProgressPoster(this, callback));
    }

    @Override
    public void downloadMedia(Conversation conversation, int mediaType, String url, IDownloadMediaCallback callback) {
        mClient.downloadMedia(conversation, mediaType, url, new DownloadProgressPoster(this, callback));
    }

    @Override
    public void createDiscussion(String name, List<String> userIds, IResultCallback callback) {
        // This poster receives the discussion name and member ids along with the callback.
        mClient.createDiscussion(name, userIds, new CreateDiscussionPoster(this, callback, name, userIds));
    }

    @Override
    public void getDiscussion(String discussionId, IResultCallback callback) {
        mClient.getDiscussion(discussionId, new DiscussionResultAdapter(this, callback));
    }

    @Override
    public void addMemberToDiscussion(String discussionId, List<String> userIds, IOperationCallback callback) {
        mClient.addMemberToDiscussion(discussionId, userIds, new AddDiscussionMemberPoster(this, callback));
    }

    @Override
    public void removeDiscussionMember(String discussionId, String userId, IOperationCallback callback) {
        mClient.removeDiscussionMember(discussionId, userId, new RemoveDiscussionMemberPoster(this, callback));
    }

    @Override
    public void quitDiscussion(String discussionId, IOperationCallback callback) {
        mClient.quitDiscussion(discussionId, new QuitDiscussionPoster(this, callback));
    }

    @Override
    public void setDiscussionName(String discussionId, String name, IOperationCallback callback) {
        mClient.setDiscussionName(discussionId, name, new SetDiscussionNamePoster(this, callback));
    }

    @Override
    public void setDiscussionInviteStatus(String discussionId, int status, IOperationCallback callback) {
        // Each discussion operation gets its own poster class wrapping the same kind of
        // IOperationCallback.
        mClient.setDiscussionInviteStatus(discussionId, status, new SetDiscussionInviteStatusPoster(this, callback));
    }

    @Override
    public void joinGroup(String groupId, String groupName, IOperationCallback callback) {
        // JoinGroupPoster posts JoinGroupCompleteTask on success, or JoinGroupErrorTask with the
        // error code, onto mCallbackHandler.
        mClient.joinGroup(groupId, groupName, new JoinGroupPoster(this, callback));
    }

    @Override
    public void quitGroup(String groupId, IOperationCallback callback) {
        mClient.quitGroup(groupId, new QuitGroupPoster(this, callback));
    }

    @Override
    public void syncGroup(List groups, IOperationCallback callback) {
        // Group sync, chat rooms, quiet hours and subscriptions share OperationCallbackAdapter
        // instead of a dedicated poster.
        mClient.syncGroup(groups, new OperationCallbackAdapter(this, callback));
    }

    @Override
    public void joinChatRoom(String chatRoomId, int defMessageCount, IOperationCallback callback) {
        mClient.joinChatRoom(chatRoomId, defMessageCount, new OperationCallbackAdapter(this, callback));
    }

    @Override
    public void quitChatRoom(String chatRoomId, IOperationCallback callback) {
        mClient.quitChatRoom(chatRoomId, new OperationCallbackAdapter(this, callback));
    }

    @Override
    public void addToBlacklist(String userId, IOperationCallback callback) {
        mClient.addToBlacklist(userId, new AddToBlacklistPoster(this, callback));
    }

    @Override
    public void removeFromBlacklist(String userId, IOperationCallback callback) {
        mClient.removeFromBlacklist(userId, new RemoveFromBlacklistPoster(this, callback));
    }

    @Override
    public void getBlacklistStatus(String userId, IIntegerCallback callback) {
        mClient.getBlacklistStatus(userId, new BlacklistStatusPoster(this, callback));
    }

    @Override
    public void getBlacklist(IStringCallback callback) {
        mClient.getBlacklist(new StringResultPoster(this, callback));
    }

    @Override
    public void getConversationNotificationStatus(int conversationType, String targetId, ILongCallback callback) {
        // The status query wraps its ILongCallback in ConversationStatusPoster, while the setter
        // below wraps its ILongCallback in IntegerResultPoster.
        mClient.getConversationNotificationStatus(conversationType, targetId, new ConversationStatusPoster(this, callback));
    }

    @Override
    public void setConversationNotificationStatus(int conversationType, String targetId, int status, ILongCallback callback) {
        mClient.setConversationNotificationStatus(conversationType, targetId, status, new IntegerResultPoster(this, callback));
    }

    @Override
    public void setNotificationQuietHours(String startTime, int spanMinutes, IOperationCallback callback) {
        mClient.setNotificationQuietHours(startTime, spanMinutes, new OperationCallbackAdapter(this, callback));
    }

    @Override
    public void removeNotificationQuietHours(IOperationCallback callback) {
        mClient.removeNotificationQuietHours(new OperationCallbackAdapter(this, callback));
    }

    @Override
    public void getNotificationQuietHours(IGetNotificationQuietHoursCallback callback) {
        // The quiet-hours query uses its own poster, matched to the quiet-hours callback type.
        mClient.getNotificationQuietHours(new QuietHoursCallbackPoster(this, callback));
    }

    @Override
    public void getPublicServiceList(IResultCallback callback) {
        mClient.getPublicServiceList(new ProfileListCallbackAdapter(this, callback));
    }

    @Override
    public void getPublicServiceProfile(String publicServiceId, int publicServiceType, IResultCallback callback) {
        mClient.getPublicServiceProfile(publicServiceId, publicServiceType, new PublicServiceProfilePoster(this, callback));
    }

    @Override
    public void searchPublicService(String keyword, int businessType, int searchType, IResultCallback callback) {
        // Search results go through ResultCallbackHolder; the list and profile queries above use
        // their own wrappers.
        mClient.searchPublicService(keyword, businessType, searchType, new ResultCallbackHolder(this, callback));
    }

    @Override
    public void subscribePublicService(String publicServiceId, int publicServiceType, boolean subscribe,
                                       IOperationCallback callback) {
        mClient.subscribePublicService(publicServiceId, publicServiceType, subscribe,
                new OperationCallbackAdapter(this, callback));
    }

    @Override
    public long getDeltaTime() {
        // Answered synchronously by the native client.
        return mClient.getDeltaTime();
    }
}
