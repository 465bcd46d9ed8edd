/*
 * Group notice content with an operator id, operation, data, message text and extra, plus an
 * optional user, converted to UTF-8 JSON and to a Parcel. All five strings are optional on the
 * wire: the byte constructor reads each with a null fallback, and encode omits the null ones
 * through putOpt. MessageJson.parse turns null or malformed bytes into an empty object, so such
 * input gives a message whose five fields are all null rather than an exception.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A group notice: operator, operation, data and text.
 */
@MessageTag(value = "RC:GrpNtf", flag = MessageTag.ISPERSISTED)
public class GroupNotificationMessage extends MessageContent {

    public static final Parcelable.Creator<GroupNotificationMessage> CREATOR = new GroupNotificationMessageCreator();

    private String operatorUserId;
    private String operation;
    private String data;
    private String message;
    private String extra;

    public GroupNotificationMessage(byte[] bytes) {
        JSONObject json = MessageJson.parse(bytes);
        operatorUserId = json.optString("operatorUserId", null);
        operation = json.optString("operation", null);
        data = json.optString("data", null);
        message = json.optString("message", null);
        extra = json.optString("extra", null);
        setUserInfo(parseJsonToUserInfo(json.optJSONObject("user")));
    }

    /**
     * Reads the five strings in the order writeToParcel writes them, then the user block. Adding a
     * field means adding it at the same position in both methods.
     */
    public GroupNotificationMessage(Parcel in) {
        operatorUserId = in.readString();
        operation = in.readString();
        data = in.readString();
        message = in.readString();
        extra = in.readString();
        setUserInfo(MessageJson.readUser(in));
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("operatorUserId", operatorUserId);
            json.putOpt("operation", operation);
            json.putOpt("data", data);
            json.putOpt("message", message);
            json.putOpt("extra", extra);
            // putOpt drops the user entry whenever getJSONUserInfo returns null, so the key is
            // absent rather than null.
            json.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return MessageJson.bytes(json);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(operatorUserId);
        dest.writeString(operation);
        dest.writeString(data);
        dest.writeString(message);
        dest.writeString(extra);
        MessageJson.writeUser(dest, getUserInfo());
    }

    public String getOperatorUserId() {
        return operatorUserId;
    }

    public String getOperation() {
        return operation;
    }

    public String getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getExtra() {
        return extra;
    }
}
