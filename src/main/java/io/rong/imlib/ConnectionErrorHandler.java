package io.rong.imlib;

// Forwards connection errors to the connection status listener if one is registered
final class ConnectionErrorHandler implements NativeObject.ExceptionListener {
    @Override
    public void onError(int errorCode, String message) {
        // Every error code reaches the status listener; the message text is dropped.
        if (NativeClient.mConnectStatusListener != null) {
            NativeClient.mConnectStatusListener.onChanged(errorCode);
        }
    }
}
