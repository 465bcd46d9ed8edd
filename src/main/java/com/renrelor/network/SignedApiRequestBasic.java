/*
 * Wraps an ApiRequest as an HTTP request with a Serializable result, using the four-argument super
 * constructor, which takes no caching flag. Before sending, an optional AuthType signs the request
 * with the wrapped request's params. Completion casts the result and passes it, with this wrapper,
 * to the callback ApiRequest, and failures go to the same callback.
 */
package com.renrelor.network;

import com.renrelor.exception.BaseException;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.apache.http.HttpRequest;

class SignedApiRequestBasic extends AbstractHttpRequest<Serializable> {

    final ApiRequest apiRequest;
    final AuthType authType;
    final ApiRequest callback;

    SignedApiRequestBasic(final ApiRequest apiRequest, int method, URI uri,
                          List cacheKeyParameters, int retryTimes,  final AuthType authType, ApiRequest callback) {
        super(method, uri, cacheKeyParameters, retryTimes);
        this.apiRequest = apiRequest;
        this.authType = authType;
        this.callback = callback;
    }

    @Override
    public void processReadyRequest(HttpRequest httpRequest) {
        if (authType != null)
            try {
                // Locking on the AuthType serializes signing across requests that share it; a null
                // AuthType skips signing, and any signing exception is printed, not rethrown.
                synchronized (authType) {
                    authType.signRequest(httpRequest, apiRequest.params);
                }

            } catch (InvalidKeyException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
    }

    public void deliverResult(Serializable result) {
        callback.onComplete(this, result);
    }

    @Override
    public void onComplete(Object result) {
        deliverResult((Serializable) result);

    }

    @Override
    public void onFailure(BaseException e) {
        callback.onFailure(this, e);

    }


}
