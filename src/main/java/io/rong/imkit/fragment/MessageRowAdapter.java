/*
 * Builds and fills the rows of a message list from Message objects. newView inflates the row
 * layout once and caches its child views in a Holder stored as the view's tag, and bindView reads
 * that tag back to fill the row for the current message. The portrait's side comes from the
 * message direction, and the name and portrait come from the sender's cached user info. The text
 * comes from MessageSummary, and a picture is shown only for image contents. Portrait taps and
 * long presses go to the subclass through onPortraitClick.
 */
package io.rong.imkit.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrelor.resource.Resource;

import io.rong.imkit.R;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.adapter.BaseAdapter;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;

/**
 * Rows of the message list: the sender's portrait on the left (received) or right (sent), name,
 * text, picture and send state.
 */
abstract class MessageRowAdapter extends BaseAdapter<Message> {

    Conversation.ConversationType conversationType;

    MessageRowAdapter(Context context) {
        super(context);
    }

    /**
     * The user is the one captured when the row was bound. It is null when the cache had no entry
     * for the sender, and longClick tells a long press from a plain tap.
     */
    abstract void onPortraitClick(UserInfo user, boolean longClick);

    /**
     * Child views of one row, looked up once in newView so that bindView does not search the view
     * tree on every bind.
     */
    static class Holder {
        AsyncImageView leftPortrait;
        AsyncImageView rightPortrait;
        TextView name;
        TextView content;
        AsyncImageView image;
        TextView status;
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_message, group, false);
        Holder holder = new Holder();
        holder.leftPortrait = (AsyncImageView) view.findViewById(R.id.rc_left_portrait);
        holder.rightPortrait = (AsyncImageView) view.findViewById(R.id.rc_right_portrait);
        holder.name = (TextView) view.findViewById(R.id.rc_name);
        holder.content = (TextView) view.findViewById(R.id.rc_content);
        holder.image = (AsyncImageView) view.findViewById(R.id.rc_image);
        holder.status = (TextView) view.findViewById(R.id.rc_status);
        // bindView gets only the view, so the tag is how it finds the holder; a row view not made
        // by newView would fail the cast there.
        view.setTag(holder);
        return view;
    }

    @Override
    protected void bindView(View view, int position, Message message) {
        Holder holder = (Holder) view.getTag();
        boolean sent = message.getMessageDirection() == Message.MessageDirection.SEND;
        String senderId = message.getSenderUserId();
        // A sent message with no sender id falls back to the current user's id so the row still
        // finds the local user's info. A received message without one keeps null.
        if (senderId == null && sent)
            senderId = RongIM.getInstance().getRongIMClient().getCurrentUserId();
        // May be null when the cache has no entry; each use below checks for that.
        final UserInfo user = RongContext.getInstance().getUserInfoFromCache(senderId);

        AsyncImageView portrait = sent ? holder.rightPortrait : holder.leftPortrait;
        // Both visibilities are set on every bind because a recycled row may have shown the other
        // side. INVISIBLE keeps the hidden portrait's space in the layout.
        holder.leftPortrait.setVisibility(sent ? View.INVISIBLE : View.VISIBLE);
        holder.rightPortrait.setVisibility(sent ? View.VISIBLE : View.INVISIBLE);
        // A null resource makes AsyncImageView show its default drawable instead of loading
        // anything.
        portrait.setResource(user != null && user.getPortraitUri() != null ? new Resource(user.getPortraitUri()) : null);
        // Listeners are replaced on every bind, so a recycled row reports the user of the message
        // it shows now, not an earlier one.
        portrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPortraitClick(user, false);
            }
        });
        portrait.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onPortraitClick(user, true);
                // Returning true consumes the long press, so no plain click follows it.
                return true;
            }
        });

        // Falls back to the sender id, which can itself be null for a received message without
        // one.
        holder.name.setText(user != null && user.getName() != null ? user.getName() : senderId);
        holder.content.setText(MessageSummary.of(mContext, message.getContent()));
        // Visibility is set in both branches so a recycled image row does not keep its picture on
        // a text message.
        if (message.getContent() instanceof ImageMessage) {
            ImageMessage image = (ImageMessage) message.getContent();
            holder.image.setVisibility(View.VISIBLE);
            // The remote uri is preferred over the local one. With neither, the view gets null and
            // shows its default drawable.
            holder.image.setResource(image.getRemoteUri() != null ? new Resource(image.getRemoteUri())
                    : image.getLocalUri() != null ? new Resource(image.getLocalUri()) : null);
        } else {
            holder.image.setVisibility(View.GONE);
        }
        Message.SentStatus status = message.getSentStatus();
        // Only sent messages get status text: FAILED and SENDING map to strings, while any other
        // status, a null status or a received message gives an empty string. That empty string
        // also clears text left over from a recycled row.
        holder.status.setText(!sent || status == null ? ""
                : status == Message.SentStatus.FAILED ? mContext.getString(R.string.rc_message_send_failed)
                : status == Message.SentStatus.SENDING ? mContext.getString(R.string.rc_message_sending) : "");
    }
}
