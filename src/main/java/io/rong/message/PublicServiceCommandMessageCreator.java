/*
 * Android unmarshals PublicServiceCommandMessage through this Creator.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

final class PublicServiceCommandMessageCreator implements Parcelable.Creator<PublicServiceCommandMessage> {
    public PublicServiceCommandMessage createMessage(Parcel source) {
        // How many values are read, and in what order, is decided by the message's Parcel
        // constructor, not here.
        return new PublicServiceCommandMessage(source);
    }

    public PublicServiceCommandMessage[] newMessageArray(int size) {
        // The length equals size exactly, and the elements are null.
        return new PublicServiceCommandMessage[size];
    }

    @Override
    public PublicServiceCommandMessage createFromParcel(Parcel source) {
        return createMessage(source);
    }

    @Override
    public PublicServiceCommandMessage[] newArray(int size) {
        return newMessageArray(size);
    }
}
