/*
 * Carries a text body, an optional extra string and the sender's user info. encode and the byte
 * constructor form the JSON pair on the keys content, extra and user, and writeToParcel and the
 * Parcel constructor form the pair for a Parcel, each reading back what the other writes.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A text message.
 */
@MessageTag(value = "RC:TxtMsg", flag = MessageTag.ISCOUNTED)
public class TextMessage extends MessageContent {

    public static final Parcelable.Creator<TextMessage> CREATOR = new TextMessageCreator();

    private String content;
    private String extra;

    /**
     * Only content is set; extra stays null, so encode leaves out the "extra" key.
     */
    public TextMessage(String content) {
        this.content = content;
    }

    public TextMessage(byte[] bytes) {
        JSONObject json = MessageJson.parse(bytes);
        content = json.optString("content", null);
        extra = json.optString("extra", null);
        setUserInfo(parseJsonToUserInfo(json.optJSONObject("user")));
    }

    public TextMessage(Parcel in) {
        content = in.readString();
        extra = in.readString();
        setUserInfo(MessageJson.readUser(in));
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // Null values are skipped by putOpt, so a key missing on decode stays missing on
            // encode; a JSONException becomes an IllegalStateException.
            json.putOpt("content", content);
            json.putOpt("extra", extra);
            json.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return MessageJson.bytes(json);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads content, extra, then user in this same order.
        dest.writeString(content);
        dest.writeString(extra);
        MessageJson.writeUser(dest, getUserInfo());
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }
}
