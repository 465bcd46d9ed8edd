/*
 * Parcelable.Creator for the nested UserData.ClientInfo type. createFromParcel and newArray
 * forward to fromParcel and createArray, which call the ClientInfo(Parcel) constructor or allocate
 * an array of nulls.
 */
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

final class UserDataClientInfoCreator implements Parcelable.Creator<UserData.ClientInfo> {
    UserDataClientInfoCreator() {
    }

    public UserData.ClientInfo fromParcel(Parcel parcel) {
        return new UserData.ClientInfo(parcel);
    }

    public UserData.ClientInfo[] createArray(int length) {
        // A negative length throws NegativeArraySizeException.
        return new UserData.ClientInfo[length];
    }

    @Override
    public UserData.ClientInfo createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }

    @Override
    public UserData.ClientInfo[] newArray(int length) {
        return createArray(length);
    }
}
