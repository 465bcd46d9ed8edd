/*
 * One node of a menu tree: id, name, url, an int type and a list of child items. Parceling is
 * recursive, because each item writes its children as a typed list and reads them back with this
 * class's own CREATOR.
 */
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of a public service's menu: a link (url) or a command (id) with optional sub-items.
 */
public class PublicServiceMenuItem implements Parcelable {
    public static final Parcelable.Creator<PublicServiceMenuItem> CREATOR = new PublicServiceMenuItemCreator();

    private String id;
    private String name;
    private String url;
    /**
     * The type int is stored and parceled as given. Nothing in this class interprets it.
     */
    private int type;
    private List<PublicServiceMenuItem> subMenuItems;

    public PublicServiceMenuItem(String id, String name, String url, int type, List<PublicServiceMenuItem> subMenuItems) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.type = type;
        this.subMenuItems = subMenuItems;
    }

    public PublicServiceMenuItem(Parcel in) {
        id = in.readString();
        name = in.readString();
        url = in.readString();
        type = in.readInt();
        subMenuItems = new ArrayList<PublicServiceMenuItem>();
        // Each child is rebuilt by this same CREATOR, so nested levels of any depth are restored
        // in the order they were written.
        in.readTypedList(subMenuItems, CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeInt(type);
        dest.writeTypedList(subMenuItems);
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

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    public List<PublicServiceMenuItem> getSubMenuItems() {
        return subMenuItems;
    }
}
