/*
 * Client-side front of the IM library: each public operation becomes a Runnable posted to one
 * private HandlerThread, which calls the IHandler held in mLibHandler and turns handler results or
 * binder failures into callback calls. The callback hooks move every outcome onto the main looper,
 * and the synchronous overloads reuse the same tasks with a Result holder and a CountDownLatch,
 * waiting at most SYNC_TIMEOUT_SECONDS in runAndWait. init must run first. It builds the client,
 * attaches the handler, publishes sInstance and registers one remote message listener and one
 * remote status listener, which fan events out to the client's listener lists. State shared across
 * threads is small: sInstance, mLibHandler, mCurrentUserId written by connect, and the two
 * copy-on-write listener lists. The enums at the end map library int codes to the status, error
 * and option values that the callbacks and tasks use.
 */
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.RemoteException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.rong.imlib.ipc.model.RemoteModelWrap;
import io.rong.imlib.ipc.model.RongListWrap;
import io.rong.imlib.ipc.remote.IConnectionStatusListener;
import io.rong.imlib.ipc.remote.IGetNotificationQuietHoursCallback;
import io.rong.imlib.ipc.remote.IOperationCallback;
import io.rong.imlib.ipc.remote.IResultCallback;
import io.rong.imlib.ipc.remote.IStringCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.PublicServiceInfo;
import io.rong.imlib.model.PublicServiceProfileList;
import io.rong.message.ImageMessage;
import io.rong.notification.PushNotificationMessage;

/**
 * The IM client the app and the kit call. Every operation runs as a task on the client's worker
 * thread against the library handler (IHandler, served in this process by LibHandlerStub); results
 * come back on the main thread through the callbacks below. The synchronous forms wait for the
 * same tasks with a latch.
 */
public class RongIMClient {
    /**
     * Upper bound for every synchronous call. runAndWait stops waiting after this many seconds
     * whether or not a result arrived, so a stalled handler holds the caller for at most ten
     * seconds. The method then returns whatever the holder contains, which is null, false or 0 if
     * nothing was stored.
     */
    private static final long SYNC_TIMEOUT_SECONDS = 10;

    /**
     * Set only by init. getInstance and the static connect read it, so they see null until init
     * has run.
     */
    static RongIMClient sInstance;

    /**
     * Library handler. Every inline task checks it for null first and reports IPC_DISCONNECT
     * instead of calling it.
     */
    IHandler mLibHandler;
    /**
     * Written by the connect callback with the user id the handler returns. It stays null until
     * the first connect succeeds.
     */
    String mCurrentUserId;

    /**
     * Either the application context or, when that is null, the context passed to the constructor.
     */
    private final Context mContext;
    /**
     * Handler on the client's own looper. Tasks posted to it run one at a time, in the order they
     * were posted.
     */
    private final Handler mWorkHandler;
    /**
     * Copy-on-write lists let listeners be added from any thread while the main thread iterates
     * them in the fan-out loops, without a ConcurrentModificationException. Each add copies the
     * array, which suits rare adds and frequent reads.
     */
    private final List<OnReceiveMessageListener> mReceiveMessageListeners = new CopyOnWriteArrayList<OnReceiveMessageListener>();
    private final List<ConnectionStatusListener> mConnectionStatusListeners = new CopyOnWriteArrayList<ConnectionStatusListener>();

    private RongIMClient(Context context) {
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        // One started HandlerThread per client. Its looper serializes all operations, so a connect
        // posted before a query runs before it.
        HandlerThread thread = new HandlerThread("RongIMClient");
        thread.start();
        mWorkHandler = new Handler(thread.getLooper());
    }

    /**
     * Creates the client and binds it to the library handler in this process.
     */
    public static void init(Context context) {
        // Each call builds a fresh client with its own worker thread and then replaces sInstance.
        // The handler is attached before registerRemoteListeners, which calls it directly on this
        // thread rather than on the worker.
        RongIMClient client = new RongIMClient(context);
        client.mLibHandler = IHandler.Stub.asInterface(new LibHandlerStub(client.mContext));
        sInstance = client;
        // Client listeners added at any later time still receive events, because the remote
        // listeners read the lists at dispatch time, not at registration.
        client.registerRemoteListeners();
    }

    public static RongIMClient getInstance() {
        // Null until init has run.
        return sInstance;
    }

    /**
     * Registers a message content type: its MessageTag names it on the wire.
     */
    public static void registerMessageType(Class<? extends MessageContent> type) {
        // Static and independent of sInstance, so it can be called before init.
        NativeClient.registerMessageType(type);
    }

    /**
     * Posts the connect and returns the same client at once, before any result is known. It reads
     * sInstance, so it relies on init having run.
     */
    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        final RongIMClient client = sInstance;
        client.mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                // This null check and the RemoteException branch below form the pattern every
                // inline task here follows: a missing handler and a failed binder call both end in
                // IPC_DISCONNECT. The callback is optional throughout.
                if (client.mLibHandler == null) {
                    if (callback != null) {
                        callback.onFail(ErrorCode.IPC_DISCONNECT);
                    }
                    return;
                }
                try {
                    client.mLibHandler.connect(token, new IStringCallback.Stub() {
                        @Override
                        public void onComplete(String userId) {
                            // Stored before the callback is posted to the main thread, so
                            // getCurrentUserId already returns the new id inside onSuccess.
                            client.mCurrentUserId = userId;
                            if (callback != null) {
                                callback.onCallback(userId);
                            }
                        }

                        @Override
                        public void onFailure(int errorCode) {
                            if (callback != null) {
                                // The int overload maps the handler's code through
                                // ErrorCode.setValue. For example 31004 arrives as
                                // RC_CONN_USER_OR_PASSWD_ERROR, and a code missing from the enum
                                // arrives as UNKNOWN.
                                callback.onFail(errorCode);
                            }
                        }
                    });
                } catch (RemoteException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFail(ErrorCode.IPC_DISCONNECT);
                    }
                }
            }
        });
        // Returned immediately. The outcome of the connect reaches the caller only through
        // callback and the status listeners.
        return client;
    }

    /**
     * Ends the connection; the status listeners hear DISCONNECTED.
     */
    public void disconnect() {
        // Fire-and-forget: there is no callback, and a failed binder call is only printed. It is
        // queued behind earlier tasks, so a pending connect runs before it.
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLibHandler != null) {
                    try {
                        mLibHandler.disconnect();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Read without synchronization; it reflects the last successful connect on this client.
     */
    public String getCurrentUserId() {
        return mCurrentUserId;
    }

    // ---------------------------------------------------------------- listeners

    public void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        // Null and an already registered listener are ignored, so registering the same object
        // twice still delivers each message to it once.
        if (listener != null && !mReceiveMessageListeners.contains(listener)) {
            mReceiveMessageListeners.add(listener);
        }
    }

    public void setConnectionStatusListener(ConnectionStatusListener listener) {
        // Same rule as the message listeners: null and duplicates are skipped.
        if (listener != null && !mConnectionStatusListeners.contains(listener)) {
            mConnectionStatusListeners.add(listener);
        }
    }

    /**
     * One remote listener of each kind hands every event to all listeners set on this client, on
     * the main thread.
     */
    private void registerRemoteListeners() {
        try {
            // One remote listener wraps every client listener. onReceived runs on whatever thread
            // the handler calls it from and moves to the main thread before reading the list.
            mLibHandler.setOnReceiveMessageListener(new io.rong.imlib.ipc.remote.OnReceiveMessageListener.Stub() {
                @Override
                public void onReceived(final Message message, final int left) {
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            for (OnReceiveMessageListener listener : mReceiveMessageListeners) {
                                // The boolean each listener returns is not consulted here. Every
                                // registered listener sees every message, in registration order.
                                listener.onReceived(message, left);
                            }
                        }
                    });
                }
            });
            mLibHandler.setConnectionStatusListener(new IConnectionStatusListener.Stub() {
                @Override
                public void onChanged(int status) {
                    // Converted once, on the calling thread, so every listener gets the same enum
                    // value. For example 30002 becomes NETWORK_UNAVAILABLE.
                    final ConnectionStatusListener.ConnectionStatus connectionStatus =
                            ConnectionStatusListener.ConnectionStatus.setValue(status);
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            for (ConnectionStatusListener listener : mConnectionStatusListeners) {
                                listener.onChanged(connectionStatus);
                            }
                        }
                    });
                }
            });
        } catch (RemoteException e) {
            // If the first registration throws, the second is skipped. The error is only printed,
            // and init still returns normally.
            e.printStackTrace();
        }
    }

    static void runOnMain(Runnable runnable) {
        // Handler.post always enqueues, so the runnable runs later on the main thread even when
        // the caller is already there. Runnables posted from one thread run in the order they were
        // posted.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Runs a task on the worker thread and waits for its latch; on the worker thread itself the
     * task runs in place.
     */
    private void runAndWait(Runnable task, CountDownLatch latch) {
        // On the worker thread, posting and then awaiting would block the only thread that can run
        // the task, so the wait would last the full timeout. Running the task in place avoids
        // that.
        if (Looper.myLooper() == mWorkHandler.getLooper()) {
            task.run();
        } else {
            mWorkHandler.post(task);
        }
        try {
            // Returns when the latch reaches zero or when the timeout expires. The boolean from
            // await is ignored, so callers cannot tell a timeout from a result that was null or
            // false.
            latch.await(SYNC_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // An interrupt also ends the wait early, and the caller reads the holder as it stands.
            e.printStackTrace();
        }
    }

    /**
     * Fills only the type and the target id; every other Conversation field keeps its default.
     * Used wherever the handler takes a Conversation instead of a type and id pair.
     */
    private static Conversation conversation(Conversation.ConversationType type, String targetId) {
        Conversation conversation = new Conversation();
        conversation.setConversationType(type);
        conversation.setTargetId(targetId);
        return conversation;
    }

    private static boolean isTrue(ResultCallback.Result result) {
        // A null holder value, false and any non-Boolean value all give false, so a timed-out
        // synchronous call reports false.
        return Boolean.TRUE.equals(result.t);
    }

    // ---------------------------------------------------------------- conversations

    public List<Conversation> getConversationList() {
        // Synchronous form. The waiter receives the holder and the latch, the task runs on the
        // worker, and after the wait result.t is returned unchanged, null if nothing was stored in
        // time. The other synchronous methods below follow the same three steps.
        ResultCallback.Result result = new ResultCallback.Result();
        CountDownLatch latch = new CountDownLatch(1);
        // values() asks for conversations of every type.
        runAndWait(new GetConversationListByTypeTask(this, new ConversationListCallback(this, result, latch),
                Conversation.ConversationType.values()), latch);
        // Because of erasure, this cast checks only that the value is a List; element types are
        // not checked here.
        return (List<Conversation>) result.t;
    }

    public List<Conversation> getConversationList(Conversation.ConversationType... types) {
        ResultCallback.Result result = new ResultCallback.Result();
        CountDownLatch latch = new CountDownLatch(1);
        // The varargs array is passed to the task as given; with no types it is an empty array.
        runAndWait(new GetConversationListByTypeTask(this, new ConversationListWaiter(this, result, latch), types), latch);
        return (List<Conversation>) result.t;
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        // Asynchronous form: the same task with the caller's callback and no latch. The method
        // returns at once.
        mWorkHandler.post(new GetConversationListByTypeTask(this, callback, types));
    }

    public Conversation getConversation(Conversation.ConversationType type, String targetId) {
        ResultCallback.Result result = new ResultCallback.Result();
        CountDownLatch latch = new CountDownLatch(1);
        runAndWait(new GetConversationTask(this, new ConversationResultCallback(this, result, latch), type, targetId), latch);
        return (Conversation) result.t;
    }

    public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        mWorkHandler.post(new GetConversationTask(this, callback, type, targetId));
    }

    public boolean clearConversations(Conversation.ConversationType... types) {
        ResultCallback.Result result = new ResultCallback.Result();
        CountDownLatch latch = new CountDownLatch(1);
        runAndWait(new ClearConversationsTask(this, new ClearConversationsWaiter(this, result, latch), types), latch);
        // isTrue turns the stored value into a boolean, so both a timeout and a false from the
        // handler return false.
        return isTrue(result);
    }

    public void clearConversations(ResultCallback<Boolean> callback, Conversation.ConversationType... types) {
        mWorkHandler.post(new ClearConversationsTask(this, callback, types));
    }

    public void removeConversation(final Conversation.ConversationType type, final String targetId,
                                   final ResultCallback<Boolean> callback) {
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLibHandler == null) {
                    if (callback != null) {
                        callback.onFail(ErrorCode.IPC_DISCONNECT);
                    }
                    return;
                }
                try {
                    // The type travels as its int value. The boolean from the handler is boxed and
                    // passed to the callback.
                    boolean result = mLibHandler.removeConversation(type.getValue(), targetId);
                    if (callback != null) {
                        callback.onCallback(result);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFail(ErrorCode.IPC_DISCONNECT);
                    }
                }
            }
        });
    }

    public void getTotalUnreadCount(final ResultCallback<Integer> callback) {
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLibHandler == null) {
                    if (callback != null) {
                        callback.onFail(ErrorCode.IPC_DISCONNECT);
                    }
                    return;
                }
                try {
                    // Synchronous binder call on the worker thread. The count is boxed and reaches
                    // onSuccess on the main thread.
                    int count = mLibHandler.getTotalUnreadCount();
                    if (callback != null) {
                        callback.onCallback(count);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFail(ErrorCode.IPC_DISCONNECT);
                    }
                }
            }
        });
    }

    // ---------------------------------------------------------------- messages

    public boolean clearMessages(Conversation.ConversationType type, String targetId) {
        ResultCallback.Result result = new ResultCallback.Result();
        CountDownLatch latch = new CountDownLatch(1);
        // Argument order differs per task: here the callback comes last, after type and target id.
        runAndWait(new ClearMessagesTask(this, type, targetId, new ClearMessagesWaiter(this, result, latch)), latch);
        return isTrue(result);
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        mWorkHandler.post(new ClearMessagesTask(this, type, targetId, callback));
    }

    public boolean clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        ResultCallback.Result result = new ResultCallback.Result();
        CountDownLatch latch = new CountDownLatch(1);
        runAndWait(new ClearMessagesUnreadStatusTask(this, type, targetId,
                new ClearMessagesUnreadStatusWaiter(this, result, latch)), latch);
        return isTrue(result);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        mWorkHandler.post(new ClearMessagesUnreadStatusTask(this, type, targetId, callback));
    }

    /**
     * The newest count messages of a conversation, oldest first.
     */
    public void getLatestMessages(final Conversation.ConversationType type, final String targetId, final int count,
                                  final ResultCallback<List<Message>> callback) {
        // For example, count 20 becomes a history request for up to 20 messages, with -1 as the
        // starting id.
        getHistoryMessages(type, targetId, -1, count, callback);
    }

    /**
     * Up to count stored messages older than oldestMessageId (-1: the newest), oldest first.
     */
    public void getHistoryMessages(final Conversation.ConversationType type, final String targetId,
                                   final int oldestMessageId, final int count,
                                   final ResultCallback<List<Message>> callback) {
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLibHandler == null) {
                    if (callback != null) {
                        callback.onFail(ErrorCode.IPC_DISCONNECT);
                    }
                    return;
                }
                try {
                    // The binder call blocks the worker thread until it returns, and the list it
                    // returns is passed to the callback as the same reference.
                    List<Message> messages = mLibHandler.getHistoryMessages(conversation(type, targetId), oldestMessageId, count);
                    if (callback != null) {
                        callback.onCallback(messages);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFail(ErrorCode.IPC_DISCONNECT);
                    }
                }
            }
        });
    }

    /**
     * Messages kept on the server older than dataTime (0: the newest), oldest first.
     */
    public void getRemoteHistoryMessages(final Conversation.ConversationType type, final String targetId,
                                         final long dataTime, final int count,
                                         final ResultCallback<List<Message>> callback) {
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLibHandler == null) {
                    if (callback != null) {
                        callback.onFail(ErrorCode.IPC_DISCONNECT);
                    }
                    return;
                }
                try {
                    // Unlike getHistoryMessages, this call answers through a binder callback, so
                    // the worker thread is free once the request is made. The result arrives later
                    // on the thread the handler uses.
                    mLibHandler.getRemoteHistoryMessages(conversation(type, targetId), dataTime, count,
                            new IResultCallback.Stub() {
                                @Override
                                public void onComplete(RemoteModelWrap result) {
                                    if (callback != null) {
                                        // Two unwrapping steps: the RemoteModelWrap content must
                                        // be a RongListWrap, and its list is then cast to messages
                                        // without checking the element type.
                                        callback.onCallback((List<Message>) ((RongListWrap) result.getContent()).getList());
                                    }
                                }

                                @Override
                                public void onFailure(int errorCode) {
                                    if (callback != null) {
                                        callback.onFail(errorCode);
                                    }
                                }
                            });
                } catch (RemoteException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFail(ErrorCode.IPC_DISCONNECT);
                    }
                }
            }
        });
    }

    public void deleteMessages(final int[] messageIds, final ResultCallback<Boolean> callback) {
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLibHandler == null) {
                    if (callback != null) {
                        callback.onFail(ErrorCode.IPC_DISCONNECT);
                    }
                    return;
                }
                try {
                    // The id array goes to the handler as given; an empty array still makes the
                    // binder call.
                    boolean result = mLibHandler.deleteMessages(messageIds);
                    if (callback != null) {
                        callback.onCallback(result);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFail(ErrorCode.IPC_DISCONNECT);
                    }
                }
            }
        });
    }

    public Message insertMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                 MessageContent content) {
        ResultCallback.Result result = new ResultCallback.Result();
        CountDownLatch latch = new CountDownLatch(1);
        // The task takes targetId before type and senderUserId last, unlike this method's
        // parameter order.
        runAndWait(new InsertMessageTask(this, targetId, type, content, senderUserId,
                new InsertMessageWaiter(this, result, latch)), latch);
        return (Message) result.t;
    }

    public void insertMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                              MessageContent content, ResultCallback<Message> callback) {
        mWorkHandler.post(new InsertMessageTask(this, targetId, type, content, senderUserId, callback));
    }

    public boolean setMessageExtra(int messageId, String extra) {
        ResultCallback.Result result = new ResultCallback.Result();
        CountDownLatch latch = new CountDownLatch(1);
        runAndWait(new SetMessageExtraTask(this, new SetMessageExtraWaiter(this, result, latch), messageId, extra), latch);
        return isTrue(result);
    }

    public void setMessageExtra(int messageId, String extra, ResultCallback<Boolean> callback) {
        mWorkHandler.post(new SetMessageExtraTask(this, callback, messageId, extra));
    }

    public boolean setMessageReceivedStatus(int messageId, Message.ReceivedStatus status) {
        ResultCallback.Result result = new ResultCallback.Result();
        CountDownLatch latch = new CountDownLatch(1);
        runAndWait(new SetMessageReceivedStatusTask(this, new SetMessageReceivedStatusWaiter(this, result, latch),
                messageId, status), latch);
        return isTrue(result);
    }

    public void setMessageReceivedStatus(int messageId, Message.ReceivedStatus status, ResultCallback<Boolean> callback) {
        mWorkHandler.post(new SetMessageReceivedStatusTask(this, callback, messageId, status));
    }

    public boolean setMessageSentStatus(int messageId, Message.SentStatus status) {
        ResultCallback.Result result = new ResultCallback.Result();
        CountDownLatch latch = new CountDownLatch(1);
        runAndWait(new SetMessageSentStatusTask(this, new SetMessageSentStatusWaiter(this, result, latch),
                messageId, status), latch);
        return isTrue(result);
    }

    public void setMessageSentStatus(int messageId, Message.SentStatus status, ResultCallback<Boolean> callback) {
        mWorkHandler.post(new SetMessageSentStatusTask(this, callback, messageId, status));
    }

    /**
     * Stores and sends a message; resultCallback gets the stored message (with its id) at once,
     * callback gets the message id when the server acknowledged it, or the failure.
     */
    public void sendMessage(Message message, String pushContent, String pushData, SendMessageCallback callback,
                            ResultCallback<Message> resultCallback) {
        // Two callbacks for one send. resultCallback receives the stored message, and callback
        // receives the server outcome; the task holds both.
        mWorkHandler.post(new SendMessageTask(this, callback, message, pushContent, pushData, resultCallback));
    }

    public Message sendMessage(Message message, String pushContent, String pushData, SendMessageCallback callback) {
        ResultCallback.Result result = new ResultCallback.Result();
        CountDownLatch latch = new CountDownLatch(1);
        // The waiter takes the resultCallback slot, so the wait covers storing the message.
        // callback still receives the later outcome of the send.
        runAndWait(new SendMessageTask(this, callback, message, pushContent, pushData,
                new SendMessageWaiter(this, result, latch)), latch);
        return (Message) result.t;
    }

    public Message sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                               String pushContent, String pushData, SendMessageCallback callback) {
        ResultCallback.Result result = new ResultCallback.Result();
        CountDownLatch latch = new CountDownLatch(1);
        // Message.obtain builds the message from target, type and content, and then the same send
        // path runs, with a waiter of a different class holding the result.
        runAndWait(new SendMessageTask(this, callback, Message.obtain(targetId, type, content), pushContent, pushData,
                new SendContentMessageWaiter(this, result, latch)), latch);
        return (Message) result.t;
    }

    /**
     * Stores an image message, uploads its local image, then sends it with the remote URL.
     */
    public void sendImageMessage(Message message, String pushContent, String pushData, SendImageMessageCallback callback) {
        ResultCallback.Result result = new ResultCallback.Result();
        // One Result holder is shared by the three callbacks. They are built from the last step
        // back, because each is handed the callback of the step after it: the start callback holds
        // the upload callback, which holds the send callback.
        SendMessageCallback sendCallback = new ImageSendCallback(this, result, callback);
        UploadMediaCallback uploadCallback = new ImageUploadCallback(this, callback, pushContent, pushData, sendCallback, result);
        // The chain starts with an asynchronous insert of the message's fields. This method
        // returns before any step has run, and progress and outcome reach the caller only through
        // callback.
        insertMessage(message.getConversationType(), message.getTargetId(), message.getSenderUserId(), message.getContent(),
                new ImageUploadStartCallback(this, result, callback, uploadCallback));
    }

    void uploadMedia(Message message, UploadMediaCallback callback) {
        // Precondition: the content must be an ImageMessage; otherwise the cast throws on the
        // caller's thread before anything is posted.
        ImageMessage image = (ImageMessage) message.getContent();
        // The local Uri is read here, at call time, and passed to the task together with the image
        // content and a Conversation rebuilt from the message's type and target.
        mWorkHandler.post(new UploadMediaTask(this, callback, message,
                conversation(message.getConversationType(), message.getTargetId()), image.getLocalUri(), image));
    }

    public void downloadMedia(Conversation.ConversationType type, String targetId, MediaType mediaType, String url,
                              DownloadMediaCallback callback) {
        // The download is keyed by the conversation, the media type and the remote url. Progress
        // and the local path come back through callback.
        mWorkHandler.post(new DownloadMediaTask(this, callback, conversation(type, targetId), mediaType, url));
    }

    // ---------------------------------------------------------------- drafts

    public boolean saveTextMessageDraft(Conversation.ConversationType type, String targetId, String content) {
        ResultCallback.Result result = new ResultCallback.Result();
        CountDownLatch latch = new CountDownLatch(1);
        // Drafts are keyed by the Conversation built from type and target id. The boolean result
        // passes through isTrue, so a timeout gives false.
        runAndWait(new SaveTextMessageDraftTask(this, new SaveTextMessageDraftWaiter(this, result, latch),
                conversation(type, targetId), content), latch);
        return isTrue(result);
    }

    public void saveTextMessageDraft(Conversation.ConversationType type, String targetId, String content,
                                     ResultCallback<Boolean> callback) {
        mWorkHandler.post(new SaveTextMessageDraftTask(this, callback, conversation(type, targetId), content));
    }

    public String getTextMessageDraft(Conversation.ConversationType type, String targetId) {
        ResultCallback.Result result = new ResultCallback.Result();
        CountDownLatch latch = new CountDownLatch(1);
        runAndWait(new GetTextMessageDraftTask(this, new StringResultWaiter(this, result, latch),
                conversation(type, targetId)), latch);
        // Null when no draft exists or none was stored before the timeout.
        return (String) result.t;
    }

    public void getTextMessageDraft(Conversation.ConversationType type, String targetId, ResultCallback<String> callback) {
        mWorkHandler.post(new GetTextMessageDraftTask(this, callback, conversation(type, targetId)));
    }

    public boolean clearTextMessageDraft(Conversation.ConversationType type, String targetId) {
        ResultCallback.Result result = new ResultCallback.Result();
        CountDownLatch latch = new CountDownLatch(1);
        runAndWait(new ClearTextMessageDraftTask(this, new ClearTextMessageDraftWaiter(this, result, latch),
                conversation(type, targetId)), latch);
        return isTrue(result);
    }

    public void clearTextMessageDraft(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        mWorkHandler.post(new ClearTextMessageDraftTask(this, callback, conversation(type, targetId)));
    }

    // ---------------------------------------------------------------- discussions, groups, chat rooms

    public void createDiscussion(String name, List<String> userIds, CreateDiscussionCallback callback) {
        // The discussion, group, chat-room, blacklist, notification and public-service operations
        // below have only asynchronous forms: each posts one task and returns at once.
        mWorkHandler.post(new CreateDiscussionTask(this, callback, name, userIds));
    }

    public void getDiscussion(String discussionId, ResultCallback<Discussion> callback) {
        mWorkHandler.post(new GetDiscussionTask(this, callback, discussionId));
    }

    public void addMemberToDiscussion(String discussionId, List<String> userIds, OperationCallback callback) {
        mWorkHandler.post(new AddDiscussionMemberTask(this, callback, discussionId, userIds));
    }

    public void removeMemberFromDiscussion(String discussionId, String userId, OperationCallback callback) {
        mWorkHandler.post(new RemoveDiscussionMemberTask(this, callback, discussionId, userId));
    }

    public void quitDiscussion(String discussionId, OperationCallback callback) {
        mWorkHandler.post(new QuitDiscussionTask(this, callback, discussionId));
    }

    public void setDiscussionName(String discussionId, String name, OperationCallback callback) {
        mWorkHandler.post(new SetDiscussionNameTask(this, callback, discussionId, name));
    }

    public void setDiscussionInviteStatus(String discussionId, DiscussionInviteStatus status, OperationCallback callback) {
        mWorkHandler.post(new SetDiscussionInviteStatusTask(this, callback, discussionId, status));
    }

    public void joinGroup(String groupId, String groupName, OperationCallback callback) {
        mWorkHandler.post(new JoinGroupTask(this, callback, groupId, groupName));
    }

    public void quitGroup(String groupId, OperationCallback callback) {
        mWorkHandler.post(new QuitGroupTask(this, callback, groupId));
    }

    /**
     * Replaces the groups the current user belongs to with the given ones.
     */
    public void syncGroup(List<Group> groups, OperationCallback callback) {
        mWorkHandler.post(new SyncGroupTask(this, callback, groups));
    }

    public void joinChatRoom(String chatRoomId, int defMessageCount, OperationCallback callback) {
        // defMessageCount goes to the task unchanged; no range is checked here.
        mWorkHandler.post(new JoinChatRoomTask(this, callback, chatRoomId, defMessageCount));
    }

    public void quitChatRoom(String chatRoomId, OperationCallback callback) {
        mWorkHandler.post(new QuitChatRoomTask(this, callback, chatRoomId));
    }

    // ---------------------------------------------------------------- blacklist

    public void addToBlacklist(String userId, AddToBlackCallback callback) {
        mWorkHandler.post(new AddToBlacklistTask(this, callback, userId));
    }

    public void removeFromBlacklist(String userId, RemoveFromBlacklistCallback callback) {
        mWorkHandler.post(new RemoveFromBlacklistTask(this, callback, userId));
    }

    public void getBlacklistStatus(String userId, ResultCallback<BlacklistStatus> callback) {
        mWorkHandler.post(new GetBlacklistStatusTask(this, callback, userId));
    }

    public void getBlacklist(GetBlacklistCallback callback) {
        mWorkHandler.post(new GetBlacklistTask(this, callback));
    }

    // ---------------------------------------------------------------- notification settings

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        mWorkHandler.post(new GetNotificationStatusTask(this, callback, type, targetId));
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        mWorkHandler.post(new SetNotificationStatusTask(this, callback, type, targetId, status));
    }

    /**
     * Mutes notifications daily from startTime ("HH:mm:ss") for spanMinutes minutes.
     */
    public void setNotificationQuietHours(final String startTime, final int spanMinutes, final OperationCallback callback) {
        // Inline task like the ones above. The outcome comes back through OperationIpcCallback,
        // which converts the binder callback into the OperationCallback hooks. For example,
        // "22:00:00" with 480 covers eight hours starting at 22:00.
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLibHandler == null) {
                    if (callback != null) {
                        callback.onFail(ErrorCode.IPC_DISCONNECT);
                    }
                    return;
                }
                try {
                    mLibHandler.setNotificationQuietHours(startTime, spanMinutes, new OperationIpcCallback(callback));
                } catch (RemoteException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFail(ErrorCode.IPC_DISCONNECT);
                    }
                }
            }
        });
    }

    public void removeNotificationQuietHours(final OperationCallback callback) {
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLibHandler == null) {
                    if (callback != null) {
                        callback.onFail(ErrorCode.IPC_DISCONNECT);
                    }
                    return;
                }
                try {
                    // Same bridge as the setter. A null callback is allowed because
                    // OperationIpcCallback checks it.
                    mLibHandler.removeNotificationQuietHours(new OperationIpcCallback(callback));
                } catch (RemoteException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFail(ErrorCode.IPC_DISCONNECT);
                    }
                }
            }
        });
    }

    public void getNotificationQuietHours(final GetNotificationQuietHoursCallback callback) {
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLibHandler == null) {
                    if (callback != null) {
                        callback.onFail(ErrorCode.IPC_DISCONNECT);
                    }
                    return;
                }
                try {
                    // Success carries two values, which is why this uses its own binder callback
                    // and callback class instead of ResultCallback.
                    mLibHandler.getNotificationQuietHours(new IGetNotificationQuietHoursCallback.Stub() {
                        @Override
                        public void onSuccess(String startTime, int spanMinutes) {
                            if (callback != null) {
                                callback.onCallback(startTime, spanMinutes);
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            if (callback != null) {
                                callback.onFail(errorCode);
                            }
                        }
                    });
                } catch (RemoteException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFail(ErrorCode.IPC_DISCONNECT);
                    }
                }
            }
        });
    }

    // ---------------------------------------------------------------- public services

    public void getPublicServiceList(ResultCallback<PublicServiceProfileList> callback) {
        mWorkHandler.post(new GetPublicServiceListTask(this, callback));
    }

    public void getPublicServiceProfile(Conversation.PublicServiceType type, String publicServiceId,
                                        ResultCallback<PublicServiceInfo> callback) {
        // The task takes the id before the type, the reverse of this method's parameters.
        mWorkHandler.post(new GetPublicServiceProfileTask(this, callback, publicServiceId, type));
    }

    public void searchPublicService(SearchType searchType, String keyword, ResultCallback<PublicServiceProfileList> callback) {
        // The task takes the keyword before the search type, the reverse of this method's
        // parameters.
        mWorkHandler.post(new SearchPublicServiceTask(this, callback, keyword, searchType));
    }

    /**
     * Search limited to one kind of public service.
     */
    public void searchPublicServiceByType(Conversation.PublicServiceType type, SearchType searchType, String keyword,
                                          ResultCallback<PublicServiceProfileList> callback) {
        // The single type becomes a one-element array holding its getValue(), so the by-ids search
        // covers only that kind.
        mWorkHandler.post(new SearchPublicServiceByIdsTask(this, callback, keyword, new int[]{type.getValue()}, searchType));
    }

    public void subscribePublicService(Conversation.PublicServiceType type, String publicServiceId, OperationCallback callback) {
        mWorkHandler.post(new SubscribePublicServiceTask(this, callback, publicServiceId, type));
    }

    public void unsubscribePublicService(Conversation.PublicServiceType type, String publicServiceId, OperationCallback callback) {
        mWorkHandler.post(new UnsubscribePublicServiceTask(this, callback, publicServiceId, type));
    }

    // ---------------------------------------------------------------- time

    /**
     * Server time minus local time, in milliseconds.
     */
    public long getDeltaTime() {
        // A one-element array serves as an out parameter the task can write to. It starts at 0, so
        // a result that misses the timeout is returned as 0.
        long[] deltaTimes = new long[1];
        CountDownLatch latch = new CountDownLatch(1);
        runAndWait(new GetDeltaTimeTask(this, deltaTimes, latch), latch);
        return deltaTimes[0];
    }

    // ---------------------------------------------------------------- callbacks

    /**
     * Binder callback of the quiet-hours setters: reports to an OperationCallback.
     */
    private static class OperationIpcCallback extends IOperationCallback.Stub {
        /**
         * May be null; both hooks then do nothing.
         */
        private final OperationCallback callback;

        OperationIpcCallback(OperationCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onComplete() {
            if (callback != null) {
                callback.onCallback();
            }
        }

        @Override
        public void onFailure(int errorCode) {
            if (callback != null) {
                callback.onFail(errorCode);
            }
        }
    }

    /**
     * Result of an operation that returns a value. The library calls the package hooks
     * (onCallback/onFail) from its threads; they hand the result to onSuccess/onError on the main
     * thread.
     */
    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);

        /**
         * Package hooks that library code calls on its own threads. Each one posts to the main
         * looper, so in this class onSuccess and onError always run on the main thread, unless a
         * subclass overrides the hooks.
         */
        void onCallback(final T t) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    onSuccess(t);
                }
            });
        }

        void onFail(final ErrorCode errorCode) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    onError(errorCode);
                }
            });
        }

        /**
         * For example, 22406 gives NOT_IN_GROUP, and a code missing from ErrorCode gives UNKNOWN.
         */
        void onFail(int errorCode) {
            onFail(ErrorCode.setValue(errorCode));
        }

        /**
         * Mutable holder that a waiter fills and the synchronous method reads after the latch.
         * countDown and await order the write before the read.
         */
        public static class Result<T> {
            public T t;
        }
    }

    /**
     * Result of an operation that only succeeds or fails.
     */
    public static abstract class Callback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);

        /**
         * Same posting to the main looper as ResultCallback, for operations that carry no value.
         */
        void onCallback() {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    onSuccess();
                }
            });
        }

        void onFail(int errorCode) {
            onFail(ErrorCode.setValue(errorCode));
        }

        void onFail(final ErrorCode errorCode) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    onError(errorCode);
                }
            });
        }
    }

    /**
     * OperationCallback and the blacklist callbacks add nothing to Callback. They only give each
     * operation its own type.
     */
    public static abstract class OperationCallback extends Callback {
    }

    public static abstract class AddToBlackCallback extends OperationCallback {
    }

    public static abstract class RemoveFromBlacklistCallback extends OperationCallback {
    }

    /**
     * onSuccess gets the connected user's id.
     */
    public static abstract class ConnectCallback extends ResultCallback<String> {
    }

    /**
     * onSuccess receives the list as a String array.
     */
    public static abstract class GetBlacklistCallback extends ResultCallback<String[]> {
    }

    /**
     * onSuccess gets the new discussion's id.
     */
    public static abstract class CreateDiscussionCallback extends ResultCallback<String> {
    }

    /**
     * Not a ResultCallback, since success carries two values. Its hooks post to the main thread
     * the same way.
     */
    public static abstract class GetNotificationQuietHoursCallback {
        public abstract void onSuccess(String startTime, int spanMinutes);

        public abstract void onError(ErrorCode errorCode);

        void onCallback(final String startTime, final int spanMinutes) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    onSuccess(startTime, spanMinutes);
                }
            });
        }

        void onFail(int errorCode) {
            onFail(ErrorCode.setValue(errorCode));
        }

        void onFail(final ErrorCode errorCode) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    onError(errorCode);
                }
            });
        }
    }

    /**
     * Result of a send: onSuccess(Object) gets the message id (an Integer) once the server took
     * the message, onError(Integer, ErrorCode) the id and the reason it failed.
     */
    public static abstract class SendMessageCallback extends ResultCallback {
        /**
         * The inherited one-argument onError is overridden empty below, so subclasses see only
         * failures sent through onFail(Integer, ErrorCode), which carries the message id.
         */
        public abstract void onError(Integer messageId, ErrorCode errorCode);

        @Override
        public void onError(ErrorCode errorCode) {
        }

        void onFail(final Integer messageId, final ErrorCode errorCode) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    onError(messageId, errorCode);
                }
            });
        }
    }

    /**
     * Result of a media upload: onSuccess(Object) gets the message whose content now carries the
     * remote URL.
     */
    public static abstract class UploadMediaCallback extends ResultCallback {
        /**
         * Declared on the raw ResultCallback, so onSuccess takes an Object. The one-argument
         * onError is empty, so failures must come through onFail(Message, ErrorCode).
         */
        public abstract void onError(Message message, ErrorCode errorCode);

        public abstract void onProgress(Message message, int progress);

        @Override
        public void onError(ErrorCode errorCode) {
        }

        void onFail(final Message message, final ErrorCode errorCode) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    onError(message, errorCode);
                }
            });
        }

        /**
         * Progress, like every hook here, is posted to the main thread and not delivered inline.
         */
        void onProgressCallback(final Message message, final int progress) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    onProgress(message, progress);
                }
            });
        }
    }

    /**
     * Steps of sendImageMessage: attached (stored), upload progress, then success or error.
     */
    public static abstract class SendImageMessageCallback extends ResultCallback<Message> {
        /**
         * Typed on Message, so onSuccess receives a Message. As in the other step callbacks, the
         * one-argument onError is empty, and failures must come through onFail(Message,
         * ErrorCode).
         */
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode errorCode);

        public abstract void onProgress(Message message, int progress);

        @Override
        public void onError(ErrorCode errorCode) {
        }

        /**
         * Posted like the other hooks, so onAttached runs on the main thread after the call
         * returns.
         */
        void onAttachedCallback(final Message message) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    onAttached(message);
                }
            });
        }

        void onFail(final Message message, final ErrorCode errorCode) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    onError(message, errorCode);
                }
            });
        }

        void onProgressCallback(final Message message, final int progress) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    onProgress(message, progress);
                }
            });
        }
    }

    /**
     * Result of a media download: onSuccess gets the local file path.
     */
    public static abstract class DownloadMediaCallback extends ResultCallback<String> {
        /**
         * Progress is passed through as the int received; no range is enforced here.
         */
        public abstract void onProgress(int progress);

        void onProgressCallback(final int progress) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    onProgress(progress);
                }
            });
        }
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface OnReceivePushMessageListener {
        boolean onReceivePushMessage(PushNotificationMessage message);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        /**
         * The ints are this enum's own codes, not the library codes setValue reads. Only CONNECTED
         * (0) and DISCONNECTED (2, through the fallback) map back to themselves; for example
         * NETWORK_UNAVAILABLE's -1 gives DISCONNECTED.
         */
        enum ConnectionStatus {
            NETWORK_UNAVAILABLE(-1, "Network is unavailable."),
            CONNECTED(0, "Connect Success."),
            CONNECTING(1, "Connecting"),
            DISCONNECTED(2, "Disconnected"),
            KICKED_OFFLINE_BY_OTHER_CLIENT(3, "Login on the other device, and be kicked offline."),
            TOKEN_INCORRECT(4, "Token incorrect."),
            SERVER_INVALID(5, "Server invalid.");

            private final int value;
            private final String message;

            ConnectionStatus(int value, String message) {
                this.value = value;
                this.message = message;
            }

            public int getValue() {
                return value;
            }

            public String getMessage() {
                return message;
            }

            /**
             * The status a library status code stands for: 0 connected, 33005 disconnected on
             * request, other codes as their error says.
             */
            public static ConnectionStatus setValue(int code) {
                // Checked in order, and the first match wins. Any code not listed falls to
                // DISCONNECTED, for example 34001, and CONNECTING and SERVER_INVALID are never
                // returned.
                if (code == 0) {
                    return CONNECTED;
                }
                if (code == ErrorCode.RC_NET_UNAVAILABLE.getValue()) {
                    return NETWORK_UNAVAILABLE;
                }
                if (code == ErrorCode.RC_DISCONN_KICK.getValue()) {
                    return KICKED_OFFLINE_BY_OTHER_CLIENT;
                }
                if (code == ErrorCode.RC_CONN_USER_OR_PASSWD_ERROR.getValue()) {
                    return TOKEN_INCORRECT;
                }
                return DISCONNECTED;
            }
        }
    }

    /**
     * Each constant pairs a library code with a short text. Codes must stay distinct, because
     * setValue returns the first match.
     */
    public enum ErrorCode {
        UNKNOWN(-1, "unknown"),
        /**
         * -2 is the code this client reports itself whenever the handler is missing or a binder
         * call throws.
         */
        IPC_DISCONNECT(-2, "IPC is not connected"),
        REJECTED_BY_BLACKLIST(405, "rejected by the receiver's blacklist"),
        NOT_IN_DISCUSSION(21406, "not in the discussion"),
        NOT_IN_GROUP(22406, "not in the group"),
        NOT_IN_CHATROOM(23406, "not in the chat room"),
        RC_NET_UNAVAILABLE(30002, "network unavailable"),
        RC_DISCONN_KICK(31010, "logged in on another device"),
        RC_CONN_USER_OR_PASSWD_ERROR(31004, "token incorrect"),
        RC_CONN_DISCONNECTED(33005, "disconnected"),
        NOT_CONNECTED(33001, "not connected"),
        PARAMETER_ERROR(33003, "parameter error"),
        NOT_FOUND(33004, "no such data"),
        RC_FILE_ERROR(34001, "file not found or not readable");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }

        public static ErrorCode setValue(int code) {
            // Linear scan over the fourteen constants, with a fresh values() array on each call.
            // Example: setValue(-1) finds UNKNOWN directly, and 12345 falls through to UNKNOWN as
            // well.
            for (ErrorCode errorCode : values()) {
                if (errorCode.value == code) {
                    return errorCode;
                }
            }
            return UNKNOWN;
        }

        public static ErrorCode valuesOf(int code) {
            // Alias of setValue, with the same UNKNOWN fallback.
            return setValue(code);
        }
    }

    public enum BlacklistStatus {
        EXIT_BLACK_LIST(0),
        NOT_EXIT_BLACK_LIST(1);

        private final int value;

        BlacklistStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static BlacklistStatus setValue(int code) {
            // Only 0 gives EXIT_BLACK_LIST. 1 and any other code, such as -1, give
            // NOT_EXIT_BLACK_LIST.
            return code == EXIT_BLACK_LIST.value ? EXIT_BLACK_LIST : NOT_EXIT_BLACK_LIST;
        }
    }

    public enum MediaType {
        IMAGE(1),
        AUDIO(2),
        VIDEO(3),
        /**
         * FILE uses 100, not the next number after VIDEO.
         */
        FILE(100);

        private final int value;

        MediaType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum SearchType {
        EXACT(0),
        FUZZY(1);

        private final int value;

        SearchType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum DiscussionInviteStatus {
        OPENED(0),
        CLOSED(1);

        private final int value;

        DiscussionInviteStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
