/*
 * Carries a picture-and-text message's title, content, image address, extra text and the sender's
 * user info held by MessageContent. It moves between three forms: the caller's values, the JSON
 * bytes that encode produces and the byte constructor reads, and a Parcel. Each pair must agree,
 * the JSON pair on its keys and the Parcel pair on its order.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A picture-and-text message (title, text, picture, link).
 */
@MessageTag(value = "RC:ImgTextMsg", flag = MessageTag.ISCOUNTED)
public class RichContentMessage extends MessageContent {

    public static final Parcelable.Creator<RichContentMessage> CREATOR = new RichContentMessageCreator();

    private String title;
    private String content;
    private String imgUrl;
    private String extra;

    /**
     * Leaves extra null, so encode omits the "extra" key for a message built here.
     */
    public RichContentMessage(String title, String content, String imgUrl) {
        this.title = title;
        this.content = content;
        this.imgUrl = imgUrl;
    }

    public RichContentMessage(byte[] bytes) {
        // Keys absent from the JSON leave their fields null; a missing or non-object "user" passes
        // null to parseJsonToUserInfo.
        JSONObject json = MessageJson.parse(bytes);
        title = json.optString("title", null);
        content = json.optString("content", null);
        imgUrl = json.optString("imgUrl", null);
        extra = json.optString("extra", null);
        setUserInfo(parseJsonToUserInfo(json.optJSONObject("user")));
    }

    public RichContentMessage(Parcel in) {
        // Reads the four strings in writeToParcel's order, then the user, which comes last on both
        // sides.
        title = in.readString();
        content = in.readString();
        imgUrl = in.readString();
        extra = in.readString();
        setUserInfo(MessageJson.readUser(in));
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        // putOpt drops null fields, so a decoded message lacking a key encodes back without it; a
        // JSONException is rethrown unchecked because encode declares no checked exception.
        try {
            json.putOpt("title", title);
            json.putOpt("content", content);
            json.putOpt("imgUrl", imgUrl);
            json.putOpt("extra", extra);
            json.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return MessageJson.bytes(json);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(imgUrl);
        dest.writeString(extra);
        MessageJson.writeUser(dest, getUserInfo());
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getExtra() {
        return extra;
    }
}
