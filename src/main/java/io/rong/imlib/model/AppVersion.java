package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The IM library version an app on the device runs, compared by the push service to pick the
 * app that hosts the shared push connection.
 */
public class AppVersion implements Parcelable {
    public static final Parcelable.Creator<AppVersion> CREATOR = new AppVersionCreator();

    private String appId;
    private String packageName;
    private int version;

    /**
     * No argument is checked; null strings are written and read back as null.
     */
    public AppVersion(String appId, String packageName, int version) {
        this.appId = appId;
        this.packageName = packageName;
        this.version = version;
    }

    /**
     * Reads must follow writeToParcel's order: appId, packageName, version.
     */
    public AppVersion(Parcel in) {
        appId = in.readString();
        packageName = in.readString();
        version = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change in field order here must be matched in the Parcel constructor.
        dest.writeString(appId);
        dest.writeString(packageName);
        dest.writeInt(version);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAppId() {
        return appId;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getVersion() {
        return version;
    }
}
