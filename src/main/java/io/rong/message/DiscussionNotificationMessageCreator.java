/*
 * Unmarshals DiscussionNotificationMessage instances for Android's Parcelable system by passing
 * the Parcel to the message's own constructor.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

final class DiscussionNotificationMessageCreator implements Parcelable.Creator<DiscussionNotificationMessage> {
    public DiscussionNotificationMessage createMessage(Parcel source) {
        return new DiscussionNotificationMessage(source);
    }

    public DiscussionNotificationMessage[] newMessageArray(int size) {
        // Android reaches this through newArray; the slots start null, and a negative size throws
        // NegativeArraySizeException.
        return new DiscussionNotificationMessage[size];
    }

    @Override
    public DiscussionNotificationMessage createFromParcel(Parcel source) {
        return createMessage(source);
    }

    @Override
    public DiscussionNotificationMessage[] newArray(int size) {
        return newMessageArray(size);
    }
}
