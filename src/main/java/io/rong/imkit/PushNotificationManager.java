package io.rong.imkit;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.rong.notification.PushNotificationMessage;

/**
 * Shows a push notice in the status bar; a tap opens its conversation (or the conversation list
 * when the notice names none).
 */
public class PushNotificationManager {

    /**
     * All notices share this id, so each new notice replaces the one still shown.
     */
    static final int NOTIFICATION_ID = 2000;

    private static PushNotificationManager sInstance;

    public static synchronized PushNotificationManager getInstance() {
        if (sInstance == null)
            sInstance = new PushNotificationManager();
        return sInstance;
    }

    public void onReceivePush(PushNotificationMessage message) {
        RongContext context = RongContext.getInstance();
        Uri.Builder uri = Uri.parse("rong://" + context.getPackageName()).buildUpon();
        if (message.getTargetId() != null && message.getConversationType() != null
                && message.getConversationType() != io.rong.imlib.model.Conversation.ConversationType.NONE) {
            uri.appendPath("conversation").appendPath(message.getConversationType().getName())
                    .appendQueryParameter("targetId", message.getTargetId());
        } else {
            uri.appendPath("conversationlist");
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                new Intent(Intent.ACTION_VIEW, uri.build()),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Each fallback is used only when the one before it is null.
        String title = message.getPushTitle() != null ? message.getPushTitle()
                : message.getSenderName() != null ? message.getSenderName()
                : context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        // setAutoCancel removes the notice once it is tapped.
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(message.getContent())
                .setContentIntent(pendingIntent)
                .setAutoCancel(true).build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, notification);
    }
}
