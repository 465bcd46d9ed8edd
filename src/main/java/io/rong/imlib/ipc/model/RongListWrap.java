/*
 * Makes a list of Parcelables parcelable by writing the element class name before the list. obtain
 * builds one for sending, and the Parcel constructor rebuilds it, using that class's loader to
 * read the elements.
 */
package io.rong.imlib.ipc.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of one Parcelable type, made Parcelable so it can travel inside RemoteModelWrap.
 */
public class RongListWrap implements Parcelable {
    public static final Parcelable.Creator<RongListWrap> CREATOR = new Parcelable.Creator<RongListWrap>() {
        @Override
        public RongListWrap createFromParcel(Parcel source) {
            return new RongListWrap(source);
        }

        @Override
        public RongListWrap[] newArray(int size) {
            return new RongListWrap[size];
        }
    };

    private final List list;
    private final Class<?> type;

    private RongListWrap(List list, Class<?> type) {
        this.list = list;
        this.type = type;
    }

    RongListWrap(Parcel in) {
        Class<?> read = null;
        try {
            // If the name matches no known class, type stays null and the list is read with a null
            // class loader.
            read = Class.forName(in.readString());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        this.type = read;
        this.list = new ArrayList();
        in.readList(list, read == null ? null : read.getClassLoader());
    }

    public static RongListWrap obtain(List<? extends Parcelable> list, Class<?> type) {
        return new RongListWrap(list, type);
    }

    public List getList() {
        return list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must be written before the list, since the reading constructor takes the name first;
        // type must be non-null here.
        dest.writeString(type.getName());
        dest.writeList(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
