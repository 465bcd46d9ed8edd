/*
 * Information-line content holding a message text and an extra string plus an optional user,
 * convertible to UTF-8 JSON and to a Parcel. Either string may be null: encode leaves null ones
 * out through putOpt, and the byte constructor reads missing keys back as null. The Parcel form is
 * message, extra, then the user block, read back in the same order.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A grey information line in a conversation.
 */
@MessageTag(value = "RC:InfoNtf", flag = MessageTag.ISPERSISTED)
public class InformationNotificationMessage extends MessageContent {

    public static final Parcelable.Creator<InformationNotificationMessage> CREATOR = new InformationNotificationMessageCreator();

    private String message;
    private String extra;

    /**
     * Builds a message locally from its text; extra stays null and is therefore omitted when
     * encoded.
     */
    public InformationNotificationMessage(String message) {
        this.message = message;
    }

    public InformationNotificationMessage(byte[] bytes) {
        JSONObject json = MessageJson.parse(bytes);
        message = json.optString("message", null);
        extra = json.optString("extra", null);
        setUserInfo(parseJsonToUserInfo(json.optJSONObject("user")));
    }

    public InformationNotificationMessage(Parcel in) {
        message = in.readString();
        extra = in.readString();
        // Reads the user block last, after both strings, matching writeToParcel.
        setUserInfo(MessageJson.readUser(in));
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("message", message);
            json.putOpt("extra", extra);
            json.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return MessageJson.bytes(json);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeString(extra);
        MessageJson.writeUser(dest, getUserInfo());
    }

    public String getMessage() {
        return message;
    }

    public String getExtra() {
        return extra;
    }
}
