/*
 * Public service content with a single article item, using the same articles-array wire layout as
 * the multi-article message. Decoding keeps only the first array entry, and only if it is a JSON
 * object. Encoding writes an articles array, empty when there is no item. In the Parcel the item
 * goes through writeParcelable, so null survives, followed by the user block.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A public service message with one article.
 */
@MessageTag(value = "RC:PSImgTxtMsg", flag = MessageTag.ISCOUNTED)
public class PublicServiceRichContentMessage extends MessageContent {

    public static final Parcelable.Creator<PublicServiceRichContentMessage> CREATOR = new PublicServiceRichContentMessageCreator();

    private RichContentItem richContentItem;

    public PublicServiceRichContentMessage(byte[] data) {
        JSONObject json = MessageJson.parse(data);
        JSONArray articles = json.optJSONArray("articles");
        // Later entries are dropped: {"articles":[{...},{...}]} keeps only the first item, and a
        // non-object first entry leaves the item null.
        if (articles != null && articles.optJSONObject(0) != null)
            richContentItem = new RichContentItem(articles.optJSONObject(0));
        setUserInfo(parseJsonToUserInfo(json.optJSONObject("user")));
    }

    public PublicServiceRichContentMessage(Parcel in) {
        richContentItem = in.readParcelable(RichContentItem.class.getClassLoader());
        setUserInfo(MessageJson.readUser(in));
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            JSONArray articles = new JSONArray();
            if (richContentItem != null)
                articles.put(richContentItem.toJson());
            json.put("articles", articles);
            json.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return MessageJson.bytes(json);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(richContentItem, flags);
        MessageJson.writeUser(dest, getUserInfo());
    }

    public RichContentItem getMessage() {
        return richContentItem;
    }
}
