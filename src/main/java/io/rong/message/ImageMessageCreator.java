/*
 * Lets Android rebuild ImageMessage objects from a Parcel. The two Creator overrides only forward
 * to createMessage and newMessageArray, so all field reading happens in ImageMessage's Parcel
 * constructor.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

final class ImageMessageCreator implements Parcelable.Creator<ImageMessage> {

    public ImageMessage createMessage(Parcel source) {
        return new ImageMessage(source);
    }

    public ImageMessage[] newMessageArray(int size) {
        return new ImageMessage[size];
    }

    @Override
    public ImageMessage createFromParcel(Parcel source) {
        return createMessage(source);
    }

    @Override
    public ImageMessage[] newArray(int size) {
        return newMessageArray(size);
    }
}
