package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.imlib.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/**
 * Shared pieces of the message types' JSON and Parcel forms.
 */
final class MessageJson {

    private MessageJson() {
    }

    /**
     * UTF-8 JSON text to an object; bytes that are not JSON give an empty object.
     */
    static JSONObject parse(byte[] data) {
        // A null array also gives the empty object. Parse errors are only logged, so decoders just
        // see missing keys.
        if (data != null) {
            try {
                return new JSONObject(new String(data, "UTF-8"));
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return new JSONObject();
    }

    static byte[] bytes(JSONObject json) {
        try {
            // UTF-8 is a charset every Java platform must support, so this catch is not expected
            // to run.
            return json.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static Uri uri(String text) {
        return text == null ? null : Uri.parse(text);
    }

    /**
     * The user info as a presence flag and three strings.
     */
    static void writeUser(Parcel dest, UserInfo user) {
        // The flag lets readUser return null without reading further. The three strings below must
        // stay in step with readUser.
        dest.writeInt(user == null ? 0 : 1);
        if (user != null) {
            dest.writeString(user.getUserId());
            dest.writeString(user.getName());
            dest.writeString(user.getPortraitUri() == null ? null : user.getPortraitUri().toString());
        }
    }

    static UserInfo readUser(Parcel in) {
        if (in.readInt() == 0)
            return null;
        // Java evaluates arguments left to right, so the reads fill id, name and portrait in the
        // order written. A null portrait comes back as a null Uri.
        return new UserInfo(in.readString(), in.readString(), uri(in.readString()));
    }
}
