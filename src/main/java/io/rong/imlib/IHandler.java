/*
 * Declares the calls RongIMClient makes, grouped into connection and listeners, conversations,
 * messages and drafts, media transfer, discussions, groups, chat rooms, blacklist, notification
 * settings and public services. Every method declares RemoteException as binder interfaces do.
 * sendMessage both returns a value and takes a callback. The nested Stub only attaches the
 * implementation under DESCRIPTOR; it has no onTransact of its own.
 */
package io.rong.imlib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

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
 * The library handler RongIMClient talks to: local storage queries answer directly, network
 * operations answer later through the binder callback they are given. Served by LibHandlerStub;
 * the Stub serves calls within the process (asInterface gives back the local object).
 */
public interface IHandler extends IInterface {
    /**
     * The answer comes only through the callback, never as a return value.
     */
    void connect(String token, IStringCallback callback) throws RemoteException;

    /**
     * LibHandlerStub also stops the heartbeat before the native disconnect.
     */
    void disconnect() throws RemoteException;

    /**
     * LibHandlerStub wraps the listener in a forwarder before handing it to the native client.
     */
    void setConnectionStatusListener(IConnectionStatusListener listener) throws RemoteException;

    void setOnReceiveMessageListener(OnReceiveMessageListener listener) throws RemoteException;

    /**
     * Conversation types travel as int codes here and in every other method that takes a type.
     */
    List<Conversation> getConversationListByType(int[] conversationTypes) throws RemoteException;

    Conversation getConversation(int conversationType, String targetId) throws RemoteException;

    boolean clearConversations(int[] conversationTypes) throws RemoteException;

    boolean removeConversation(int conversationType, String targetId) throws RemoteException;

    int getTotalUnreadCount() throws RemoteException;

    boolean clearMessages(Conversation conversation) throws RemoteException;

    boolean clearMessagesUnreadStatus(Conversation conversation) throws RemoteException;

    List<Message> getHistoryMessages(Conversation conversation, int oldestMessageId, int count) throws RemoteException;

    /**
     * Remote counterpart of getHistoryMessages: anchored by a time value instead of a message id,
     * with the list delivered through the callback.
     */
    void getRemoteHistoryMessages(Conversation conversation, long dataTime, int count, IResultCallback callback)
            throws RemoteException;

    boolean deleteMessages(int[] messageIds) throws RemoteException;

    boolean saveTextMessageDraft(Conversation conversation, String draft) throws RemoteException;

    String getTextMessageDraft(Conversation conversation) throws RemoteException;

    boolean clearTextMessageDraft(Conversation conversation) throws RemoteException;

    Message insertMessage(Message message) throws RemoteException;

    /**
     * Returns a Message at once and reports the send outcome later through the long callback.
     */
    Message sendMessage(Message message, String pushContent, String pushData, ILongCallback callback)
            throws RemoteException;

    boolean setMessageExtra(int messageId, String extra) throws RemoteException;

    boolean setMessageReceivedStatus(int messageId, int flag) throws RemoteException;

    boolean setMessageSentStatus(int messageId, int status) throws RemoteException;

    /**
     * Progress and the final outcome arrive through the upload callback, as downloads do through
     * theirs.
     */
    void uploadMedia(Conversation conversation, String localPath, IUploadCallback callback) throws RemoteException;

    void downloadMedia(Conversation conversation, int mediaType, String url, IDownloadMediaCallback callback)
            throws RemoteException;

    void createDiscussion(String name, List<String> userIds, IResultCallback callback) throws RemoteException;

    void getDiscussion(String discussionId, IResultCallback callback) throws RemoteException;

    void addMemberToDiscussion(String discussionId, List<String> userIds, IOperationCallback callback)
            throws RemoteException;

    void removeDiscussionMember(String discussionId, String userId, IOperationCallback callback) throws RemoteException;

    void quitDiscussion(String discussionId, IOperationCallback callback) throws RemoteException;

    void setDiscussionName(String discussionId, String name, IOperationCallback callback) throws RemoteException;

    void setDiscussionInviteStatus(String discussionId, int status, IOperationCallback callback) throws RemoteException;

    void joinGroup(String groupId, String groupName, IOperationCallback callback) throws RemoteException;

    void quitGroup(String groupId, IOperationCallback callback) throws RemoteException;

    /**
     * Takes a raw List, so element types are not checked at compile time.
     */
    void syncGroup(List groups, IOperationCallback callback) throws RemoteException;

    void joinChatRoom(String chatRoomId, int defMessageCount, IOperationCallback callback) throws RemoteException;

    void quitChatRoom(String chatRoomId, IOperationCallback callback) throws RemoteException;

    void addToBlacklist(String userId, IOperationCallback callback) throws RemoteException;

    void removeFromBlacklist(String userId, IOperationCallback callback) throws RemoteException;

    void getBlacklistStatus(String userId, IIntegerCallback callback) throws RemoteException;

    void getBlacklist(IStringCallback callback) throws RemoteException;

    void getConversationNotificationStatus(int conversationType, String targetId, ILongCallback callback)
            throws RemoteException;

    /**
     * The status goes in as an int argument, while the reply comes through an ILongCallback.
     */
    void setConversationNotificationStatus(int conversationType, String targetId, int status, ILongCallback callback)
            throws RemoteException;

    /**
     * The quiet period is given as a start time string and a length in minutes.
     */
    void setNotificationQuietHours(String startTime, int spanMinutes, IOperationCallback callback) throws RemoteException;

    void removeNotificationQuietHours(IOperationCallback callback) throws RemoteException;

    void getNotificationQuietHours(IGetNotificationQuietHoursCallback callback) throws RemoteException;

    void getPublicServiceList(IResultCallback callback) throws RemoteException;

    void getPublicServiceProfile(String publicServiceId, int publicServiceType, IResultCallback callback)
            throws RemoteException;

    void searchPublicService(String keyword, int businessType, int searchType, IResultCallback callback)
            throws RemoteException;

    void subscribePublicService(String publicServiceId, int publicServiceType, boolean subscribe,
                                IOperationCallback callback) throws RemoteException;

    /**
     * Answered synchronously from the native client.
     */
    long getDeltaTime() throws RemoteException;

    /**
     * Subclasses supply every IHandler method; this class only ties them to a binder.
     */
    abstract class Stub extends Binder implements IHandler {
        private static final String DESCRIPTOR = "io.rong.imlib.IHandler";

        public Stub() {
            // attachInterface makes queryLocalInterface on this binder return this object for
            // DESCRIPTOR.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null in, null out; otherwise the result of queryLocalInterface is cast to IHandler
         * without building any proxy.
         */
        public static IHandler asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            return (IHandler) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            // The stub is its own binder.
            return this;
        }
    }
}
