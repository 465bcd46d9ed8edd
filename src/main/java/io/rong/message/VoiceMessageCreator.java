/*
 * Lets Android's Parcelable system restore VoiceMessage objects: createFromParcel passes the
 * Parcel to VoiceMessage's constructor via createMessage, and newArray returns a null-filled array
 * via newMessageArray.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

final class VoiceMessageCreator implements Parcelable.Creator<VoiceMessage> {
    public VoiceMessage createMessage(Parcel source) {
        return new VoiceMessage(source);
    }

    public VoiceMessage[] newMessageArray(int size) {
        return new VoiceMessage[size];
    }

    @Override
    public VoiceMessage createFromParcel(Parcel source) {
        return createMessage(source);
    }

    @Override
    public VoiceMessage[] newArray(int size) {
        return newMessageArray(size);
    }
}
