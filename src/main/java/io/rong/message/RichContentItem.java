/*
 * Holds one article's four strings and carries them two ways: to and from a JSONObject under the
 * keys title, digest, picurl and url, and to and from a Parcel in a fixed field order.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One article of a public service message: title, digest, picture and link.
 */
public class RichContentItem implements Parcelable {

    public static final Parcelable.Creator<RichContentItem> CREATOR = new RichContentItemCreator();

    private String title;
    private String digest;
    private String imageUrl;
    private String url;

    /**
     * A missing key leaves its field null; the picture is read from "picurl", the key toJson
     * writes, so toJson output reads back into the same fields.
     */
    RichContentItem(JSONObject json) {
        title = json.optString("title", null);
        digest = json.optString("digest", null);
        imageUrl = json.optString("picurl", null);
        url = json.optString("url", null);
    }

    /**
     * Reads in the order writeToParcel writes (title, digest, imageUrl, url); changing one order
     * without the other shifts every field.
     */
    public RichContentItem(Parcel in) {
        title = in.readString();
        digest = in.readString();
        imageUrl = in.readString();
        url = in.readString();
    }

    JSONObject toJson() throws JSONException {
        // putOpt skips null values, so a field left null is omitted from the JSON rather than
        // written as a JSON null.
        JSONObject json = new JSONObject();
        json.putOpt("title", title);
        json.putOpt("digest", digest);
        json.putOpt("picurl", imageUrl);
        json.putOpt("url", url);
        return json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(digest);
        dest.writeString(imageUrl);
        dest.writeString(url);
    }

    public String getTitle() {
        return title;
    }
}
