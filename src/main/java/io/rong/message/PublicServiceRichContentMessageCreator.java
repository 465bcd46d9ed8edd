/*
 * Parcelable.Creator for PublicServiceRichContentMessage whose overrides delegate to createMessage
 * and newMessageArray.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

final class PublicServiceRichContentMessageCreator implements Parcelable.Creator<PublicServiceRichContentMessage> {
    public PublicServiceRichContentMessage createMessage(Parcel source) {
        // Builds the message straight from the Parcel, so any read failure comes from the
        // message's constructor.
        return new PublicServiceRichContentMessage(source);
    }

    public PublicServiceRichContentMessage[] newMessageArray(int size) {
        // Array slots start null.
        return new PublicServiceRichContentMessage[size];
    }

    @Override
    public PublicServiceRichContentMessage createFromParcel(Parcel source) {
        return createMessage(source);
    }

    @Override
    public PublicServiceRichContentMessage[] newArray(int size) {
        return newMessageArray(size);
    }
}
