package io.rong.imlib.model;

import android.content.Context;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of every message body. A subclass carries a MessageTag naming its object name, encodes
 * itself to bytes (JSON) with encode() and has a (byte[]) constructor that reads them back, and
 * a (Parcel) constructor plus CREATOR for IPC.
 */
public abstract class MessageContent implements Parcelable {
    private UserInfo userInfo;

    protected MessageContent() {
    }

    /**
     * Ignores data; each subclass decodes its own bytes in its own (byte[]) constructor.
     */
    public MessageContent(byte[] data) {
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * The body as sent to the server, normally JSON text in UTF-8.
     */
    public abstract byte[] encode();

    /**
     * The sender's user info as the "user" object of the encoded JSON, or null when none is set.
     */
    public JSONObject getJSONUserInfo() {
        // With no id there is no user object at all, even when a name or portrait is set. The
        // reader likewise drops a user without an id.
        if (userInfo == null || userInfo.getUserId() == null) {
            return null;
        }
        JSONObject user = new JSONObject();
        try {
            user.put("id", userInfo.getUserId());
            // An empty name is left out, so it reads back as null rather than "".
            if (!TextUtils.isEmpty(userInfo.getName())) {
                user.put("name", userInfo.getName());
            }
            if (userInfo.getPortraitUri() != null) {
                user.put("icon", userInfo.getPortraitUri().toString());
            }
        } catch (JSONException e) {
            // Returning null makes encode() leave out the "user" key, because putOpt skips null
            // values.
            return null;
        }
        return user;
    }

    /**
     * Reads back the "user" object written by getJSONUserInfo.
     */
    public UserInfo parseJsonToUserInfo(JSONObject user) {
        if (user == null) {
            return null;
        }
        // The null fallback makes an absent key come back as null rather than as an empty string.
        String id = user.optString("id", null);
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        String icon = user.optString("icon", null);
        // An empty icon means no portrait: {"id":"u1","icon":""} gives a UserInfo whose
        // portraitUri is null.
        return new UserInfo(id, user.optString("name", null), TextUtils.isEmpty(icon) ? null : Uri.parse(icon));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Runs on each received message of a registered type (MessageTag.messageHandler), built fresh
     * per message with the library's Context.
     */
    public static abstract class MessageHandler<T extends MessageContent> {
        private final Context context;

        public MessageHandler(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public abstract void decodeMessage(Message message, T content);

        public abstract void encodeMessage(Message message);
    }
}
