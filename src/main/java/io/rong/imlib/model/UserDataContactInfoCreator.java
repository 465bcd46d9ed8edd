/*
 * Parcelable.Creator for the nested UserData.ContactInfo type. createFromParcel and newArray
 * forward to fromParcel and createArray, which call the ContactInfo(Parcel) constructor or
 * allocate an array of nulls.
 */
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

final class UserDataContactInfoCreator implements Parcelable.Creator<UserData.ContactInfo> {
    UserDataContactInfoCreator() {
    }

    public UserData.ContactInfo fromParcel(Parcel parcel) {
        return new UserData.ContactInfo(parcel);
    }

    public UserData.ContactInfo[] createArray(int length) {
        // A negative length throws NegativeArraySizeException.
        return new UserData.ContactInfo[length];
    }

    @Override
    public UserData.ContactInfo createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }

    @Override
    public UserData.ContactInfo[] newArray(int length) {
        return createArray(length);
    }
}
