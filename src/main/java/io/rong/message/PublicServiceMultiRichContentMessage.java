/*
 * Public service content that holds a list of article items. They are read from the articles array
 * of the UTF-8 JSON and written back to it in list order. Each item converts itself through its
 * JSON constructor and toJson, and travels in the Parcel as a typed list followed by the user
 * block.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A public service message with several articles.
 */
@MessageTag(value = "RC:PSMultiImgTxtMsg", flag = MessageTag.ISCOUNTED)
public class PublicServiceMultiRichContentMessage extends MessageContent {

    public static final Parcelable.Creator<PublicServiceMultiRichContentMessage> CREATOR = new PublicServiceMultiRichContentMessageCreator();

    private List<RichContentItem> richContentItems = new ArrayList<RichContentItem>();

    public PublicServiceMultiRichContentMessage(byte[] data) {
        JSONObject json = MessageJson.parse(data);
        JSONArray articles = json.optJSONArray("articles");
        // Entries that are not JSON objects are skipped, so {"articles":[{...},5,{...}]} gives two
        // items; a missing or non-array articles key gives an empty list.
        if (articles != null)
            for (int i = 0; i < articles.length(); i++)
                if (articles.optJSONObject(i) != null)
                    richContentItems.add(new RichContentItem(articles.optJSONObject(i)));
        setUserInfo(parseJsonToUserInfo(json.optJSONObject("user")));
    }

    public PublicServiceMultiRichContentMessage(Parcel in) {
        // Fills the list created by the field initializer, using the item CREATOR for each entry
        // written by writeTypedList.
        in.readTypedList(richContentItems, RichContentItem.CREATOR);
        setUserInfo(MessageJson.readUser(in));
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            JSONArray articles = new JSONArray();
            for (RichContentItem item : richContentItems)
                articles.put(item.toJson());
            json.put("articles", articles);
            json.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return MessageJson.bytes(json);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(richContentItems);
        MessageJson.writeUser(dest, getUserInfo());
    }

    public List<RichContentItem> getMessages() {
        // Returns the field itself, so a caller's changes to the list show up in later encode and
        // writeToParcel calls.
        return richContentItems;
    }
}
