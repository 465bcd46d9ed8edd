/*
 * Rebuilds CommandNotificationMessage objects from a Parcel when Android unmarshals them. The
 * overridden Creator methods delegate to createMessage, which calls the message's Parcel
 * constructor, and to newMessageArray, which allocates a null-filled array.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

final class CommandNotificationMessageCreator implements Parcelable.Creator<CommandNotificationMessage> {
    public CommandNotificationMessage createMessage(Parcel source) {
        return new CommandNotificationMessage(source);
    }

    public CommandNotificationMessage[] newMessageArray(int size) {
        return new CommandNotificationMessage[size];
    }

    @Override
    public CommandNotificationMessage createFromParcel(Parcel source) {
        return createMessage(source);
    }

    @Override
    public CommandNotificationMessage[] newArray(int size) {
        return newMessageArray(size);
    }
}
