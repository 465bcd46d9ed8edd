package com.renrelor.network;

/** automatically generated: don't edit manually */
public final class R {

    /**
     * Generated resource holder with no attribute ids; regenerate rather than edit.
     */
    public static final class attr {
    }

    /**
     * Generated drawable ids; values are assigned by the resource build.
     */
    public static final class drawable {
        public static int ic_launcher=0x7f020000;
    }

    /**
     * Generated string ids; values are assigned by the resource build.
     */
    public static final class string {
        public static int app_name=0x7f030000;
    }
}
