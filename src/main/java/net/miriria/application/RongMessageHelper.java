/*
 * Singleton that connects the Rong IM kit to the app: it answers user info lookups from the local
 * contact cache and reacts to connection, click, send and receive callbacks. init must run first,
 * and getInstance returns null until it does. registerListeners wires the receive, send and
 * connection callbacks. When a message comes from a new sender, a background thread posts to the
 * member-list endpoint through loadMemberList and stores result and members, then signals handler.
 * MemberInfoHandler then copies those members into the kit's user cache. Incoming messages also
 * set an unread flag in shared preferences, send broadcasts to visible screens, and post system
 * notifications under one shared id.
 */
package net.miriria.application;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.renrelor.exception.BaseException;
import com.renrelor.network.AbstractHttpRequest;
import com.renrelor.network.ApiCallback;

import io.rong.app.photo.PhotoCollectionsProvider;
import io.rong.imkit.PushNotificationManager;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.RongIM.ConversationBehaviorListener;
import io.rong.imkit.RongIM.ConversationListBehaviorListener;
import io.rong.imkit.RongIM.OnSendMessageListener;
import io.rong.imkit.RongIM.UserInfoProvider;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.RongIMClient.OnReceiveMessageListener;
import io.rong.imlib.RongIMClient.OnReceivePushMessageListener;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import io.rong.notification.PushNotificationMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.miriria.db.ContactCache;
import net.miriria.model.FriendModel;
import net.miriria.model.MemberInfoModel;
import net.miriria.model.ServiceResult;
import net.miriria.network.HttpUtils;
import net.miriria.util.JsonUtils;
import net.miriria.zhongyu.ContactsActivity;
import net.miriria.zhongyu.ConversationActivity;
import net.miriria.zhongyu.ConversationListActivity;
import net.miriria.zhongyu.FriendListActivity;
import net.miriria.zhongyu.MainActivity;
import net.miriria.zhongyu.MessageFragment;
import net.miriria.zhongyu.R;

import org.json.JSONException;

/**
 * One object implements all the kit listener interfaces, so each registration call passes this
 * same instance.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public final class RongMessageHelper implements Handler.Callback, ApiCallback,
        ConversationBehaviorListener,
        ConversationListBehaviorListener, OnSendMessageListener, UserInfoProvider, ConnectionStatusListener, OnReceiveMessageListener,
        OnReceivePushMessageListener {

    private static final String TAG = RongMessageHelper.class.getSimpleName();
    /**
     * Held for the life of the process through the static instance; used for preferences, the
     * contact database, broadcasts and activity intents.
     */
    private Context context;
    /**
     * Stays null until init runs; getInstance returns it as is, so callers before init get null.
     */
    private static RongMessageHelper instance;

    /**
     * Registering the provider here means it is set exactly once, when init first builds the
     * singleton.
     */
    private RongMessageHelper(Context context) {
        this.context = context;
        registerUserInfoProvider();
    }

    /**
     * Double-checked locking builds a single instance; later calls are ignored even with a
     * different context, so only the first context is kept.
     */
    public static void init(Context context) {
        if (instance == null)
            synchronized (RongMessageHelper.class) {
                if (instance == null)
                    instance = new RongMessageHelper(context);
                }
    }

    /**
     * Posts a notification that opens ContactsActivity and shows the accepted request's message
     * text; id 0 is shared with every other notify call here, so it replaces whatever notification
     * this class showed before.
     */
    private void showFriendAcceptedNotification(DeAgreedFriendRequestMessage msg) {
        Intent intent = new Intent(context, ContactsActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT makes matching PendingIntents reuse one entry
        // and take this intent's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(RongContext.getInstance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = null;

        notification = new Notification.Builder(RongContext.getInstance())
                .setLargeIcon(loadLargeIcon())
                .setSmallIcon(R.drawable.ic_launcher)
                .setTicker("同意了您的好友申请")//statusbar上的内容
                .setContentTitle("好友申请成功")//通知面板内容
                .setContentText(msg.getMessage())
                .setContentIntent(pendingIntent)//点击跳转内容
                .setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL).build();
        ((NotificationManager) RongContext.getInstance().getSystemService(RongContext.getInstance().NOTIFICATION_SERVICE)).notify(0, notification);
        Log.i("好友同意消息", "好友同意消息");
    }

    public static RongMessageHelper getInstance() {
        return instance;
    }

    private void registerUserInfoProvider() {
        RongIM.setUserInfoProvider(this, true);
    }

    /**
     * Loads the application's own icon and unwraps its bitmap for the large notification icon.
     */
    private Bitmap loadLargeIcon() {
        return ((BitmapDrawable) RongContext.getInstance().getApplicationInfo().loadIcon(RongContext.getInstance().getPackageManager())).getBitmap();
    }

    /**
     * Written by the background thread in loadMemberList and read by MemberInfoHandler once
     * message 0 arrives; both fields are set before that message is sent.
     */
    ServiceResult result = new ServiceResult();
    /**
     * Replaced whole on each successful parse; if parsing throws, the list from the previous load
     * stays while result already holds the new response.
     */
    List<MemberInfoModel> members = new ArrayList<>();

    /**
     * Blocking HTTP POST, so it is only started from MemberListLoadTask or MemberListReloadTask
     * threads; lastSenderId is sent as the member id parameter, so the fetch concerns the most
     * recent new sender.
     */
    final void loadMemberList() {
        Map<String, String> params = new HashMap<>();
        params.put("method", "getmemberlist");
        params.put("memberidstr", lastSenderId);
        result = HttpUtils.post("http://www.app-server.example/client/MemberShip.ashx", params);
        try {
            members = (List) JsonUtils.fromJson(result.getData(), List.class, MemberInfoModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent whether or not parsing succeeded, so the handler always runs and decides from
        // result's error flag whether to refresh the cache or log.
        handler.sendEmptyMessage(0);
    }

    /**
     * Makes this singleton the receive, send and connection listener, and replaces the private
     * chat input extensions with the photo and camera providers.
     */
    public void registerListeners() {
        Log.i("设置消息监听", "setOnReceiveMessageListener");
        RongIM.getInstance().getRongIMClient().setOnReceiveMessageListener(this);
        RongIM.getInstance().setSendMessageListener(this);
        RongIM.getInstance().getRongIMClient().setConnectionStatusListener(this);
        RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, new InputProvider.ExtendProvider[]{
                new PhotoCollectionsProvider(RongContext.getInstance()),
                new CameraInputProvider(RongContext.getInstance())
        });
    }

    /**
     * Linear scan of the cached contact table; for example userId "42" matches the FriendModel
     * whose id is "42" and returns its nickname and prefixed logo Uri, while an unknown id or
     * empty table returns null.
     */
    @Override
    public UserInfo getUserInfo(String userId) {
        ContactCache db = new ContactCache(context);
        List<FriendModel> friendlist = new ArrayList<>();
        // The query only runs when the table has rows; otherwise friendlist stays the empty list
        // and the method returns null.
        if (db.hasRows("contact")) {
            friendlist = db.queryFriends("contact");
            db.close();
        }

        if (friendlist != null && friendlist.size() > 0) {
            for (FriendModel model : friendlist) {
                if (model.getId().equals(userId)) {
                    UserInfo userInfo = new UserInfo(model.getId(), model.getNicheng(), Uri.parse("http://www.app-server.example/" + model.getNichenglogo()));
                    return userInfo;
                }
            }
        }

        return null;
    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }

    @Override
    public void onChanged(ConnectionStatus connectionStatus) {
        Log.d(TAG, "onChanged:" + connectionStatus);
        if (connectionStatus.getMessage().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED.getMessage())) {
            // The cast needs the application class to be BaseApplication.
            BaseApplication app = (BaseApplication) context.getApplicationContext();
            app.messageHandler.sendEmptyMessage(100);
        }
    }

    @Override
    public void onComplete(AbstractHttpRequest request, Object obj) {

    }

    @Override
    public void onFailure(AbstractHttpRequest request, BaseException error) {

    }

    @Override
    public boolean onConversationClick(Context context, View view, UIConversation conversation) {
        MessageContent messageContent = conversation.getMessageContent();
        if (messageContent instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) messageContent;
        } else if (messageContent instanceof ContactNotificationMessage) {//好友消息
            Log.e(TAG, "---onConversationClick--ContactNotificationMessage-");
            return true;
        }
        return false;
    }

    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation conversation) {
        return false;
    }

    @Override
    public boolean onMessageClick(Context context, View view, io.rong.imlib.model.Message message) {
        Log.e(TAG, "----onMessageClick");

        if (message.getContent() instanceof LocationMessage) {
            LocationMessage location = (LocationMessage) message.getContent();
        } else if (message.getContent() instanceof RichContentMessage) {
            RichContentMessage s = (RichContentMessage) message.getContent();
            Log.d("Begavior", "extra:" + s.getExtra());
        } else if (message.getContent() instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) message.getContent();
        }

        Log.d("Begavior", message.getObjectName() + ":" + message.getMessageId());
        return false;
    }

    @Override
    public boolean onMessageLinkClick(String s) {
        Log.e(TAG, "----onMessageLongClick:" + s);
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, io.rong.imlib.model.Message message) {
        Log.e(TAG, "----onMessageLongClick");
        return false;
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onReceivePushMessage(PushNotificationMessage pushNotificationMessage) {
        Log.d(TAG, "onReceived-onPushMessageArrive:" + pushNotificationMessage.getContent());
        PushNotificationManager.getInstance().onReceivePush(pushNotificationMessage);

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        pushNotificationMessage.getConversationType();

        Uri uri = null;

        uri = Uri.parse("rong://" + RongContext.getInstance().getPackageName()).buildUpon()
                .appendPath("conversationlist").build();

        intent.setData(uri);

        Log.d(TAG, "onPushMessageArrive-url:" + uri.toString());
        PendingIntent pendingIntent = PendingIntent.getActivity(RongContext.getInstance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = null;

        // The builder only runs on Honeycomb and later; on older releases notification stays null
        // when passed to notify.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            notification = new Notification.Builder(RongContext.getInstance())
                    .setLargeIcon(loadLargeIcon())
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setTicker("自定义 notification")//statusbar上的内容
                    .setContentTitle("自定义 title")//通知面板内容
                    .setContentText("这是 Content:" + pushNotificationMessage.getObjectName())
                    .setContentIntent(pendingIntent)//点击跳转内容
                    .setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL).build();
        }

        ((NotificationManager) RongContext.getInstance().getSystemService(RongContext.getInstance().NOTIFICATION_SERVICE)).notify(0, notification);
        return true;
    }

    /**
     * Sender of the last message that started a member load, and the id sent by loadMemberList; it
     * starts empty, so the first message with a sender always triggers a load.
     */
    String lastSenderId = "";

    @SuppressLint("NewApi")
    @Override
    public boolean onReceived(io.rong.imlib.model.Message message, int left) {
        MessageContent messageContent = message.getContent();
        if (messageContent != null && messageContent.getUserInfo() != null) {
            Log.i("个人信息", messageContent.getUserInfo().getUserId() + ">>" + messageContent.getUserInfo().getName() + ">>" + messageContent.getUserInfo().getPortraitUri());
            // A name containing "@" triggers a server fetch for the sender instead of caching the
            // attached info; other names go straight into the user cache.
            if (messageContent.getUserInfo().getName().contains("@")) {
                // Two messages in a row from "u1" start only one load thread, because the second
                // sees lastSenderId already equal to "u1".
                if (messageContent != null && !message.getSenderUserId().equals(lastSenderId)) {
                    lastSenderId = message.getSenderUserId();
                    new Thread(new MemberListLoadTask(this)).start();
                }
            } else {
                RongIM.getInstance().refreshUserInfoCache(messageContent.getUserInfo());
            }

        } else if (messageContent != null && !message.getSenderUserId().equals(lastSenderId)) {
            lastSenderId = message.getSenderUserId();
            new Thread(new MemberListReloadTask(this)).start();
        }

        // The unread flag is set for every received message, whatever its type or sender.
        SharedPreferences sharedPreferences = context.getSharedPreferences("TMZYZX", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("unread", true);
        editor.commit();

        // Broadcast with TAG 100 only while MainActivity reports itself resumed; the fragment
        // broadcast below is gated the same way by its visibility flag.
        if (MainActivity.resumed) {//发送广播
            Intent intent = new Intent("main");
            intent.putExtra("TAG", 100);
            context.sendBroadcast(intent);
        }
        if (MessageFragment.isVisible) {
            Intent intent = new Intent("FragmentPage3");
            intent.putExtra("TAG", 100);
            context.sendBroadcast(intent);
        }

        // Friend invitation info messages notify with their message text and open
        // FriendListActivity when tapped.
        if (messageContent instanceof InformationNotificationMessage) {
            InformationNotificationMessage informationNotificationMessage = (InformationNotificationMessage) messageContent;
            Log.d(TAG, "onReceived-InformationNotificationMessage:getExtra;" + informationNotificationMessage.getExtra());
            Log.d(TAG, "onReceived-InformationNotificationMessage:+getmessage:" + informationNotificationMessage.getMessage().toString());

            Intent intent = new Intent(context, FriendListActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(RongContext.getInstance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notification notification = null;

            notification = new Notification.Builder(RongContext.getInstance())
                    .setLargeIcon(loadLargeIcon())
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setTicker(informationNotificationMessage.getMessage().toString())//statusbar上的内容
                    .setContentTitle("好友邀请")//通知面板内容
                    .setContentText(informationNotificationMessage.getMessage().toString())
                    .setContentIntent(pendingIntent)//点击跳转内容
                    .setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL).build();

            ((NotificationManager) RongContext.getInstance().getSystemService(RongContext.getInstance().NOTIFICATION_SERVICE)).notify(0, notification);

        } else if (messageContent instanceof DeAgreedFriendRequestMessage) {
            DeAgreedFriendRequestMessage deAgreedFriendRequestMessage = (DeAgreedFriendRequestMessage) messageContent;
            Log.d(TAG, "onReceived-deAgreedFriendRequestMessage:" + deAgreedFriendRequestMessage.getMessage());
            showFriendAcceptedNotification(deAgreedFriendRequestMessage);
        } else {
            // Other content notifies only when neither the conversation list nor a conversation is
            // in the foreground, so open chats raise no notification.
            if (!ConversationListActivity.resumed && !ConversationActivity.isForeground) {

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);

                intent.setData(Uri.parse("rong://" + RongContext.getInstance().getPackageName()).buildUpon()
                        .appendPath("conversationlist").build());


                PendingIntent pendingIntent = PendingIntent.getActivity(RongContext.getInstance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                Notification notification = null;

                notification = new Notification.Builder(RongContext.getInstance())
                        .setLargeIcon(loadLargeIcon())
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setTicker("您有新的消息")//statusbar上的内容
                        .setContentTitle("会话消息")//通知面板内容
                        .setContentText("点击查看详细信息")
                        .setContentIntent(pendingIntent)//点击跳转内容
                        .setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL).build();

                ((NotificationManager) RongContext.getInstance().getSystemService(RongContext.getInstance().NOTIFICATION_SERVICE)).notify(0, notification);
            }
        }
        // Returns false for every message, whichever branch ran.
        return false;
    }

    /**
     * Target of the last outgoing message that was stamped with the user's own info; starts empty.
     */
    String lastTargetId = "";

    @Override
    public io.rong.imlib.model.Message onSend(io.rong.imlib.model.Message message) {
        if (message != null) {
            Log.i("发送信息", message.getTargetId() + ">>");
            // Own info is attached only when the target changes: sending to A, A, then B stamps
            // the first and third messages only.
            if (message.getTargetId() != null && !message.getTargetId().equals(lastTargetId)) {
                lastTargetId = message.getTargetId();
                SharedPreferences sharedPreferences = context.getSharedPreferences("TMZYZX", Context.MODE_PRIVATE);
                // Id, nickname and logo path come from shared preferences with "" as the default,
                // so a missing logo yields just the server prefix.
                UserInfo userInfo = new UserInfo(sharedPreferences.getString("id", ""), sharedPreferences.getString("nicheng", ""), Uri.parse("http://www.app-server.example/" + sharedPreferences.getString("nichenglogo", "")));
                message.getContent().setUserInfo(userInfo);
            }
        }
        // Returns the same message object, possibly with user info set, and the kit sends that.
        return message;
    }

    @Override
    public boolean onSent(io.rong.imlib.model.Message message, RongIM.SentMessageErrorCode errorCode) {
        if (message.getSentStatus() == io.rong.imlib.model.Message.SentStatus.FAILED) {
            if (errorCode == RongIM.SentMessageErrorCode.NOT_IN_CHATROOM) {
                //不在聊天室
            } else if (errorCode == RongIM.SentMessageErrorCode.NOT_IN_DISCUSSION) {
                //不在讨论组
            } else if (errorCode == RongIM.SentMessageErrorCode.NOT_IN_GROUP) {
                //不在群组
            } else if (errorCode == RongIM.SentMessageErrorCode.REJECTED_BY_BLACKLIST) {
                //你在对方的黑名单中
                Toast.makeText(context, "你在对方的黑名单中", Toast.LENGTH_SHORT).show();
            }
        }
        MessageContent messageContent = message.getContent();
        if (messageContent instanceof TextMessage) {//文本消息
            TextMessage textMessage = (TextMessage) messageContent;
            Log.d(TAG, "onSent-TextMessage:" + textMessage.getContent());
        } else if (messageContent instanceof ImageMessage) {//图片消息
            ImageMessage imageMessage = (ImageMessage) messageContent;
            Log.d(TAG, "onSent-ImageMessage:" + imageMessage.getRemoteUri());
        } else if (messageContent instanceof VoiceMessage) {//语音消息
            VoiceMessage voiceMessage = (VoiceMessage) messageContent;
            Log.d(TAG, "onSent-voiceMessage:" + voiceMessage.getUri().toString());
        } else if (messageContent instanceof RichContentMessage) {//图文消息
            RichContentMessage richContentMessage = (RichContentMessage) messageContent;
            Log.d(TAG, "onSent-RichContentMessage:" + richContentMessage.getContent());
        } else {
            Log.d(TAG, "onSent-其他消息，自己来判断处理");
        }

        return false;
    }

    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        Log.e(TAG, "----onUserPortraitClick");
        return false;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        Log.e(TAG, "----onUserPortraitLongClick");
        return true;
    }

    /**
     * Field initializers run before the constructor body, so this handler binds to the Looper of
     * the thread that calls init; that thread must have a Looper, or the Handler constructor
     * throws.
     */
    Handler handler = new MemberInfoHandler(this);
}
