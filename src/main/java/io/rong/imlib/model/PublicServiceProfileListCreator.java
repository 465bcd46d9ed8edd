/*
 * Parcelable.Creator for PublicServiceProfileList. createFromParcel and newArray forward to
 * fromParcel and createArray, which call the PublicServiceProfileList(Parcel) constructor or
 * allocate an array of nulls.
 */
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PublicServiceProfileListCreator implements Parcelable.Creator<PublicServiceProfileList> {
    PublicServiceProfileListCreator() {
    }

    public PublicServiceProfileList fromParcel(Parcel parcel) {
        // The constructor must consume values in the same order they were written into the parcel.
        return new PublicServiceProfileList(parcel);
    }

    public PublicServiceProfileList[] createArray(int length) {
        return new PublicServiceProfileList[length];
    }

    @Override
    public PublicServiceProfileList createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }

    @Override
    public PublicServiceProfileList[] newArray(int length) {
        return createArray(length);
    }
}
