package com.renrelor.network;

import com.renrelor.exception.BaseException;

/**
 * Receives the result or the failure of a request.
 */
public interface ApiCallback<T> {

    /**
     * Gets the request too, so one callback can tell several calls apart.
     */
    void onComplete(AbstractHttpRequest<T> request, T obj);

    void onFailure(AbstractHttpRequest<T> request, BaseException e);
}
