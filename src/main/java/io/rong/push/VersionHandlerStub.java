/*
 * Binder-side implementation of IVersionHandler that answers getVersion with the PushContext
 * singleton's current version.
 */
package io.rong.push;

import io.rong.common.RLog;
import io.rong.imlib.IVersionHandler;
import io.rong.imlib.model.AppVersion;

class VersionHandlerStub extends IVersionHandler.Stub {

    final CommandService commandService;

    VersionHandlerStub(CommandService commandService) {
        this.commandService = commandService;
    }

    @Override
    public AppVersion getVersion() {
        RLog.i(this, "Stub", "getVersion");
        // Fails with a RuntimeException when the singleton was never created, instead of a
        // NullPointerException on the next line.
        if (PushContext.getInstance() == null)
            throw new RuntimeException("RongCloudSDK is not init");
        return PushContext.getInstance().getCurrentVersion();
    }
}
