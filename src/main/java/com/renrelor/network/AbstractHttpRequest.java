package com.renrelor.network;

import com.renrelor.exception.BaseException;

import java.io.File;
import java.net.URI;
import java.util.List;

import org.apache.http.HttpRequest;

/**
 * One HTTP call run by NetworkManager: GET or POST of the uri with its parameters (which are also
 * the cache key), retried retryTimes times on I/O errors. The body is handed to onComplete as a
 * String, or as a File when a target file is set.
 */
public abstract class AbstractHttpRequest<T> {

    public static final int GET = 0;
    public static final int POST = 1;

    final int method;
    final URI uri;
    /**
     * Only NameValuePair entries are sent, but the whole list, through its toString, forms the
     * cache key.
     */
    final List cacheKeyParameters;
    /**
     * Attempts after the first one on IOException; 0 means a single try.
     */
    final int retryTimes;
    final boolean shouldCache;
    /**
     * Null means the body is returned as a String.
     */
    File targetFile;

    public AbstractHttpRequest(int method, URI uri, List cacheKeyParameters) {
        this(method, uri, cacheKeyParameters, 0);
    }

    public AbstractHttpRequest(int method, URI uri, List cacheKeyParameters, int retryTimes) {
        this(method, uri, cacheKeyParameters, retryTimes, false);
    }

    public AbstractHttpRequest(int method, URI uri, List cacheKeyParameters, int retryTimes,
                               boolean shouldCache) {
        this.method = method;
        this.uri = uri;
        this.cacheKeyParameters = cacheKeyParameters;
        this.retryTimes = retryTimes;
        this.shouldCache = shouldCache;
    }

    /**
     * The body is written to this file and the file is the result.
     */
    public void setTargetFile(File file) {
        targetFile = file;
    }

    public URI getUri() {
        return uri;
    }

    /**
     * Called with the built request just before it is sent.
     */
    public abstract void processReadyRequest(HttpRequest httpRequest);

    /**
     * result is a String, the target File, or the object taken from the cache.
     */
    public abstract void onComplete(Object result);

    public abstract void onFailure(BaseException e);
}
