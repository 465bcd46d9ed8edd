package io.rong.common;

import android.util.Log;

/**
 * Log lines of the IM library and the push service: the tag is the caller's class name, followed
 * by the method and the message.
 */
public class RLog {
    /**
     * Null gives "RongIM"; a Class gives its simple name; any other object gives its class's
     * simple name.
     */
    private static String tag(Object tag) {
        if (tag == null) {
            return "RongIM";
        }
        return tag instanceof Class ? ((Class<?>) tag).getSimpleName() : tag.getClass().getSimpleName();
    }

    public static void d(Object tag, String method, String msg) {
        // Example: d(this, "load", "ok") from ResourceHandler logs tag "ResourceHandler" and
        // "[load] ok".
        Log.d(tag(tag), "[" + method + "] " + msg);
    }

    public static void i(Object tag, String method, String msg) {
        Log.i(tag(tag), "[" + method + "] " + msg);
    }

    public static void e(Object tag, String method, String msg) {
        Log.e(tag(tag), "[" + method + "] " + msg);
    }

    public static void e(Object tag, String method, String msg, Throwable t) {
        Log.e(tag(tag), "[" + method + "] " + msg, t);
    }
}
