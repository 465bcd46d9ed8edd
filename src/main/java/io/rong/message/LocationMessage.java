/*
 * Location content holding latitude and longitude, a place name, a map picture Uri and an extra
 * string, convertible to UTF-8 JSON and to a Parcel. The coordinates are doubles in both forms;
 * the Uri is stored as its string and rebuilt with MessageJson.uri, so null stays null. The Parcel
 * order is lat, lng, poi, imgUri, extra, then the user block, and the Parcel constructor reads the
 * same order.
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
 * A place: coordinates, its name and a map picture.
 */
@MessageTag(value = "RC:LBSMsg", flag = MessageTag.ISCOUNTED)
public class LocationMessage extends MessageContent {

    public static final Parcelable.Creator<LocationMessage> CREATOR = new LocationMessageCreator();

    private double lat;
    private double lng;
    private String poi;
    private Uri imgUri;
    private String extra;

    public LocationMessage(double lat, double lng, String poi, Uri imgUri) {
        this.lat = lat;
        this.lng = lng;
        this.poi = poi;
        this.imgUri = imgUri;
    }

    public LocationMessage(byte[] bytes) {
        JSONObject json = MessageJson.parse(bytes);
        // optDouble yields NaN for a missing or non-numeric key, so bytes such as {"poi":"x"}
        // leave lat and lng as NaN.
        lat = json.optDouble("lat");
        lng = json.optDouble("lng");
        poi = json.optString("poi", null);
        imgUri = MessageJson.uri(json.optString("imgUri", null));
        extra = json.optString("extra", null);
        setUserInfo(parseJsonToUserInfo(json.optJSONObject("user")));
    }

    public LocationMessage(Parcel in) {
        lat = in.readDouble();
        lng = in.readDouble();
        poi = in.readString();
        imgUri = MessageJson.uri(in.readString());
        extra = in.readString();
        setUserInfo(MessageJson.readUser(in));
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // put with a double rejects NaN and infinity with a JSONException, which the catch
            // below turns into an IllegalStateException. A message whose coordinates came back NaN
            // from decoding therefore cannot be encoded.
            json.put("lat", lat);
            json.put("lng", lng);
            json.putOpt("poi", poi);
            json.putOpt("imgUri", imgUri == null ? null : imgUri.toString());
            json.putOpt("extra", extra);
            json.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return MessageJson.bytes(json);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeString(poi);
        dest.writeString(imgUri == null ? null : imgUri.toString());
        dest.writeString(extra);
        MessageJson.writeUser(dest, getUserInfo());
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getPoi() {
        return poi;
    }

    public Uri getImgUri() {
        return imgUri;
    }
}
