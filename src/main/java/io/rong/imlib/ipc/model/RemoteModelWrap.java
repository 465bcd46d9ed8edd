/*
 * Wraps one Parcelable so it crosses a Parcel with its concrete class recorded. writeToParcel puts
 * the class name (null when there is no content) before the content, and the Parcel constructor
 * reads them back in that same order.
 */
package io.rong.imlib.ipc.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries one Parcelable model through a binder callback; on a parcel it writes the content's
 * class name first so the reading side can pick the class.
 */
public class RemoteModelWrap implements Parcelable {
    public static final Parcelable.Creator<RemoteModelWrap> CREATOR = new Parcelable.Creator<RemoteModelWrap>() {
        @Override
        public RemoteModelWrap createFromParcel(Parcel source) {
            return new RemoteModelWrap(source);
        }

        @Override
        public RemoteModelWrap[] newArray(int size) {
            return new RemoteModelWrap[size];
        }
    };

    private final Parcelable content;

    public RemoteModelWrap(Parcelable content) {
        this.content = content;
    }

    public RemoteModelWrap(Parcel in) {
        String className = in.readString();
        Parcelable read = null;
        // A null name means the writer wrote no content after it, so nothing more is read.
        if (className != null) {
            try {
                // The named class's own loader lets readParcelable find that class; an unknown
                // class leaves content null.
                read = in.readParcelable(Class.forName(className).getClassLoader());
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        this.content = read;
    }

    public Parcelable getContent() {
        return content;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content == null ? null : content.getClass().getName());
        if (content != null) {
            dest.writeParcelable(content, flags);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
