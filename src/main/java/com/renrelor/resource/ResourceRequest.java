/*
 * Tracks one resource download and, when it ends, tells an optional ResCallback, removes the
 * resource from the handler's mRequestQueue and notifies the handler's observers with a
 * RequestCallback flagged true on success or false on failure. onComplete and onFailure from the
 * request layer funnel into handleSuccess and handleFailure, which run the same steps in the same
 * order and then log the file path or error message.
 */
package com.renrelor.resource;

import android.util.Log;

import com.renrelor.exception.BaseException;
import com.renrelor.network.AbstractHttpRequest;

import java.io.File;
import java.net.URISyntaxException;

class ResourceRequest extends ResRequest {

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

    /**
     * The second handler and resource go to the super constructor, while the first handler and the
     * last resource are the ones kept for queue removal and notification.
     */
    ResourceRequest(ResourceHandler manager, ResourceHandler resourceHandler, Resource resource,
                    ResCallback callback, Resource res) throws URISyntaxException {
        super(resourceHandler, resource);
        this.resourceHandler = manager;
        this.callback = callback;
        this.resource = res;
    }

    @Override
    public void onComplete(AbstractHttpRequest request, Object result) {

        handleSuccess(request, (File) result);
    }

    @Override
    public void onFailure(AbstractHttpRequest<File> request, BaseException e) {
        handleFailure(request, e);
    }


}
