/*
 * Wraps a list of public service profiles for passing across processes. Each profile is written as
 * a typed list entry and rebuilt with PublicServiceInfo.CREATOR, so the order is preserved.
 */
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A list of public service profiles, as returned by list and search.
 */
public class PublicServiceProfileList implements Parcelable {
    public static final Parcelable.Creator<PublicServiceProfileList> CREATOR = new PublicServiceProfileListCreator();

    private ArrayList<PublicServiceInfo> publicServiceData;

    public PublicServiceProfileList(ArrayList<PublicServiceInfo> publicServiceData) {
        this.publicServiceData = publicServiceData;
    }

    public PublicServiceProfileList(Parcel in) {
        publicServiceData = new ArrayList<PublicServiceInfo>();
        // Reads into a fresh ArrayList, which must pair with the writeTypedList call in
        // writeToParcel.
        in.readTypedList(publicServiceData, PublicServiceInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(publicServiceData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the held list itself, so changes made by a caller are visible through this object.
     */
    public ArrayList<PublicServiceInfo> getPublicServiceData() {
        return publicServiceData;
    }
}
