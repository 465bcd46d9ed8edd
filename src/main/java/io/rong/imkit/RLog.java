package io.rong.imkit;

import android.util.Log;

/**
 * Kit logging: the tag is the caller's class name, followed by the method.
 */
public final class RLog {

    private RLog() {
    }

    /**
     * A String is used as the tag as it is. Any other object gives its class's simple name. A null
     * tag throws.
     */
    private static String tag(Object tag) {
        return tag instanceof String ? (String) tag : tag.getClass().getSimpleName();
    }

    public static void d(Object tag, String method, String msg) {
        Log.d(tag(tag), method + ": " + msg);
    }

    public static void i(Object tag, String method, String msg) {
        Log.i(tag(tag), method + ": " + msg);
    }

    public static void e(Object tag, String method, String msg) {
        Log.e(tag(tag), method + ": " + msg);
    }
}
