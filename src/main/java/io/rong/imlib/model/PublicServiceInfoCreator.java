/*
 * Parcelable.Creator for PublicServiceInfo. The overridden methods forward to fromParcel and
 * createArray, which call the PublicServiceInfo(Parcel) constructor or allocate a null-filled
 * array of the requested size.
 */
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PublicServiceInfoCreator implements Parcelable.Creator<PublicServiceInfo> {
    PublicServiceInfoCreator() {
    }

    public PublicServiceInfo fromParcel(Parcel parcel) {
        return new PublicServiceInfo(parcel);
    }

    public PublicServiceInfo[] createArray(int length) {
        // A negative length throws NegativeArraySizeException.
        return new PublicServiceInfo[length];
    }

    @Override
    public PublicServiceInfo createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }

    @Override
    public PublicServiceInfo[] newArray(int length) {
        return createArray(length);
    }
}
