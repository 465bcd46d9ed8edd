/*
 * Friend-request content with five string fields and an optional user, converted both to UTF-8
 * JSON and to a Parcel. Decoding reads each key with a null fallback, and encoding uses putOpt,
 * which leaves out null values. A field missing on the wire therefore stays missing after a round
 * trip instead of turning into an empty string. The Parcel form keeps the five strings in
 * declaration order followed by the user block, and the Parcel constructor reads them back in that
 * same order.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A friend-request notice: operation, who to whom, and its text.
 */
@MessageTag(value = "RC:ContactNtf", flag = MessageTag.ISPERSISTED)
public class ContactNotificationMessage extends MessageContent {

    public static final Parcelable.Creator<ContactNotificationMessage> CREATOR = new ContactNotificationMessageCreator();

    private String operation;
    private String sourceUserId;
    private String targetUserId;
    private String message;
    private String extra;

    /**
     * Missing keys become null here because of the explicit null fallback; optString without a
     * fallback would give an empty string instead.
     */
    public ContactNotificationMessage(byte[] bytes) {
        JSONObject json = MessageJson.parse(bytes);
        operation = json.optString("operation", null);
        sourceUserId = json.optString("sourceUserId", null);
        targetUserId = json.optString("targetUserId", null);
        message = json.optString("message", null);
        extra = json.optString("extra", null);
        setUserInfo(parseJsonToUserInfo(json.optJSONObject("user")));
    }

    public ContactNotificationMessage(Parcel in) {
        operation = in.readString();
        sourceUserId = in.readString();
        targetUserId = in.readString();
        message = in.readString();
        extra = in.readString();
        // Reads the flag-prefixed user block that MessageJson.writeUser appends after the five
        // strings; it comes back null when the flag is zero.
        setUserInfo(MessageJson.readUser(in));
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("operation", operation);
            json.putOpt("sourceUserId", sourceUserId);
            json.putOpt("targetUserId", targetUserId);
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
        dest.writeString(operation);
        dest.writeString(sourceUserId);
        dest.writeString(targetUserId);
        dest.writeString(message);
        dest.writeString(extra);
        MessageJson.writeUser(dest, getUserInfo());
    }

    public String getOperation() {
        return operation;
    }

    public String getSourceUserId() {
        return sourceUserId;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public String getMessage() {
        return message;
    }

    public String getExtra() {
        return extra;
    }
}
