/*
 * Public service menu command content with a command string, its data and an optional user,
 * convertible to UTF-8 JSON and to a Parcel. Missing keys decode to null, and null fields are
 * omitted on encode through putOpt. In the Parcel, command and data precede the user block, and
 * the Parcel constructor reads them in that order.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A public service menu command: its command and data.
 */
@MessageTag(value = "RC:PSCmd", flag = MessageTag.NONE)
public class PublicServiceCommandMessage extends MessageContent {

    public static final Parcelable.Creator<PublicServiceCommandMessage> CREATOR = new PublicServiceCommandMessageCreator();

    private String command;
    private String data;

    public PublicServiceCommandMessage(byte[] bytes) {
        JSONObject json = MessageJson.parse(bytes);
        // The null fallback keeps an absent command distinguishable from an empty one, which
        // optString without a fallback would not.
        command = json.optString("command", null);
        data = json.optString("data", null);
        setUserInfo(parseJsonToUserInfo(json.optJSONObject("user")));
    }

    public PublicServiceCommandMessage(Parcel in) {
        command = in.readString();
        data = in.readString();
        setUserInfo(MessageJson.readUser(in));
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("command", command);
            json.putOpt("data", data);
            json.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return MessageJson.bytes(json);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(command);
        dest.writeString(data);
        MessageJson.writeUser(dest, getUserInfo());
    }

    public String getCommand() {
        return command;
    }

    public String getData() {
        return data;
    }
}
