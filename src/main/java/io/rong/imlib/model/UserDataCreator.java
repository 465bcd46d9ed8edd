/*
 * Parcelable.Creator for UserData. The interface methods forward to fromParcel and createArray,
 * which call UserData(Parcel) or allocate an array of nulls.
 */
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

final class UserDataCreator implements Parcelable.Creator<UserData> {
    UserDataCreator() {
    }

    public UserData fromParcel(Parcel parcel) {
        return new UserData(parcel);
    }

    public UserData[] createArray(int length) {
        // A negative length throws NegativeArraySizeException.
        return new UserData[length];
    }

    @Override
    public UserData createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }

    @Override
    public UserData[] newArray(int length) {
        return createArray(length);
    }
}
