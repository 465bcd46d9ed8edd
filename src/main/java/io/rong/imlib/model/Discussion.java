/*
 * Models a discussion built directly, from a native info record, or from a Parcel. It writes
 * itself back to a Parcel in the same field order the Parcel constructor reads. The native
 * constructor turns an invite-status int and a newline-joined member string into the boolean and
 * the list kept here.
 */
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.NativeObject;

/**
 * A discussion (ad-hoc group chat): id, name, creator, members and whether members may invite.
 */
public class Discussion implements Parcelable {
    public static final Parcelable.Creator<Discussion> CREATOR = new DiscussionCreator();

    private String id;
    private String name;
    private String creatorId;
    private boolean isOpen;
    private List<String> memberIdList;

    public Discussion(String id, String name, String creatorId, boolean isOpen, List<String> memberIdList) {
        this.id = id;
        this.name = name;
        this.creatorId = creatorId;
        this.isOpen = isOpen;
        this.memberIdList = memberIdList;
    }

    public Discussion(NativeObject.DiscussionInfo info) {
        this.id = info.getDiscussionId();
        this.name = info.getDiscussionName();
        this.creatorId = info.getAdminId();
        // Invite status 0 makes the discussion open. Any other value gives false.
        this.isOpen = info.getInviteStatus() == 0;
        this.memberIdList = new ArrayList<String>();
        // Member ids arrive as one newline-separated string; for example, "u1\nu2" gives [u1, u2].
        // A null or empty string gives an empty list, and String.split drops trailing empty
        // pieces.
        String members = info.getUserIds();
        if (members != null && members.length() > 0) {
            for (String member : members.split("\n")) {
                memberIdList.add(member);
            }
        }
    }

    public Discussion(Parcel in) {
        id = in.readString();
        name = in.readString();
        creatorId = in.readString();
        // 1 reads back as true. Any other int is false, matching the 1/0 that writeToParcel
        // writes.
        isOpen = in.readInt() == 1;
        memberIdList = new ArrayList<String>();
        in.readStringList(memberIdList);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(creatorId);
        dest.writeInt(isOpen ? 1 : 0);
        dest.writeStringList(memberIdList);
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

    public void setName(String name) {
        this.name = name;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    /**
     * Returns the held list itself, so a caller that changes it changes this discussion's members.
     */
    public List<String> getMemberIdList() {
        return memberIdList;
    }
}
