/*
 * Parcelable.Creator for the nested UserData.PersonalInfo type. createFromParcel and newArray
 * forward to fromParcel and createArray, which call the PersonalInfo(Parcel) constructor or
 * allocate an array of nulls.
 */
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

final class UserDataPersonalInfoCreator implements Parcelable.Creator<UserData.PersonalInfo> {
    UserDataPersonalInfoCreator() {
    }

    public UserData.PersonalInfo fromParcel(Parcel parcel) {
        // The constructor must read values in the order they were written.
        return new UserData.PersonalInfo(parcel);
    }

    public UserData.PersonalInfo[] createArray(int length) {
        return new UserData.PersonalInfo[length];
    }

    @Override
    public UserData.PersonalInfo createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }

    @Override
    public UserData.PersonalInfo[] newArray(int length) {
        return createArray(length);
    }
}
