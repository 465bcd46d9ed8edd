/*
 * Parcelable.Creator for HandshakeMessage: Android's unmarshalling calls createFromParcel and
 * newArray, which delegate to createMessage (the message's Parcel constructor) and newMessageArray
 * (a plain array of the requested length).
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

final class HandshakeMessageCreator implements Parcelable.Creator<HandshakeMessage> {
    public HandshakeMessage createMessage(Parcel source) {
        return new HandshakeMessage(source);
    }

    public HandshakeMessage[] newMessageArray(int size) {
        return new HandshakeMessage[size];
    }

    @Override
    public HandshakeMessage createFromParcel(Parcel source) {
        return createMessage(source);
    }

    @Override
    public HandshakeMessage[] newArray(int size) {
        return newMessageArray(size);
    }
}
