/*
 * Recreates GroupNotificationMessage objects from a Parcel. createFromParcel routes to
 * createMessage and newArray routes to newMessageArray, so changing either helper changes what
 * Android's unmarshalling produces, and the helpers can also be called directly.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

final class GroupNotificationMessageCreator implements Parcelable.Creator<GroupNotificationMessage> {
    public GroupNotificationMessage createMessage(Parcel source) {
        return new GroupNotificationMessage(source);
    }

    public GroupNotificationMessage[] newMessageArray(int size) {
        return new GroupNotificationMessage[size];
    }

    @Override
    public GroupNotificationMessage createFromParcel(Parcel source) {
        return createMessage(source);
    }

    @Override
    public GroupNotificationMessage[] newArray(int size) {
        return newMessageArray(size);
    }
}
