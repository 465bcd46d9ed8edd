/*
 * Picture content that tracks two addresses: the local Uri it was created from with obtain, and
 * the remote Uri set after upload. Of the two, only remoteUri reaches the JSON wire form. A
 * message built from received bytes therefore has a null localUri, and one encoded before
 * setRemoteUri has no imageUri key. The Parcel form keeps both Uris as strings, with null kept as
 * null, so a local-only message survives being passed through a Parcel.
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
 * A picture: the local file it was sent from and, once uploaded, its remote address. Only the
 * remote address goes on the wire.
 */
@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED)
public class ImageMessage extends MessageContent {

    public static final Parcelable.Creator<ImageMessage> CREATOR = new ImageMessageCreator();

    private Uri localUri;
    private Uri remoteUri;
    private String extra;

    private ImageMessage(Uri localUri) {
        this.localUri = localUri;
    }

    /**
     * Gives a message with only localUri set; remoteUri and extra stay null until set.
     */
    public static ImageMessage obtain(Uri localUri) {
        return new ImageMessage(localUri);
    }

    public ImageMessage(byte[] data) {
        JSONObject json = MessageJson.parse(data);
        remoteUri = MessageJson.uri(json.optString("imageUri", null));
        extra = json.optString("extra", null);
        setUserInfo(parseJsonToUserInfo(json.optJSONObject("user")));
    }

    public ImageMessage(Parcel in) {
        // Both Uris were written as strings, and MessageJson.uri turns a null string back into a
        // null Uri rather than parsing it.
        localUri = MessageJson.uri(in.readString());
        remoteUri = MessageJson.uri(in.readString());
        extra = in.readString();
        setUserInfo(MessageJson.readUser(in));
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("imageUri", remoteUri == null ? null : remoteUri.toString());
            json.putOpt("extra", extra);
            json.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return MessageJson.bytes(json);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(localUri == null ? null : localUri.toString());
        dest.writeString(remoteUri == null ? null : remoteUri.toString());
        dest.writeString(extra);
        MessageJson.writeUser(dest, getUserInfo());
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public Uri getRemoteUri() {
        return remoteUri;
    }

    public void setRemoteUri(Uri remoteUri) {
        this.remoteUri = remoteUri;
    }
}
