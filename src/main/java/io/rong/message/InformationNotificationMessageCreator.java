/*
 * Turns Parcel data back into InformationNotificationMessage objects and sizes arrays of them for
 * Android's Parcelable framework.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

final class InformationNotificationMessageCreator implements Parcelable.Creator<InformationNotificationMessage> {
    public InformationNotificationMessage createMessage(Parcel source) {
        return new InformationNotificationMessage(source);
    }

    public InformationNotificationMessage[] newMessageArray(int size) {
        // The returned array holds nulls; a negative size throws NegativeArraySizeException, since
        // the size is not clamped here.
        return new InformationNotificationMessage[size];
    }

    @Override
    public InformationNotificationMessage createFromParcel(Parcel source) {
        return createMessage(source);
    }

    @Override
    public InformationNotificationMessage[] newArray(int size) {
        return newMessageArray(size);
    }

}
