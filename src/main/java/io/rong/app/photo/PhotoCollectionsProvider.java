/*
 * Gallery input plugin. A click opens a multi-select image picker. onActivityResult turns each
 * picked item into a local file and queues an image message for the current conversation on a
 * single-thread executor. The sends therefore run one at a time, in pick order. Items that cannot
 * be copied are logged and skipped.
 */
package io.rong.app.photo;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.rong.imkit.R;
import io.rong.imkit.RLog;
import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

/**
 * Plugin "图片": picks pictures from the gallery and sends each one as an image message, one
 * after another.
 */
public class PhotoCollectionsProvider extends InputProvider.ExtendProvider {

    /**
     * The request code onActivityResult matches; results for other codes are ignored.
     */
    static final int REQUEST_PICK = 2;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public PhotoCollectionsProvider(RongContext context) {
        super(context);
    }

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.rc_ic_picture);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return context.getString(R.string.rc_plugins_image);
    }

    @Override
    public void onPluginClick(View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Pickers that honour multiple selection return a ClipData; others return one uri in
        // getData.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, another request code or a missing result intent does nothing.
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null)
            return;
        List<Uri> picked = new ArrayList<Uri>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++)
                picked.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            picked.add(data.getData());
        }
        for (Uri uri : picked) {
            File file = copyToFile(uri);
            // A null file means the copy failed; the other pictures are still sent.
            if (file == null)
                continue;
            // Target id and type come from the conversation that is current when the result
            // arrives.
            Message message = Message.obtain(getCurrentConversation().getTargetId(),
                    getCurrentConversation().getConversationType(), ImageMessage.obtain(Uri.fromFile(file)));
            executor.submit(new ImageSendRunnable(this, message));
        }
    }

    /**
     * The picture as a local file (the library uploads files): file uris as they are, others copied.
     */
    private File copyToFile(Uri uri) {
        // file: uris are used in place without copying.
        if ("file".equals(uri.getScheme()))
            return new File(uri.getPath());
        try {
            // nanoTime keeps the names of copies made in one result apart. The .jpg ending is
            // given whatever the picture's actual type.
            File file = new File(getContext().getCacheDir(), "picked_" + System.nanoTime() + ".jpg");
            InputStream in = getContext().getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1)
                    out.write(buffer, 0, n);
            } finally {
                out.close();
                in.close();
            }
            return file;
        } catch (IOException e) {
            // Returning null tells onActivityResult to skip this picture.
            RLog.e(this, "copyToFile", e.toString());
            return null;
        }
    }
}
