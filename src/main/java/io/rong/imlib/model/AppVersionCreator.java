/*
 * Parcelable.Creator for AppVersion. The interface methods delegate to fromParcel and createArray,
 * which call the AppVersion(Parcel) constructor or allocate a null-filled array.
 */
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AppVersionCreator implements Parcelable.Creator<AppVersion> {
    AppVersionCreator() {
    }

    public AppVersion fromParcel(Parcel parcel) {
        return new AppVersion(parcel);
    }

    public AppVersion[] createArray(int length) {
        // A negative length throws NegativeArraySizeException.
        return new AppVersion[length];
    }

    @Override
    public AppVersion createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }

    @Override
    public AppVersion[] newArray(int length) {
        return createArray(length);
    }
}
