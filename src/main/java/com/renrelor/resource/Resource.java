/*
 * Value key for an image address. Equality and hash follow the Uri, so two Resources built from
 * the same string match in sets and caches, such as the handler's pending set and memory cache.
 */
package com.renrelor.resource;

import android.net.Uri;

/**
 * Address of an image; equal addresses are the same resource.
 */
public class Resource {

    private final Uri uri;

    public Resource(Uri uri) {
        this.uri = uri;
    }

    public Resource(String uri) {
        this(Uri.parse(uri));
    }

    public Uri getUri() {
        return uri;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof Resource))
            return false;
        Resource other = (Resource) o;
        return uri == null ? other.uri == null : uri.equals(other.uri);
    }

    @Override
    public int hashCode() {
        return uri == null ? 0 : uri.hashCode();
    }

    @Override
    public String toString() {
        return String.valueOf(uri);
    }
}
