/*
 * Restores ProfileNotificationMessage objects from Parcel data. Android's Parcelable machinery
 * calls the two overridden methods, which only forward to createMessage and newMessageArray, so
 * construction and array allocation each live in one place.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

final class ProfileNotificationMessageCreator implements Parcelable.Creator<ProfileNotificationMessage>{
    public ProfileNotificationMessage createMessage(Parcel source) {
        return new ProfileNotificationMessage(source);
    }

    public ProfileNotificationMessage[] newMessageArray(int size) {
        return new ProfileNotificationMessage[size];
    }

    @Override
    public ProfileNotificationMessage createFromParcel(Parcel source) {
        return createMessage(source);
    }

    @Override
    public ProfileNotificationMessage[] newArray(int size) {
        return newMessageArray(size);
    }
}
