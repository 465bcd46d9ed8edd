/*
 * Command content that converts between the wire form and an Android Parcel; the wire form is
 * UTF-8 JSON with optional name, data and user keys. The byte constructor goes through
 * MessageJson.parse, so null or malformed bytes give an object with no keys and a message whose
 * name and data are null. The Parcel form is name, data, then the user block from
 * MessageJson.writeUser, and the Parcel constructor must read those in that order.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A command notice with a name and its data.
 */
@MessageTag(value = "RC:CmdNtf", flag = MessageTag.ISPERSISTED)
public class CommandNotificationMessage extends MessageContent {

    public static final Parcelable.Creator<CommandNotificationMessage> CREATOR = new CommandNotificationMessageCreator();

    private String name;
    private String data;

    public CommandNotificationMessage(byte[] bytes) {
        JSONObject json = MessageJson.parse(bytes);
        name = json.optString("name", null);
        data = json.optString("data", null);
        setUserInfo(parseJsonToUserInfo(json.optJSONObject("user")));
    }

    public CommandNotificationMessage(Parcel in) {
        name = in.readString();
        data = in.readString();
        setUserInfo(MessageJson.readUser(in));
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("name", name);
            json.putOpt("data", data);
            json.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            // The keys are literals and the values strings or an object, so a JSONException is not
            // expected; it is rethrown unchecked rather than yielding empty bytes.
            throw new IllegalStateException(e);
        }
        return MessageJson.bytes(json);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(data);
        MessageJson.writeUser(dest, getUserInfo());
    }

    public String getName() {
        return name;
    }

    public String getData() {
        return data;
    }
}
