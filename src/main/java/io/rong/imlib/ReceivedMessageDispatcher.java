/*
 * Builds a Message from a native incoming message and fills in content rendered from its object
 * name. If a handler is registered for that name, it runs over the message. The message then goes
 * to the receive listener together with the left count, unless its content ended up as
 * UnknownMessage.
 */
package io.rong.imlib;

import io.rong.common.RLog;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UnknownMessage;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

// Wraps the native message and dispatches it to the listener registered by the caller
class ReceivedMessageDispatcher extends NativeObject.ReceiveMessageListener {
    ReceivedMessageDispatcher(NativeClient client, NativeClient.OnReceiveMessageListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onReceived(NativeObject.Message nativeMsg, int left) {
        Message message = new Message(nativeMsg);
        // renderMessageContent chooses the content from the object name and the raw content, and
        // is also given the new Message.
        MessageContent content = NativeClient.renderMessageContent(nativeMsg.getObjectName(),
                nativeMsg.getContent(), message);
        message.setContent(content);

        // messageHandlerMap is keyed by object name; the unchecked cast assumes every stored value
        // is a handler constructor that takes a context.
        Constructor<? extends MessageContent.MessageHandler> handler =
                (Constructor<? extends MessageContent.MessageHandler>) NativeClient.messageHandlerMap
                        .get(nativeMsg.getObjectName());
        // A message whose object name has no entry skips this decoding step.
        if (handler != null) {
            try {
                MessageContent.MessageHandler mh = handler.newInstance(NativeClient.sContext);
                mh.decodeMessage(message, message.getContent());
            } catch (InstantiationException e) {
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e);
            }
        }

        // This is tested after the handler ran, so it sees the content as it stands then; unknown
        // content is logged and not delivered.
        if (message.getContent() instanceof UnknownMessage) {
            RLog.e(this, "setOnReceiveMessageListener", "onReceived: UnknownMessage!");
        } else {
            RLog.d(this, "setOnReceiveMessageListener", "onReceived: type = " + message.getObjectName());
            if (this.listener != null) {
                this.listener.onReceived(message, left);
            }
        }
    }

    final NativeClient client;
    final NativeClient.OnReceiveMessageListener listener;
}
