/*
 * Parcelable.Creator for Discussion. The interface methods forward to fromParcel and createArray,
 * which use the Discussion(Parcel) constructor or allocate a null-filled array.
 */
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

final class DiscussionCreator implements Parcelable.Creator<Discussion> {
    DiscussionCreator() {
    }

    public Discussion fromParcel(Parcel parcel) {
        return new Discussion(parcel);
    }

    public Discussion[] createArray(int length) {
        // A negative length throws NegativeArraySizeException.
        return new Discussion[length];
    }

    @Override
    public Discussion createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }

    @Override
    public Discussion[] newArray(int length) {
        return createArray(length);
    }
}
