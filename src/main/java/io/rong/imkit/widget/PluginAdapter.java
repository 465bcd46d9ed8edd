/*
 * Turns InputProvider.ExtendProvider items into plugin cells, each with an icon and a title, for
 * an InputView. newView inflates a cell and caches its icon and title views in a PluginViewHolder
 * tag. bindView casts each item and fills that holder, then routes icon clicks to the provider's
 * onPluginClick.
 */
package io.rong.imkit.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.rong.imkit.R;
import io.rong.imkit.widget.adapter.BaseAdapter;
import io.rong.imkit.widget.provider.InputProvider;

class PluginAdapter extends BaseAdapter {
    final InputView inputView;

    public PluginAdapter(InputView inputView, Context context) {
        super(context);
        this.inputView = inputView;
    }

    protected void bindPlugin(View view, int position, InputProvider.ExtendProvider item) {
        // Relies on the tag set in newView; a view not created by newView would fail this cast.
        PluginViewHolder pluginViewHolder = (PluginViewHolder) view.getTag();
        pluginViewHolder.iconView.setImageDrawable(item.obtainPluginDrawable(view.getContext()));
        pluginViewHolder.titleView.setText(item.obtainPluginTitle(view.getContext()));
        // Each bind sets a new listener that replaces the previous one, so a recycled cell always
        // calls the provider it currently shows.
        pluginViewHolder.iconView.setOnClickListener(new PluginClickListener(this, item));
    }

    @Override
    protected void bindView(View view, final int position, final Object item) {
        bindPlugin(view, position, (InputProvider.ExtendProvider) item);
    }

    @Override
    public long getItemId(int position) {
        // All items report the same id, 0.
        return 0;
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.rc_wi_plugins, null);
        final PluginViewHolder pluginViewHolder = new PluginViewHolder(this);
        pluginViewHolder.iconView = (ImageView) view.findViewById(android.R.id.icon);
        pluginViewHolder.titleView = (TextView) view.findViewById(android.R.id.title);
        view.setTag(pluginViewHolder);
        return view;
    }
}
