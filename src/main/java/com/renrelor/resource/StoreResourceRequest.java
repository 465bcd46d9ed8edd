/*
 * Handles the end of a resource download that also carries a StoreStatusCallback, which is passed
 * to the super constructor. On success or failure it informs an optional ResCallback, removes the
 * resource from the handler's mRequestQueue and notifies the handler's observers with a
 * RequestCallback marked true or false. It then logs the file path or the error message.
 */
package com.renrelor.resource;

import android.util.Log;

import com.renrelor.exception.BaseException;
import com.renrelor.network.AbstractHttpRequest;
import com.renrelor.network.StoreStatusCallback;

import java.io.File;
import java.net.URISyntaxException;

class StoreResourceRequest extends ResRequest {

    final ResourceHandler resourceHandler;
    final ResCallback callback;
    final Resource resource;

    public void handleSuccess(AbstractHttpRequest<File> request, File file) {
        if (callback != null)
            callback.onComplete(request, file);
        resourceHandler.setChanged();
        resourceHandler.mRequestQueue.remove(resource);
        resourceHandler.notifyObservers(resourceHandler.new RequestCallback(resource,
                true));
        Log.d("requestResource",file.getPath());

    }

    public void handleFailure(AbstractHttpRequest<File> request,
                              BaseException e) {
        if (callback != null)
            callback.onFailure(request, e);
        resourceHandler.setChanged();
        resourceHandler.mRequestQueue.remove(resource);
        resourceHandler.notifyObservers(resourceHandler.new RequestCallback(resource,
                false));
        Log.d("requestResource",e.getMessage());
    }

    StoreResourceRequest(ResourceHandler manager, ResourceHandler resourceHandler, Resource resource,
                         StoreStatusCallback callback,ResCallback resCallback,
                         Resource res) throws URISyntaxException {
        // The second handler and resource are passed up with the StoreStatusCallback; the first
        // handler and the last resource are stored for the completion steps.
        super(resourceHandler, resource, callback);
        this.resourceHandler = manager;
        this.callback = resCallback;
        this.resource = res;
    }

    @Override
    public void onComplete(AbstractHttpRequest request, Object result) {

        // The result is cast to File before being handled.
        handleSuccess(request, (File) result);
    }

    @Override
    public void onFailure(AbstractHttpRequest<File> request, BaseException e) {
        handleFailure(request, e);
    }


}
