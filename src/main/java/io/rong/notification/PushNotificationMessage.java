/*
 * Turns the extras of a push broadcast into an immutable value: each field is final and set once
 * in the constructor. Only the conversation type and the received time are parsed; every other
 * field is a string copied as it stands, null when its key is absent.
 */
package io.rong.notification;

import android.os.Bundle;

import io.rong.imlib.model.Conversation;

/**
 * A push notice as the push service broadcasts it: which conversation, the message type, who sent
 * it and the text to show.
 */
public class PushNotificationMessage {

    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final String targetUserName;
    private final String objectName;
    private final String senderId;
    private final String senderName;
    private final String pushTitle;
    private final String pushContent;
    private final long receivedTime;

    /**
     * From the extras of the push broadcast (channelType, channelId, channelName, objectName,
     * fromUserId, fromUserName, title, content, receivedTime).
     */
    public PushNotificationMessage(Bundle extras) {
        // extras must be non-null. Without channelType the type stays NONE; a number such as "1"
        // goes through setValue(1), and other text is upper-cased and looked up by constant name,
        // so "abc" becomes valueOf("ABC").
        String channelType = extras.getString("channelType");
        Conversation.ConversationType type = Conversation.ConversationType.NONE;
        if (channelType != null) {
            try {
                type = Conversation.ConversationType.setValue(Integer.parseInt(channelType));
            } catch (NumberFormatException e) {
                type = Conversation.ConversationType.valueOf(channelType.toUpperCase());
            }
        }
        conversationType = type;
        targetId = extras.getString("channelId");
        targetUserName = extras.getString("channelName");
        objectName = extras.getString("objectName");
        senderId = extras.getString("fromUserId");
        senderName = extras.getString("fromUserName");
        pushTitle = extras.getString("title");
        pushContent = extras.getString("content");
        // A missing, null or empty receivedTime gives 0; otherwise the text must be a decimal
        // long, so "1500" gives 1500.
        receivedTime = extras.getString("receivedTime", "").isEmpty() ? 0 : Long.parseLong(extras.getString("receivedTime"));
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetUserName() {
        return targetUserName;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public String getContent() {
        return pushContent;
    }
}
