package com.renrelor.resource;

import com.renrelor.network.ApiCallback;

import java.io.File;

/**
 * Optional callback of one resource download.
 */
public interface ResCallback extends ApiCallback<File> {
}
