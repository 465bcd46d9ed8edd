/*
 * Wraps the top-level list of menu items and parcels it as a typed list, each item written by its
 * own writeToParcel. Reading goes through PublicServiceMenuItem.CREATOR, so items come back in the
 * order they were written.
 */
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu shown under a public service conversation.
 */
public class PublicServiceMenu implements Parcelable {
    public static final Parcelable.Creator<PublicServiceMenu> CREATOR = new PublicServiceMenuCreator();

    private List<PublicServiceMenuItem> menuItems;

    public PublicServiceMenu(List<PublicServiceMenuItem> menuItems) {
        this.menuItems = menuItems;
    }

    public PublicServiceMenu(Parcel in) {
        menuItems = new ArrayList<PublicServiceMenuItem>();
        // Reads into a fresh ArrayList, which must pair with the writeTypedList call in
        // writeToParcel.
        in.readTypedList(menuItems, PublicServiceMenuItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(menuItems);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<PublicServiceMenuItem> getMenuItems() {
        return menuItems;
    }
}
