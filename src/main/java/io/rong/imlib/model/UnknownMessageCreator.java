/*
 * Parcelable.Creator for UnknownMessage. The overridden methods forward to fromParcel and
 * createArray, which call UnknownMessage(Parcel) or allocate a null-filled array of the requested
 * size.
 */
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

final class UnknownMessageCreator implements Parcelable.Creator<UnknownMessage> {
    UnknownMessageCreator() {
    }

    public UnknownMessage fromParcel(Parcel parcel) {
        return new UnknownMessage(parcel);
    }

    public UnknownMessage[] createArray(int length) {
        // A negative length throws NegativeArraySizeException.
        return new UnknownMessage[length];
    }

    @Override
    public UnknownMessage createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }

    @Override
    public UnknownMessage[] newArray(int length) {
        return createArray(length);
    }
}
