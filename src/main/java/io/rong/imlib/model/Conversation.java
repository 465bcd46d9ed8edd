/*
 * Holds one conversation's data as a mutable bean and carries it across process boundaries as a
 * Parcelable. The Parcel constructor reads the fields in exactly the order writeToParcel writes
 * them. Nullable enums travel as an int, with -1 meaning null, and are turned back into constants
 * by each enum's setValue lookup. obtain builds a bare instance from type, target id and title,
 * and the setters fill in the rest. The nested enums map stored integer codes to constants and
 * return a default constant when a code matches none.
 */
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One conversation (type + target id) with its latest message, unread count, draft and
 * notification setting.
 */
public class Conversation implements Parcelable {
    /**
     * Parcel consumers rebuild Conversation instances on the receiving side through this creator.
     */
    public static final Parcelable.Creator<Conversation> CREATOR = new ConversationCreator();

    private ConversationType conversationType;
    private String targetId;
    private String conversationTitle;
    private String portraitUrl;
    private boolean isTop;
    private int unreadMessageCount;
    private Message.ReceivedStatus receivedStatus;
    private Message.SentStatus sentStatus;
    private long receivedTime;
    private long sentTime;
    private String objectName;
    private String senderUserId;
    private String senderUserName;
    private int latestMessageId;
    private MessageContent latestMessage;
    private String draft;
    private ConversationNotificationStatus notificationStatus;

    public Conversation() {
    }

    /**
     * Reads in the same order writeToParcel writes. A field added, removed or moved in only one of
     * the two methods makes every later field read from the wrong position.
     */
    public Conversation(Parcel in) {
        int type = in.readInt();
        // -1 restores null. A non-negative code that matches no constant becomes PRIVATE through
        // setValue; for example, 42 gives PRIVATE.
        conversationType = type < 0 ? null : ConversationType.setValue(type);
        targetId = in.readString();
        conversationTitle = in.readString();
        portraitUrl = in.readString();
        // Booleans travel as 1 or 0, and only 1 reads back as true.
        isTop = in.readInt() == 1;
        unreadMessageCount = in.readInt();
        // A ReceivedStatus is always built here, so a conversation written with a null status
        // comes back with a status whose flag is 0 rather than null.
        receivedStatus = new Message.ReceivedStatus(in.readInt());
        int sent = in.readInt();
        // -1 restores null. Other codes go through SentStatus.setValue, which turns unknown ones
        // into SENDING.
        sentStatus = sent < 0 ? null : Message.SentStatus.setValue(sent);
        receivedTime = in.readLong();
        sentTime = in.readLong();
        objectName = in.readString();
        senderUserId = in.readString();
        senderUserName = in.readString();
        latestMessageId = in.readInt();
        // The latest message is nested as a Parcelable and its class is resolved with this class's
        // loader. A null written by writeParcelable reads back as null.
        latestMessage = in.readParcelable(Conversation.class.getClassLoader());
        draft = in.readString();
        int status = in.readInt();
        // -1 restores null. Unknown non-negative codes become NOTIFY.
        notificationStatus = status < 0 ? null : ConversationNotificationStatus.setValue(status);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null enum is written as -1 so the reader can tell it apart from real codes, which are
        // all zero or greater.
        dest.writeInt(conversationType == null ? -1 : conversationType.getValue());
        dest.writeString(targetId);
        dest.writeString(conversationTitle);
        dest.writeString(portraitUrl);
        dest.writeInt(isTop ? 1 : 0);
        dest.writeInt(unreadMessageCount);
        // A null received status is written as 0, meaning no bits set.
        dest.writeInt(receivedStatus == null ? 0 : receivedStatus.getFlag());
        dest.writeInt(sentStatus == null ? -1 : sentStatus.getValue());
        dest.writeLong(receivedTime);
        dest.writeLong(sentTime);
        dest.writeString(objectName);
        dest.writeString(senderUserId);
        dest.writeString(senderUserName);
        dest.writeInt(latestMessageId);
        dest.writeParcelable(latestMessage, flags);
        dest.writeString(draft);
        dest.writeInt(notificationStatus == null ? -1 : notificationStatus.getValue());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only type, target id and title are set. Counts, ids and times stay 0, the boolean stays
     * false, and the other references stay null.
     */
    public static Conversation obtain(ConversationType type, String targetId, String title) {
        Conversation conversation = new Conversation();
        conversation.setConversationType(type);
        conversation.setTargetId(targetId);
        conversation.setConversationTitle(title);
        return conversation;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getConversationTitle() {
        return conversationTitle;
    }

    public void setConversationTitle(String conversationTitle) {
        this.conversationTitle = conversationTitle;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean isTop) {
        this.isTop = isTop;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public Message.ReceivedStatus getReceivedStatus() {
        return receivedStatus;
    }

    public void setReceivedStatus(Message.ReceivedStatus receivedStatus) {
        this.receivedStatus = receivedStatus;
    }

    public Message.SentStatus getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(Message.SentStatus sentStatus) {
        this.sentStatus = sentStatus;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public String getSenderUserName() {
        return senderUserName;
    }

    public void setSenderUserName(String senderUserName) {
        this.senderUserName = senderUserName;
    }

    public int getLatestMessageId() {
        return latestMessageId;
    }

    public void setLatestMessageId(int latestMessageId) {
        this.latestMessageId = latestMessageId;
    }

    public MessageContent getLatestMessage() {
        return latestMessage;
    }

    public void setLatestMessage(MessageContent latestMessage) {
        this.latestMessage = latestMessage;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public ConversationNotificationStatus getNotificationStatus() {
        return notificationStatus;
    }

    public void setNotificationStatus(ConversationNotificationStatus notificationStatus) {
        this.notificationStatus = notificationStatus;
    }

    /**
     * Conversation kinds. getName() upper-cased gives the constant's name back, so a name taken
     * from a URI path segment can be parsed with valueOf(name.toUpperCase()).
     */
    public enum ConversationType {
        NONE(0, "none"),
        PRIVATE(1, "private"),
        DISCUSSION(2, "discussion"),
        GROUP(3, "group"),
        CHATROOM(4, "chatroom"),
        CUSTOMER_SERVICE(5, "customer_service"),
        SYSTEM(6, "system"),
        APP_PUBLIC_SERVICE(7, "app_public_service"),
        PUBLIC_SERVICE(8, "public_service");

        private final int value;
        private final String name;

        ConversationType(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

        /**
         * Linear search over values(). A code with no match returns PRIVATE instead of null or an
         * exception, so this lookup never yields null.
         */
        public static ConversationType setValue(int code) {
            for (ConversationType type : values()) {
                if (type.value == code) {
                    return type;
                }
            }
            return PRIVATE;
        }
    }

    public enum ConversationNotificationStatus {
        DO_NOT_DISTURB(0),
        NOTIFY(1);

        private final int value;

        ConversationNotificationStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * An unknown code falls back to NOTIFY; for example, 5 gives NOTIFY.
         */
        public static ConversationNotificationStatus setValue(int code) {
            for (ConversationNotificationStatus status : values()) {
                if (status.value == code) {
                    return status;
                }
            }
            return NOTIFY;
        }
    }

    /**
     * Codes 7 and 8 equal those of ConversationType.APP_PUBLIC_SERVICE and PUBLIC_SERVICE, which
     * lets PublicServiceInfo map one onto the other by value.
     */
    public enum PublicServiceType {
        APP_PUBLIC_SERVICE(7),
        PUBLIC_SERVICE(8);

        private final int value;

        PublicServiceType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Unknown codes, including 0, return PUBLIC_SERVICE.
         */
        public static PublicServiceType setValue(int code) {
            for (PublicServiceType type : values()) {
                if (type.value == code) {
                    return type;
                }
            }
            return PUBLIC_SERVICE;
        }
    }
}
