package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Content of a message whose object name is not registered; it keeps the raw bytes.
 */
public class UnknownMessage extends MessageContent {
    public static final Parcelable.Creator<UnknownMessage> CREATOR = new UnknownMessageCreator();

    private byte[] data;

    public UnknownMessage(byte[] data) {
        // Kept as received. encode() returns this same array, so the body is passed on unchanged.
        this.data = data;
    }

    public UnknownMessage(Parcel in) {
        this.data = in.createByteArray();
    }

    @Override
    public byte[] encode() {
        return data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the raw bytes go into the parcel; userInfo is not carried.
        dest.writeByteArray(data);
    }
}
