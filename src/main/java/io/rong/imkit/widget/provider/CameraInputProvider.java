/*
 * Offers a camera entry in the extension panel. A click launches the system image-capture activity
 * under REQUEST_CAMERA. When the input view routes the result back, the returned bitmap is written
 * to a new file in the app cache directory, and a message pointing to that file is sent to the
 * provider's current conversation. Write failures are logged, and nothing is sent.
 */
package io.rong.imkit.widget.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import io.rong.imkit.R;
import io.rong.imkit.RLog;
import io.rong.imkit.RongContext;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

/**
 * Plugin "拍照": takes a photo with the camera app and sends it as an image message.
 */
public class CameraInputProvider extends InputProvider.ExtendProvider {

    /**
     * Matched in onActivityResult to pick out this plugin's result; it stays within the 0..255
     * range InputProvider notes.
     */
    static final int REQUEST_CAMERA = 1;

    public CameraInputProvider(RongContext context) {
        super(context);
    }

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.rc_ic_camera);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return context.getString(R.string.rc_plugins_camera);
    }

    @Override
    public void onPluginClick(View view) {
        // With no output URI set, the capture activity returns its picture as a bitmap in the
        // result's "data" extra.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    /**
     * The camera's picture (the "data" bitmap) is stored as a JPEG file and sent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other requests, cancellations and results without an intent are ignored.
        if (requestCode != REQUEST_CAMERA || resultCode != Activity.RESULT_OK || data == null)
            return;
        Bitmap bitmap = data.getParcelableExtra("data");
        if (bitmap == null)
            return;
        try {
            // The millisecond timestamp in the name keeps successive photos from overwriting each
            // other.
            File file = new File(getContext().getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            try {
                // Quality 90 on a 0..100 scale.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                // Closed even when compression throws.
                out.close();
            }
            // The current conversation must be set by the input view by now; its target id and
            // type address the message.
            Message message = Message.obtain(getCurrentConversation().getTargetId(),
                    getCurrentConversation().getConversationType(), ImageMessage.obtain(Uri.fromFile(file)));
            // Sent with no push content, no push data and no callback.
            io.rong.imkit.RongIM.getInstance().getRongIMClient().sendImageMessage(message, null, null, null);
        } catch (IOException e) {
            RLog.e(this, "onActivityResult", e.toString());
        }
    }
}
