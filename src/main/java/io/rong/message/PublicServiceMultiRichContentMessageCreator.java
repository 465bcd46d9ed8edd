/*
 * Creator that rebuilds PublicServiceMultiRichContentMessage objects from a Parcel and allocates
 * typed arrays of them, as Android's Parcelable contract requires.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

final class PublicServiceMultiRichContentMessageCreator implements Parcelable.Creator<PublicServiceMultiRichContentMessage> {

    public PublicServiceMultiRichContentMessage createMessage(Parcel source) {
        return new PublicServiceMultiRichContentMessage(source);
    }

    public PublicServiceMultiRichContentMessage[] newMessageArray(int size) {
        return new PublicServiceMultiRichContentMessage[size];
    }

    @Override
    public PublicServiceMultiRichContentMessage createFromParcel(Parcel source) {
        return createMessage(source);
    }

    @Override
    public PublicServiceMultiRichContentMessage[] newArray(int size) {
        // Unlike RichContentItemCreator, this does not clamp the size, so a negative size fails
        // with NegativeArraySizeException.
        return newMessageArray(size);
    }
}
