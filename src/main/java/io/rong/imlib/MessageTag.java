package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import io.rong.imlib.model.MessageContent;

/**
 * Names a MessageContent type on the wire: its object name (e.g. "RC:TxtMsg"), whether it is
 * stored and counted as unread, and the handler run on each received message of that type.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    /**
     * ISCOUNTED is 3 = 1 | 2, so it includes the ISPERSISTED bit. Counted types are always stored
     * too.
     */
    int NONE = 0;
    int ISPERSISTED = 1;
    int ISCOUNTED = 3;

    String value();

    /**
     * By default a type is counted as unread, and therefore also stored.
     */
    int flag() default ISCOUNTED;

    /**
     * The base class as default means no handler; NativeClient then registers none.
     */
    Class<? extends MessageContent.MessageHandler> messageHandler() default MessageContent.MessageHandler.class;
}
