/*
 * Handshake content that carries only an int type and an optional user, converted to UTF-8 JSON
 * and to a Parcel. In the Parcel the type precedes the user block, and the Parcel constructor
 * reads them in that order.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The handshake of a customer-service conversation (not stored).
 */
@MessageTag(value = "RC:HsMsg", flag = MessageTag.NONE)
public class HandshakeMessage extends MessageContent {

    public static final Parcelable.Creator<HandshakeMessage> CREATOR = new HandshakeMessageCreator();

    private int type;

    public HandshakeMessage(byte[] bytes) {
        JSONObject json = MessageJson.parse(bytes);
        // A missing or non-numeric type becomes 0, and encode then writes it back as 0 because it
        // uses put rather than putOpt.
        type = json.optInt("type");
        setUserInfo(parseJsonToUserInfo(json.optJSONObject("user")));
    }

    public HandshakeMessage(Parcel in) {
        type = in.readInt();
        setUserInfo(MessageJson.readUser(in));
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return MessageJson.bytes(json);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        MessageJson.writeUser(dest, getUserInfo());
    }

    public int getType() {
        return type;
    }
}
