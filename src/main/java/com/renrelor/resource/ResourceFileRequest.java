/*
 * Fetches a resource as a File and reports the outcome to the owning ResRequest, passing itself
 * along with the file or the exception.
 */
package com.renrelor.resource;

import com.renrelor.exception.BaseException;
import com.renrelor.network.AbstractHttpRequest;

import java.io.File;
import java.net.URI;
import java.util.List;

import org.apache.http.HttpRequest;

class ResourceFileRequest extends AbstractHttpRequest<File> {
    final ResRequest resRequest;

    ResourceFileRequest(ResRequest resRequest, int method, URI uri,
                        List cacheKeyParameters) {
        super(method, uri, cacheKeyParameters);
        this.resRequest = resRequest;
    }

    /**
     * Leaves the outgoing request unchanged before it is sent.
     */
    @Override
    public void processReadyRequest(HttpRequest httpRequest) {

    }

    @Override
    public void onComplete(Object result) {
        // The result is cast to File, so a result of any other type throws ClassCastException
        // here.
        deliverFile((File) result);
    }

    public void deliverFile(File result) {
        resRequest.onComplete(this, result);

    }

    @Override
    public void onFailure(BaseException e) {
        resRequest.onFailure(this, e);
    }


}
