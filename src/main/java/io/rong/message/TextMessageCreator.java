/*
 * Recreates TextMessage objects from a Parcel and allocates TextMessage arrays, with the Creator
 * overrides simply forwarding to createMessage and newMessageArray.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

final class TextMessageCreator implements Parcelable.Creator<TextMessage> {
    public TextMessage createMessage(Parcel source) {
        return new TextMessage(source);
    }

    public TextMessage[] newMessageArray(int size) {
        return new TextMessage[size];
    }

    @Override
    public TextMessage createFromParcel(Parcel source) {
        return createMessage(source);
    }

    @Override
    public TextMessage[] newArray(int size) {
        return newMessageArray(size);
    }
}
