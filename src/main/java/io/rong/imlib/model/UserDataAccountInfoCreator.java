/*
 * Parcelable.Creator for the nested UserData.AccountInfo type. createFromParcel and newArray
 * forward to fromParcel and createArray, which call the AccountInfo(Parcel) constructor or
 * allocate an array of nulls.
 */
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

final class UserDataAccountInfoCreator implements Parcelable.Creator<UserData.AccountInfo> {
    UserDataAccountInfoCreator() {
    }

    public UserData.AccountInfo fromParcel(Parcel parcel) {
        return new UserData.AccountInfo(parcel);
    }

    public UserData.AccountInfo[] createArray(int length) {
        // A negative length throws NegativeArraySizeException.
        return new UserData.AccountInfo[length];
    }

    @Override
    public UserData.AccountInfo createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }

    @Override
    public UserData.AccountInfo[] newArray(int length) {
        return createArray(length);
    }
}
