/*
 * Parcelable.Creator for SuspendMessage. Android calls createFromParcel and newArray, and both
 * delegate to helpers that either call SuspendMessage's Parcel constructor or allocate an array of
 * the requested length with null slots.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

final class SuspendMessageCreator implements Parcelable.Creator<SuspendMessage> {
    public SuspendMessage createMessage(Parcel source) {
        return new SuspendMessage(source);
    }

    public SuspendMessage[] newMessageArray(int size) {
        return new SuspendMessage[size];
    }

    @Override
    public SuspendMessage createFromParcel(Parcel source) {
        return createMessage(source);
    }

    @Override
    public SuspendMessage[] newArray(int size) {
        return newMessageArray(size);
    }
}
