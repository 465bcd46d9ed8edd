/*
 * Carries a voice clip's Uri, its duration in seconds, an optional extra string and the sender's
 * user info. The Uri travels as its string form in both the JSON and the Parcel, and
 * MessageJson.uri turns that string back into a Uri on the way in. encode and the byte constructor
 * form one pair, writeToParcel and the Parcel constructor the other.
 */
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A voice message: the sound file and its length in seconds.
 */
@MessageTag(value = "RC:VcMsg", flag = MessageTag.ISCOUNTED)
public class VoiceMessage extends MessageContent {

    public static final Parcelable.Creator<VoiceMessage> CREATOR = new VoiceMessageCreator();

    private Uri uri;
    private int duration;
    private String extra;

    public VoiceMessage(Uri uri, int duration) {
        this.uri = uri;
        this.duration = duration;
    }

    public VoiceMessage(byte[] bytes) {
        JSONObject json = MessageJson.parse(bytes);
        uri = MessageJson.uri(json.optString("uri", null));
        // optInt gives 0 when "duration" is missing or not a number, so such a message decodes as
        // zero seconds.
        duration = json.optInt("duration");
        extra = json.optString("extra", null);
        setUserInfo(parseJsonToUserInfo(json.optJSONObject("user")));
    }

    public VoiceMessage(Parcel in) {
        uri = MessageJson.uri(in.readString());
        duration = in.readInt();
        extra = in.readString();
        setUserInfo(MessageJson.readUser(in));
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // A null uri writes no key at all; duration uses put, so it is always present, 0
            // included.
            json.putOpt("uri", uri == null ? null : uri.toString());
            json.put("duration", duration);
            json.putOpt("extra", extra);
            json.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return MessageJson.bytes(json);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel order: uri string (null allowed), duration int, extra, user; the Parcel
        // constructor reads exactly this sequence.
        dest.writeString(uri == null ? null : uri.toString());
        dest.writeInt(duration);
        dest.writeString(extra);
        MessageJson.writeUser(dest, getUserInfo());
    }

    public Uri getUri() {
        return uri;
    }

    public int getDuration() {
        return duration;
    }
}
