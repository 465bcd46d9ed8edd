/*
 * An unchangeable public service profile built directly or from a Parcel, with its menu nested as
 * a Parcelable. The service type travels as its int code. getConversationType converts that type
 * to the ConversationType with the same code.
 */
package io.rong.imlib.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Profile of a public service account: id, type, name, portrait, introduction, menu and whether
 * the current user follows it.
 */
public class PublicServiceInfo implements Parcelable {
    public static final Parcelable.Creator<PublicServiceInfo> CREATOR = new PublicServiceInfoCreator();

    private String targetId;
    private Conversation.PublicServiceType publicServiceType;
    private String name;
    private Uri portraitUri;
    private String introduction;
    private boolean isFollow;
    private PublicServiceMenu menu;

    public PublicServiceInfo(String targetId, Conversation.PublicServiceType publicServiceType, String name,
                             Uri portraitUri, String introduction, boolean isFollow, PublicServiceMenu menu) {
        this.targetId = targetId;
        this.publicServiceType = publicServiceType;
        this.name = name;
        this.portraitUri = portraitUri;
        this.introduction = introduction;
        this.isFollow = isFollow;
        this.menu = menu;
    }

    public PublicServiceInfo(Parcel in) {
        targetId = in.readString();
        // setValue never returns null, so a type written as 0 because it was null reads back as
        // PUBLIC_SERVICE.
        publicServiceType = Conversation.PublicServiceType.setValue(in.readInt());
        name = in.readString();
        String portrait = in.readString();
        portraitUri = portrait == null ? null : Uri.parse(portrait);
        introduction = in.readString();
        isFollow = in.readInt() == 1;
        // The menu is resolved with PublicServiceMenu's class loader. A null menu written by
        // writeParcelable stays null.
        menu = in.readParcelable(PublicServiceMenu.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(targetId);
        // A null type is written as 0, a code no PublicServiceType constant has.
        dest.writeInt(publicServiceType == null ? 0 : publicServiceType.getValue());
        dest.writeString(name);
        dest.writeString(portraitUri == null ? null : portraitUri.toString());
        dest.writeString(introduction);
        dest.writeInt(isFollow ? 1 : 0);
        dest.writeParcelable(menu, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTargetId() {
        return targetId;
    }

    public Conversation.PublicServiceType getPublicServiceType() {
        return publicServiceType;
    }

    /**
     * The conversation type a chat with this service uses.
     */
    public Conversation.ConversationType getConversationType() {
        // Maps by the shared code: APP_PUBLIC_SERVICE (7) gives
        // ConversationType.APP_PUBLIC_SERVICE and PUBLIC_SERVICE (8) gives
        // ConversationType.PUBLIC_SERVICE.
        return Conversation.ConversationType.setValue(publicServiceType.getValue());
    }

    public String getName() {
        return name;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }

    public String getIntroduction() {
        return introduction;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public PublicServiceMenu getMenu() {
        return menu;
    }
}
