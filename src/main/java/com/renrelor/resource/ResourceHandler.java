/*
 * Singleton image store keyed by Resource. getDrawable checks a 64-entry memory LRU first. On a
 * miss it decodes the store file: the file named by the MD5 of the address, or the local file of a
 * file: uri. requestResource starts a download into that file. mRequestQueue holds resources whose
 * download has started, so repeated requests send once. As an Observable, the handler lets views
 * watch for RequestCallback notices.
 */
package com.renrelor.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Image store: bitmaps in memory, downloaded files in the cache folder. Requests a missing
 * resource once and tells its observers (the image views) when it has arrived.
 */
public class ResourceHandler extends java.util.Observable {

    private static ResourceHandler instance;

    final Set<Resource> mRequestQueue = Collections.synchronizedSet(new HashSet<Resource>());
    private final Context context;
    private final File directory;
    /**
     * Bounded by entry count, not bytes: at most 64 drawables, with the least recently used
     * dropped first.
     */
    private final LruCache<Resource, BitmapDrawable> memory = new LruCache<Resource, BitmapDrawable>(64);

    ResourceHandler(Context context) {
        this.context = context.getApplicationContext();
        directory = new File(this.context.getCacheDir(), "resource");
    }

    public static synchronized ResourceHandler getInstance(Context context) {
        if (instance == null)
            instance = new ResourceHandler(context);
        return instance;
    }

    /**
     * The name is the 32 lowercase hex digits of the MD5 of the address text, two digits per byte
     * (0x0a gives "0a"). So the name is fixed per address and holds only hex characters.
     */
    File getFile(Resource resource) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            StringBuilder name = new StringBuilder();
            for (byte b : md5.digest(resource.getUri().toString().getBytes("UTF-8")))
                name.append(String.format("%02x", b));
            return new File(directory, name.toString());
        } catch (NoSuchAlgorithmException e) {
            // MD5 and UTF-8 are required on every Java platform, so these catches are not expected
            // to run.
            throw new IllegalStateException(e);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The cached drawable, read from the store when it is not in memory; null when not downloaded.
     */
    public BitmapDrawable getDrawable(Resource resource) {
        BitmapDrawable drawable = memory.get(resource);
        if (drawable != null)
            return drawable;
        // file: addresses are read in place rather than from the store.
        File file = "file".equals(resource.getUri().getScheme())
                ? new File(resource.getUri().getPath()) : getFile(resource);
        if (!file.isFile())
            return null;
        Bitmap bitmap;
        try {
            InputStream in = new BufferedInputStream(new FileInputStream(file));
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
        // decodeStream gives null for data it cannot decode. That is reported like a missing file,
        // and nothing is cached.
        if (bitmap == null)
            return null;
        drawable = new BitmapDrawable(context.getResources(), bitmap);
        memory.put(resource, drawable);
        return drawable;
    }

    /**
     * Starts the download unless one for the same resource is pending.
     */
    public void requestResource(Resource resource) throws URISyntaxException {
        // add returns false when the resource is already pending, so a second call sends nothing.
        if (mRequestQueue.add(resource)) {
            try {
                new ResourceRequest(this, this, resource, null, resource).execute();
            } catch (URISyntaxException e) {
                // Removed again so a failed start does not block later requests for the same
                // resource.
                mRequestQueue.remove(resource);
                throw e;
            }
        }
    }

    @Override
    public synchronized void setChanged() {
        super.setChanged();
    }

    /**
     * What observers are told when a request ends.
     */
    public class RequestCallback {

        private final Resource resource;
        private final boolean success;

        public RequestCallback(Resource resource, boolean success) {
            this.resource = resource;
            this.success = success;
        }

        public Resource getResource() {
            return resource;
        }

        public boolean isSuccess() {
            return success;
        }
    }
}
