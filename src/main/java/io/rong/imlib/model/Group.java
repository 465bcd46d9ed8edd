/*
 * An unchangeable group record (id, name, portrait Uri) that crosses process boundaries as a
 * Parcelable. Its anonymous creator hands each Parcel to the Parcel constructor, which reads
 * fields in the order writeToParcel writes them.
 */
package io.rong.imlib.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A group the current user belongs to, as handed to syncGroup.
 */
public class Group implements Parcelable {
    public static final Parcelable.Creator<Group> CREATOR = new Parcelable.Creator<Group>() {
        @Override
        public Group createFromParcel(Parcel source) {
            return new Group(source);
        }

        @Override
        public Group[] newArray(int size) {
            return new Group[size];
        }
    };

    private String id;
    private String name;
    private Uri portraitUri;

    public Group(String id, String name, Uri portraitUri) {
        this.id = id;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public Group(Parcel in) {
        id = in.readString();
        name = in.readString();
        // The Uri travels as its string form. A null string restores a null Uri, so the round trip
        // keeps a missing portrait as null.
        String portrait = in.readString();
        portraitUri = portrait == null ? null : Uri.parse(portrait);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(portraitUri == null ? null : portraitUri.toString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }
}
