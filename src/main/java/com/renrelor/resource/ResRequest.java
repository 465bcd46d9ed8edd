/*
 * Ties one resource download to its handler. The constructor builds a GET ResourceFileRequest for
 * the resource's address, aimed at the handler's store file for it. execute queues that request on
 * NetworkManager, and subclasses receive the result through onComplete and onFailure.
 */
package com.renrelor.resource;

import com.renrelor.exception.BaseException;
import com.renrelor.network.AbstractHttpRequest;
import com.renrelor.network.NetworkManager;
import com.renrelor.network.StoreStatusCallback;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Downloads a resource into the handler's store through NetworkManager and hands the file (or the
 * error) to the subclass.
 */
abstract class ResRequest {

    final ResourceHandler handler;
    final Resource res;
    final StoreStatusCallback storeStatusCallback;
    final ResourceFileRequest fileRequest;

    ResRequest(ResourceHandler handler, Resource resource) throws URISyntaxException {
        this(handler, resource, null);
    }

    ResRequest(ResourceHandler handler, Resource resource, StoreStatusCallback storeStatusCallback)
            throws URISyntaxException {
        this.handler = handler;
        this.res = resource;
        this.storeStatusCallback = storeStatusCallback;
        // Reparses the android Uri as a java.net.URI. An address that is not a valid URI throws
        // URISyntaxException here, before anything is queued.
        fileRequest = new ResourceFileRequest(this, AbstractHttpRequest.GET,
                new URI(resource.getUri().toString()), null);
        fileRequest.setTargetFile(handler.getFile(resource));
    }

    void execute() {
        NetworkManager.getInstance().requestAsync(fileRequest);
    }

    public abstract void onComplete(AbstractHttpRequest<File> request, Object obj);

    public abstract void onFailure(AbstractHttpRequest<File> request, BaseException e);
}
