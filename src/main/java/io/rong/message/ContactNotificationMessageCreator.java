/*
 * Supplies the Parcelable.Creator that turns a Parcel back into a ContactNotificationMessage.
 * createFromParcel and newArray forward to public helpers, and the order in which fields are read
 * from the Parcel is decided by the message's Parcel constructor.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

final class ContactNotificationMessageCreator implements Parcelable.Creator<ContactNotificationMessage> {
    public ContactNotificationMessage createMessage(Parcel source) {
        return new ContactNotificationMessage(source);
    }

    public ContactNotificationMessage[] newMessageArray(int size) {
        return new ContactNotificationMessage[size];
    }

    @Override
    public ContactNotificationMessage createFromParcel(Parcel source) {
        return createMessage(source);
    }

    @Override
    public ContactNotificationMessage[] newArray(int size) {
        return newMessageArray(size);
    }
}
