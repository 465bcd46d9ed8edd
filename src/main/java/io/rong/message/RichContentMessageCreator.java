/*
 * Rebuilds RichContentMessage objects when Android reads them from a Parcel. The overridden
 * createFromParcel and newArray defer to createMessage, which runs the message's Parcel
 * constructor, and to newMessageArray.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

final class RichContentMessageCreator implements Parcelable.Creator<RichContentMessage> {
    public RichContentMessage createMessage(Parcel source) {
        return new RichContentMessage(source);
    }

    public RichContentMessage[] newMessageArray(int size) {
        return new RichContentMessage[size];
    }

    @Override
    public RichContentMessage createFromParcel(Parcel source) {
        return createMessage(source);
    }

    @Override
    public RichContentMessage[] newArray(int size) {
        return newMessageArray(size);
    }
}
