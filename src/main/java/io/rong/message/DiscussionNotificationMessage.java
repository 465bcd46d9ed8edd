/*
 * Discussion notice content holding a numeric type, an operator and an extension string, plus an
 * optional user, convertible to UTF-8 JSON and to a Parcel. Null or malformed bytes pass through
 * MessageJson.parse as an empty object, leaving type 0 and both strings null. In the Parcel the
 * int type comes first, then the two strings, then the user block, and the Parcel constructor
 * follows the same order.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A discussion notice (member added/removed, renamed...): its type, operator and extension.
 */
@MessageTag(value = "RC:DizNtf", flag = MessageTag.ISPERSISTED)
public class DiscussionNotificationMessage extends MessageContent {

    public static final Parcelable.Creator<DiscussionNotificationMessage> CREATOR = new DiscussionNotificationMessageCreator();

    private int type;
    private String operator;
    private String extension;

    public DiscussionNotificationMessage(byte[] bytes) {
        JSONObject json = MessageJson.parse(bytes);
        // optInt yields 0 when type is missing or not a number, so an absent type reads the same
        // as type 0.
        type = json.optInt("type");
        operator = json.optString("operator", null);
        extension = json.optString("extension", null);
        setUserInfo(parseJsonToUserInfo(json.optJSONObject("user")));
    }

    public DiscussionNotificationMessage(Parcel in) {
        type = in.readInt();
        operator = in.readString();
        extension = in.readString();
        setUserInfo(MessageJson.readUser(in));
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // This uses put, not putOpt, so type is written even when it is 0; a message decoded
            // without a type is re-encoded with "type":0.
            json.put("type", type);
            json.putOpt("operator", operator);
            json.putOpt("extension", extension);
            json.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return MessageJson.bytes(json);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(operator);
        dest.writeString(extension);
        MessageJson.writeUser(dest, getUserInfo());
    }

    public int getType() {
        return type;
    }

    public String getOperator() {
        return operator;
    }

    public String getExtension() {
        return extension;
    }
}
