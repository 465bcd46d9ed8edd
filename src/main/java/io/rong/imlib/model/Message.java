/*
 * A mutable message record built empty through obtain, from a native message, or from a Parcel.
 * setContent ties body and object name together by reading the content class's MessageTag.
 * writeToParcel and the Parcel constructor share a fixed field order and use -1 for null enums.
 * The nested enums and ReceivedStatus translate stored ints: MessageDirection and SentStatus fall
 * back to a default on unknown codes, and ReceivedStatus keeps a bit set.
 */
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.NativeObject;

/**
 * One stored or transmitted message: where it belongs, who sent it, its statuses and times, and
 * its content with the content's object name.
 */
public class Message implements Parcelable {
    public static final Parcelable.Creator<Message> CREATOR = new MessageCreator();

    private Conversation.ConversationType conversationType;
    private String targetId;
    private int messageId;
    private MessageDirection messageDirection;
    private String senderUserId;
    private ReceivedStatus receivedStatus;
    private SentStatus sentStatus;
    private long receivedTime;
    private long sentTime;
    private String objectName;
    private MessageContent content;
    private String extra;

    public Message() {
    }

    public Message(NativeObject.Message msg) {
        // An unknown native type code becomes PRIVATE.
        conversationType = Conversation.ConversationType.setValue(msg.getConversationType());
        targetId = msg.getTargetId();
        messageId = msg.getMessageId();
        // The native direction is a boolean. true means the message was received, and false means
        // it was sent.
        messageDirection = msg.getMessageDirection() ? MessageDirection.RECEIVE : MessageDirection.SEND;
        senderUserId = msg.getSenderUserId();
        // The native read status is used directly as the ReceivedStatus bit flags.
        receivedStatus = new ReceivedStatus(msg.getReadStatus());
        sentStatus = SentStatus.setValue(msg.getSentStatus());
        receivedTime = msg.getReceivedTime();
        sentTime = msg.getSentTime();
        objectName = msg.getObjectName();
        // Content is not set by this constructor and stays null. objectName is copied from the
        // native record as is.
        extra = msg.getExtra();
    }

    public Message(Parcel in) {
        int type = in.readInt();
        conversationType = type < 0 ? null : Conversation.ConversationType.setValue(type);
        targetId = in.readString();
        messageId = in.readInt();
        int direction = in.readInt();
        // -1 restores null. Any other code goes through MessageDirection.setValue.
        messageDirection = direction < 0 ? null : MessageDirection.setValue(direction);
        senderUserId = in.readString();
        // Always builds a ReceivedStatus, so a null status written as 0 comes back as flag 0.
        receivedStatus = new ReceivedStatus(in.readInt());
        int sent = in.readInt();
        sentStatus = sent < 0 ? null : SentStatus.setValue(sent);
        receivedTime = in.readLong();
        sentTime = in.readLong();
        objectName = in.readString();
        // Content is a nested Parcelable whose concrete subclass is resolved with this class's
        // loader. A null content stays null.
        content = in.readParcelable(Message.class.getClassLoader());
        extra = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(conversationType == null ? -1 : conversationType.getValue());
        dest.writeString(targetId);
        dest.writeInt(messageId);
        // A null direction is written as -1, which the reader turns back into null.
        dest.writeInt(messageDirection == null ? -1 : messageDirection.getValue());
        dest.writeString(senderUserId);
        dest.writeInt(receivedStatus == null ? 0 : receivedStatus.getFlag());
        dest.writeInt(sentStatus == null ? -1 : sentStatus.getValue());
        dest.writeLong(receivedTime);
        dest.writeLong(sentTime);
        dest.writeString(objectName);
        // writeParcelable records the content's class name along with it, which the reader needs
        // to pick the right subclass creator.
        dest.writeParcelable(content, flags);
        dest.writeString(extra);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A new outgoing message; the object name comes from the content's MessageTag.
     */
    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.setTargetId(targetId);
        message.setConversationType(type);
        // Goes through setContent, not a field assignment, so objectName is filled from the
        // content's tag.
        message.setContent(content);
        return message;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(Conversation.ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public void setMessageDirection(MessageDirection messageDirection) {
        this.messageDirection = messageDirection;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public ReceivedStatus getReceivedStatus() {
        return receivedStatus;
    }

    public void setReceivedStatus(ReceivedStatus receivedStatus) {
        this.receivedStatus = receivedStatus;
    }

    public SentStatus getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(SentStatus sentStatus) {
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
        // A value set here is replaced by the next setContent call whose content carries a
        // MessageTag.
        this.objectName = objectName;
    }

    public MessageContent getContent() {
        return content;
    }

    /**
     * Also takes the object name from the content's MessageTag when it has one.
     */
    public void setContent(MessageContent content) {
        this.content = content;
        if (content != null) {
            // The tag is read by reflection from the runtime class. Content without the
            // annotation, or null content, leaves objectName unchanged.
            MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
            if (tag != null) {
                objectName = tag.value();
            }
        }
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public enum MessageDirection {
        SEND(1),
        RECEIVE(2);

        private final int value;

        MessageDirection(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static MessageDirection setValue(int code) {
            // Only 2 maps to RECEIVE. Any other code, for example 0, gives SEND.
            return code == RECEIVE.value ? RECEIVE : SEND;
        }
    }

    public enum SentStatus {
        SENDING(10),
        FAILED(20),
        SENT(30),
        RECEIVED(40),
        READ(50),
        DESTROYED(60);

        private final int value;

        SentStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * An unknown code falls back to SENDING; for example, 35 gives SENDING.
         */
        public static SentStatus setValue(int code) {
            for (SentStatus status : values()) {
                if (status.value == code) {
                    return status;
                }
            }
            return SENDING;
        }
    }

    /**
     * Read / listened / downloaded bits of a received message.
     */
    public static class ReceivedStatus {
        /**
         * Bit masks within flag. A flag of 5 is READ|DOWNLOADED, so isRead and isDownload are true
         * and isListened is false.
         */
        private static final int READ = 1;
        private static final int LISTENED = 2;
        private static final int DOWNLOADED = 4;

        private int flag;

        public ReceivedStatus(int flag) {
            this.flag = flag;
        }

        public int getFlag() {
            return flag;
        }

        public boolean isRead() {
            return (flag & READ) == READ;
        }

        public void setRead() {
            // The setters only OR bits in. No method here clears a bit once it is set.
            flag |= READ;
        }

        public boolean isListened() {
            return (flag & LISTENED) == LISTENED;
        }

        public void setListened() {
            flag |= LISTENED;
        }

        public boolean isDownload() {
            return (flag & DOWNLOADED) == DOWNLOADED;
        }

        public void setDownload() {
            flag |= DOWNLOADED;
        }
    }
}
