/*
 * Carries only an extra string and the sender's user info, as JSON bytes through encode and the
 * byte constructor and through a Parcel. With no constructor taking values, an instance comes only
 * from decoding or unparceling.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ends a customer-service conversation (not stored).
 */
@MessageTag(value = "RC:SpMsg", flag = MessageTag.NONE)
public class SuspendMessage extends MessageContent {

    public static final Parcelable.Creator<SuspendMessage> CREATOR = new SuspendMessageCreator();

    private String extra;

    public SuspendMessage(byte[] bytes) {
        JSONObject json = MessageJson.parse(bytes);
        // A missing "extra" key leaves extra null, and a missing "user" object gives
        // parseJsonToUserInfo null.
        extra = json.optString("extra", null);
        setUserInfo(parseJsonToUserInfo(json.optJSONObject("user")));
    }

    public SuspendMessage(Parcel in) {
        extra = in.readString();
        setUserInfo(MessageJson.readUser(in));
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // A null extra is left out of the JSON by putOpt.
            json.putOpt("extra", extra);
            json.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return MessageJson.bytes(json);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order the Parcel constructor reads: extra, then user.
        dest.writeString(extra);
        MessageJson.writeUser(dest, getUserInfo());
    }
}
