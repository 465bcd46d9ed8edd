/*
 * Holds one Android Context, passed in at construction, in a non-final field.
 */
package io.rong.imlib;

import android.content.Context;

class ContextHolder {
    Context context;

    ContextHolder(Context ctx) {
        this.context = ctx;
    }
}
