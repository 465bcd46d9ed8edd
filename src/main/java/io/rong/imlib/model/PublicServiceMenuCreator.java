/*
 * Parcelable.Creator for PublicServiceMenu. The overridden methods forward to fromParcel and
 * createArray, which call the PublicServiceMenu(Parcel) constructor or allocate a null-filled
 * array of the requested size.
 */
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PublicServiceMenuCreator implements Parcelable.Creator<PublicServiceMenu> {
    PublicServiceMenuCreator() {
    }

    public PublicServiceMenu fromParcel(Parcel parcel) {
        return new PublicServiceMenu(parcel);
    }

    public PublicServiceMenu[] createArray(int length) {
        // A negative length throws NegativeArraySizeException.
        return new PublicServiceMenu[length];
    }

    @Override
    public PublicServiceMenu createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }

    @Override
    public PublicServiceMenu[] newArray(int length) {
        return createArray(length);
    }
}
