/*
 * Maps a message content to the single line shown for it, as MessageRowAdapter does for each row's
 * text. Contents that carry text return their own text, media contents return a fixed resource
 * string, and anything else returns the empty string.
 */
package io.rong.imkit.fragment;

import android.content.Context;

import io.rong.imkit.R;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

/**
 * The one-line text the kit shows for a message content.
 */
final class MessageSummary {

    /**
     * Private so the class is used only through its static method.
     */
    private MessageSummary() {
    }

    /**
     * The checks run in order and the first matching type wins. A null content matches no
     * instanceof test and falls through to the empty string. For example, a VoiceMessage gets the
     * rc_message_content_voice string.
     */
    static String of(Context context, MessageContent content) {
        if (content instanceof TextMessage)
            return ((TextMessage) content).getContent();
        if (content instanceof ImageMessage)
            return context.getString(R.string.rc_message_content_image);
        if (content instanceof VoiceMessage)
            return context.getString(R.string.rc_message_content_voice);
        if (content instanceof LocationMessage)
            return context.getString(R.string.rc_message_content_location);
        if (content instanceof RichContentMessage)
            return ((RichContentMessage) content).getTitle();
        if (content instanceof InformationNotificationMessage)
            return ((InformationNotificationMessage) content).getMessage();
        if (content instanceof ContactNotificationMessage)
            return ((ContactNotificationMessage) content).getMessage();
        // Reached by null and by any content type not listed above.
        return "";
    }
}
