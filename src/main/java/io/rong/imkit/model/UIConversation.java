/*
 * Holds what the conversation list shows for one row. Type, target id and the aggregated flag are
 * fixed at construction and identify the row. Title, icon uri, last message content, unread count
 * and time are set afterwards and can change. No field is checked or derived, so anything not yet
 * set reads as null or zero.
 */
package io.rong.imkit.model;

import android.net.Uri;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

/**
 * A row of the conversation list: one conversation, or all conversations of an aggregated type.
 */
public class UIConversation {

    /**
     * The three final fields are the row's identity and cannot change after construction.
     */
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final boolean aggregated;
    /**
     * Null until setUIConversationTitle is called.
     */
    private String title;
    private Uri portrait;
    private MessageContent messageContent;
    /**
     * Stored exactly as given, with no range check.
     */
    private int unreadCount;
    /**
     * Stored as given; the class neither sorts nor compares by it.
     */
    private long time;

    public UIConversation(Conversation.ConversationType type, String targetId, boolean aggregated) {
        this.conversationType = type;
        this.targetId = targetId;
        this.aggregated = aggregated;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationTargetId() {
        return targetId;
    }

    /**
     * True for the row standing for all conversations of its type.
     */
    public boolean isAggregated() {
        return aggregated;
    }

    public String getUIConversationTitle() {
        return title;
    }

    public void setUIConversationTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the value stored by setIconUrl; the field and the accessors name the same value.
     */
    public Uri getIconUrl() {
        return portrait;
    }

    public void setIconUrl(Uri portrait) {
        this.portrait = portrait;
    }

    public MessageContent getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(MessageContent content) {
        this.messageContent = content;
    }

    public int getUnReadMessageCount() {
        return unreadCount;
    }

    public void setUnReadMessageCount(int count) {
        this.unreadCount = count;
    }

    public long getUIConversationTime() {
        return time;
    }

    public void setUIConversationTime(long time) {
        this.time = time;
    }
}
