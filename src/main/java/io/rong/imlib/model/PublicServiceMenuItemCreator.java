/*
 * Parcelable.Creator for PublicServiceMenuItem. createFromParcel and newArray forward to
 * fromParcel and createArray, which call the PublicServiceMenuItem(Parcel) constructor or allocate
 * an array of nulls.
 */
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PublicServiceMenuItemCreator implements Parcelable.Creator<PublicServiceMenuItem> {
    PublicServiceMenuItemCreator() {
    }

    public PublicServiceMenuItem fromParcel(Parcel parcel) {
        // The constructor must read values in the same order they were written into the parcel.
        return new PublicServiceMenuItem(parcel);
    }

    public PublicServiceMenuItem[] createArray(int length) {
        return new PublicServiceMenuItem[length];
    }

    @Override
    public PublicServiceMenuItem createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }

    @Override
    public PublicServiceMenuItem[] newArray(int length) {
        return createArray(length);
    }
}
