/*
 * Parcelable.Creator for Conversation. createFromParcel and newArray only forward to fromParcel
 * and createArray, which build a Conversation from the parcel or allocate an array of nulls.
 */
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ConversationCreator implements Parcelable.Creator<Conversation> {
    ConversationCreator() {
    }

    public Conversation fromParcel(Parcel parcel) {
        return new Conversation(parcel);
    }

    public Conversation[] createArray(int length) {
        // A negative length throws NegativeArraySizeException.
        return new Conversation[length];
    }

    @Override
    public Conversation createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }

    @Override
    public Conversation[] newArray(int length) {
        return createArray(length);
    }
}
