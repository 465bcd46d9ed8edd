/*
 * Wraps an ApiRequest as an HTTP request whose result is Serializable. An optional AuthType signs
 * it with the wrapped request's params just before it is sent. Completion or failure is forwarded,
 * along with this wrapper, to the callback ApiRequest. Results arrive through onComplete, are cast
 * to Serializable and handed on by deliverResult.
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

class SignedApiRequest extends AbstractHttpRequest<Serializable> {

    final ApiRequest apiRequest;
    final AuthType authType;
    final ApiRequest callback;


    SignedApiRequest(final ApiRequest apiRequest, int method, URI uri,
                     List cacheKeyParameters, int retryTimes,
                     boolean shouldCache, final AuthType authType, ApiRequest callback) {
        super(method, uri, cacheKeyParameters, retryTimes, shouldCache);
        this.apiRequest = apiRequest;
        this.authType = authType;
        this.callback = callback;
    }

    @Override
    public void processReadyRequest(HttpRequest httpRequest) {
        if (authType != null)
            try {
                // Signing is synchronized on the AuthType instance, so requests sharing one
                // AuthType sign one at a time; a signing exception is printed and not rethrown, so
                // this method still returns normally.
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
