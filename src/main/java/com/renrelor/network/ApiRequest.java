package com.renrelor.network;

import java.net.URI;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Base of an API call: holds the parameters, builds the signed request and sends it through
 * NetworkManager; the result comes back to this object's ApiCallback methods.
 */
public abstract class ApiRequest<T> implements ApiCallback<T> {

    /**
     * Passed as they are to every send, so one ApiRequest can be sent more than once.
     */
    final int method;
    final URI uri;
    final List<NameValuePair> params;
    final AuthType authType;

    public ApiRequest(int method, URI uri, List<NameValuePair> params, AuthType authType) {
        this.method = method;
        this.uri = uri;
        this.params = params;
        this.authType = authType;
    }

    /**
     * Sends the call once, without caching.
     */
    public void send() {
        // Passes retry count 0; this object is both the caller and the callback.
        NetworkManager.getInstance().requestAsync(
                new SignedApiRequestBasic(this, method, uri, params, 0, authType, this));
    }

    /**
     * Sends the call with retries, keeping the answer when shouldCache is set.
     */
    public void send(int retryTimes, boolean shouldCache) {
        NetworkManager.getInstance().requestAsync(
                new SignedApiRequest(this, method, uri, params, retryTimes, shouldCache, authType, this));
    }
}
