/*
 * Creator that Android uses to rebuild RichContentItem objects from a Parcel, forwarding to
 * createMessage and newMessageArray.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

final class RichContentItemCreator implements Parcelable.Creator<RichContentItem> {
    public RichContentItem createMessage(Parcel source) {
        return new RichContentItem(source);
    }

    public RichContentItem[] newMessageArray(int size) {
        // Negative sizes are clamped, so a size of -3 yields an empty array instead of throwing
        // NegativeArraySizeException.
        return new RichContentItem[Math.max(size, 0)];
    }

    @Override
    public RichContentItem createFromParcel(Parcel source) {
        return createMessage(source);
    }

    @Override
    public RichContentItem[] newArray(int size) {
        return newMessageArray(size);
    }
}
