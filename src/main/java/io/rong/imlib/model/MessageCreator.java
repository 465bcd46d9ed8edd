/*
 * Parcelable.Creator for Message. createFromParcel and newArray forward to fromParcel and
 * createArray, which call Message(Parcel) or allocate an array of nulls.
 */
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

final class MessageCreator implements Parcelable.Creator<Message> {
    MessageCreator() {
    }

    public Message fromParcel(Parcel parcel) {
        return new Message(parcel);
    }

    public Message[] createArray(int length) {
        // A negative length throws NegativeArraySizeException.
        return new Message[length];
    }

    @Override
    public Message createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }

    @Override
    public Message[] newArray(int length) {
        return createArray(length);
    }
}
