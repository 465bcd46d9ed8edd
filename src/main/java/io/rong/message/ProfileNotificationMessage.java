/*
 * Profile-change content carrying an operation, its data and an extra string plus an optional
 * user, convertible to UTF-8 JSON and to a Parcel. The byte constructor takes its input through
 * MessageJson.parse, so null or malformed bytes leave all three strings null instead of throwing.
 * encode skips null strings through putOpt, and the Parcel form is operation, data, extra, then
 * the user block.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A profile change notice: operation and data.
 */
@MessageTag(value = "RC:ProfileNtf", flag = MessageTag.ISPERSISTED)
public class ProfileNotificationMessage extends MessageContent {

    public static final Parcelable.Creator<ProfileNotificationMessage> CREATOR = new ProfileNotificationMessageCreator();

    private String operation;
    private String data;
    private String extra;

    public ProfileNotificationMessage(byte[] bytes) {
        JSONObject json = MessageJson.parse(bytes);
        operation = json.optString("operation", null);
        data = json.optString("data", null);
        extra = json.optString("extra", null);
        setUserInfo(parseJsonToUserInfo(json.optJSONObject("user")));
    }

    /**
     * Must read in the order writeToParcel writes, since the Parcel holds values without names;
     * the user block comes last.
     */
    public ProfileNotificationMessage(Parcel in) {
        operation = in.readString();
        data = in.readString();
        extra = in.readString();
        setUserInfo(MessageJson.readUser(in));
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("operation", operation);
            json.putOpt("data", data);
            json.putOpt("extra", extra);
            json.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return MessageJson.bytes(json);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(operation);
        dest.writeString(data);
        dest.writeString(extra);
        MessageJson.writeUser(dest, getUserInfo());
    }

    public String getOperation() {
        return operation;
    }

    public String getData() {
        return data;
    }

    public String getExtra() {
        return extra;
    }
}
