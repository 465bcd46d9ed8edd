/*
 * A persisted RongIM message that carries a friend id and a display text, and it moves in two
 * forms. encode() and the byte[] constructor turn it into UTF-8 JSON and back, using the keys
 * friendId, message and user. writeToParcel, the Parcel constructor and CREATOR pass it inside
 * Android. The parcel holds just the two strings and not the user info.
 */
package net.miriria.application;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/**
 * The app's own message "friend request accepted": who accepted and the text shown.
 */
@MessageTag(value = "DE:AgreedFriendRequest", flag = MessageTag.ISPERSISTED)
public class DeAgreedFriendRequestMessage extends MessageContent {

    /**
     * Android rebuilds the message from a Parcel through this creator, which hands off to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<DeAgreedFriendRequestMessage> CREATOR = new Parcelable.Creator<DeAgreedFriendRequestMessage>() {
        @Override
        public DeAgreedFriendRequestMessage createFromParcel(Parcel source) {
            return new DeAgreedFriendRequestMessage(source);
        }

        @Override
        public DeAgreedFriendRequestMessage[] newArray(int size) {
            return new DeAgreedFriendRequestMessage[size];
        }
    };

    private String friendId;
    private String message;

    public DeAgreedFriendRequestMessage(String friendId, String message) {
        this.friendId = friendId;
        this.message = message;
    }

    /**
     * Reads the JSON that encode() writes. A missing key leaves its field null because null is
     * passed to optString as the fallback, and a missing "user" object passes null to
     * parseJsonToUserInfo. Malformed JSON or a bad charset is only logged, so the message keeps
     * whatever fields were set before the error.
     */
    public DeAgreedFriendRequestMessage(byte[] bytes) {
        try {
            JSONObject json = new JSONObject(new String(bytes, "UTF-8"));
            friendId = json.optString("friendId", null);
            message = json.optString("message", null);
            setUserInfo(parseJsonToUserInfo(json.optJSONObject("user")));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the two strings in the order writeToParcel wrote them. Changing one order without the
     * other would swap friendId and message.
     */
    public DeAgreedFriendRequestMessage(Parcel in) {
        friendId = in.readString();
        message = in.readString();
    }

    /**
     * putOpt skips null values, so a null friendId or message is left out of the JSON and read
     * back as null. Encoding failures become IllegalStateException instead of an empty payload.
     */
    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("friendId", friendId);
            json.putOpt("message", message);
            json.putOpt("user", getJSONUserInfo());
            return json.toString().getBytes("UTF-8");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(friendId);
        dest.writeString(message);
    }

    public String getMessage() {
        return message;
    }
}
