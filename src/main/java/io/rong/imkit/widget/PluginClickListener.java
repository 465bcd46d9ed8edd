/*
 * Passes a click on a plugin icon to the ExtendProvider bound to that cell. The adapter reference
 * is kept but not used when handling the click.
 */
package io.rong.imkit.widget;

import android.view.View;

import io.rong.imkit.widget.provider.InputProvider;

class PluginClickListener implements View.OnClickListener {
    final PluginAdapter adapter;
    final InputProvider.ExtendProvider provider;

    PluginClickListener(PluginAdapter adapter, InputProvider.ExtendProvider provider) {
        this.adapter = adapter;
        this.provider = provider;
    }

    @Override
    public void onClick(View v) {
        provider.onPluginClick(v);
    }
}
