/*
 * Creator used when a LocationMessage is read from a Parcel: createFromParcel hands the Parcel to
 * createMessage, which invokes LocationMessage's Parcel constructor, and newArray allocates
 * through newMessageArray.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

final class LocationMessageCreator implements Parcelable.Creator<LocationMessage> {
    public LocationMessage createMessage(Parcel source) {
        return new LocationMessage(source);
    }

    public LocationMessage[] newMessageArray(int size) {
        return new LocationMessage[size];
    }

    @Override
    public LocationMessage createFromParcel(Parcel source) {
        return createMessage(source);
    }

    @Override
    public LocationMessage[] newArray(int size) {
        return newMessageArray(size);
    }
}
