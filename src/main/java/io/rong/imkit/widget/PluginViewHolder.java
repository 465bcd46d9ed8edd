/*
 * Caches a plugin cell's icon and title views, which PluginAdapter.newView fills in.
 */
package io.rong.imkit.widget;

import android.widget.ImageView;
import android.widget.TextView;

class PluginViewHolder {
    final PluginAdapter adapter;
    ImageView iconView;
    TextView titleView;

    PluginViewHolder(PluginAdapter adapter) {
        this.adapter = adapter;
    }
}
