/*
 * Providers are bound on the way in: each gets this view and the current conversation. The main
 * provider's view fills mInputMainLayout, and changeMainProvider swaps it for another. Extend
 * providers are split into plugin pages. Sending goes out through OnSendListener. Activity
 * requests are started through the fragment with the provider's index packed into the request
 * code, and onActivityResult unpacks that index to hand each result back to its provider.
 * setFragment must come before any provider starts an activity, while setConversation may come
 * before or after the providers are set.
 */
package io.rong.imkit.widget;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.R;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

/**
 * The chat input bar: the main provider's input line with the provider switch, the "+" plugins
 * toggle and the menu switch; below it the plugins panel (pages of plugins with a dot indicator)
 * and the extension area. Sent contents go to the OnSendListener (the conversation fragment).
 */
public class InputView extends LinearLayout {

    /**
     * Receives the contents the providers send.
     */
    public interface OnSendListener {
        void onSend(MessageContent content);
    }

    /**
     * Ten extend providers, for example, make two pages of 8 and 2.
     */
    static final int PLUGINS_PER_PAGE = 8;

    /**
     * The provider whose view currently fills the input line.
     */
    InputProvider.MainInputProvider mMainProvider;
    /**
     * The alternative main provider the switcher swaps in; null hides the switcher.
     */
    InputProvider.MainInputProvider mSlaveProvider;
    View mInputLayout;
    View mInputMenuLayout;
    View mPluginsLayout;
    View mExtendLayout;
    FrameLayout mInputMainLayout;
    View mProviderSwitcher;
    RCViewFlow mPluginFlow;
    RCCircleFlowIndicator mPluginIndicator;

    /**
     * Its order sets the indices used in request codes, together with allProviders.
     */
    private final List<InputProvider.ExtendProvider> mExtendProviders = new ArrayList<InputProvider.ExtendProvider>();
    private Conversation mConversation;
    private OnSendListener mOnSendListener;
    private Fragment mFragment;

    public InputView(Context context) {
        this(context, null);
    }

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.rc_wi_input, this, true);
        mInputLayout = findViewById(R.id.rc_input);
        mInputMenuLayout = findViewById(R.id.rc_input_menu);
        mPluginsLayout = findViewById(R.id.rc_plugins);
        mExtendLayout = findViewById(R.id.rc_ext);
        mInputMainLayout = (FrameLayout) findViewById(R.id.rc_input_main);
        mProviderSwitcher = findViewById(R.id.rc_switcher);
        mPluginFlow = (RCViewFlow) findViewById(R.id.rc_flow);
        mPluginIndicator = (RCCircleFlowIndicator) findViewById(R.id.rc_indicator);
        // Links the dot indicator to the plugin pager so page switches can update it.
        mPluginFlow.setFlowIndicator(mPluginIndicator);

        // Each click listener is given this view to act on.
        mProviderSwitcher.setOnClickListener(new SwitchProviderClickListener(this));
        findViewById(R.id.rc_plugins_toggle).setOnClickListener(new PluginsToggleClickListener(this));
        findViewById(R.id.rc_menu_switch).setOnClickListener(new InputMenuSwitchClickListener(this));
        findViewById(R.id.rc_input_switch).setOnClickListener(new InputSwitchClickListener(this));
    }

    /**
     * The fragment that starts the providers' activities and hands their results back.
     */
    public void setFragment(Fragment fragment) {
        mFragment = fragment;
    }

    public void setOnSendListener(OnSendListener listener) {
        mOnSendListener = listener;
    }

    public void setConversation(Conversation conversation) {
        mConversation = conversation;
        // Updates every provider already bound; providers set later get the conversation through
        // bind.
        for (InputProvider provider : allProviders())
            provider.setCurrentConversation(conversation);
    }

    public Conversation getConversation() {
        return mConversation;
    }

    /**
     * The input line is made by main; slave, if any, is one click away.
     */
    public void setInputProvider(InputProvider.MainInputProvider main, InputProvider.MainInputProvider slave) {
        // main must not be null, since showMainProvider binds it and asks it for a view. The slave
        // is bound before the main view is built.
        mSlaveProvider = slave;
        if (slave != null)
            bind(slave);
        mProviderSwitcher.setVisibility(slave == null ? GONE : VISIBLE);
        showMainProvider(main);
    }

    public void setExtendProviders(List<InputProvider.ExtendProvider> providers) {
        // Copies the given list; later changes to the caller's list do not reach this view.
        mExtendProviders.clear();
        mExtendProviders.addAll(providers);
        List<View> pages = new ArrayList<View>();
        // start steps by PLUGINS_PER_PAGE: for 10 providers it takes 0 and 8.
        for (int start = 0; start < providers.size(); start += PLUGINS_PER_PAGE) {
            PluginAdapter adapter = new PluginAdapter(this, getContext());
            // The end index is clamped so the last page takes only what is left: 8..10 for 10
            // providers.
            for (InputProvider.ExtendProvider provider : providers.subList(start, Math.min(start + PLUGINS_PER_PAGE, providers.size()))) {
                bind(provider);
                adapter.add(provider);
            }
            AutoGridLayout page = new AutoGridLayout(getContext());
            page.setAdapter(adapter);
            pages.add(page);
        }
        mPluginFlow.setAdapter(new ViewListAdapter(pages));
        // A single page needs no dots.
        mPluginIndicator.setVisibility(pages.size() > 1 ? VISIBLE : GONE);
        // With no extend providers the "+" toggle is hidden, so the empty plugins panel cannot be
        // opened.
        findViewById(R.id.rc_plugins_toggle).setVisibility(providers.isEmpty() ? GONE : VISIBLE);
    }

    /**
     * The conversation may still be null if setConversation has not been called; setConversation
     * later updates every bound provider.
     */
    private void bind(InputProvider provider) {
        provider.setInputView(this);
        provider.setCurrentConversation(mConversation);
    }

    /**
     * The order is extend providers, then main, then slave. Indices in request codes refer to this
     * order, so the result is routed back correctly only while the order is the same as when the
     * activity was started.
     */
    private List<InputProvider> allProviders() {
        List<InputProvider> providers = new ArrayList<InputProvider>(mExtendProviders);
        if (mMainProvider != null)
            providers.add(mMainProvider);
        if (mSlaveProvider != null)
            providers.add(mSlaveProvider);
        return providers;
    }

    private void showMainProvider(InputProvider.MainInputProvider provider) {
        mMainProvider = provider;
        bind(provider);
        // Drops the previous provider's view before adding the new one, so only one input line is
        // ever shown.
        mInputMainLayout.removeAllViews();
        mInputMainLayout.addView(provider.onCreateView(LayoutInflater.from(getContext()), mInputMainLayout, this));
        // Activated only after its view is in place.
        provider.onActive(getContext());
    }

    /**
     * Swaps the input line to newMain, keeping newSlave for the next switch.
     */
    void changeMainProvider(View view, InputProvider.MainInputProvider newMain, InputProvider.MainInputProvider newSlave) {
        // The outgoing main is told of the switch and made inactive before it is replaced. The
        // plugins and extension panels are closed as well.
        mMainProvider.onSwitch(view.getContext());
        mMainProvider.onInactive(view.getContext());
        mSlaveProvider = newSlave;
        mPluginsLayout.setVisibility(GONE);
        mExtendLayout.setVisibility(GONE);
        showMainProvider(newMain);
    }

    /**
     * The input line loses the focus: the keyboard and the extension area go away.
     */
    void onProviderInactive(Context context) {
        // Guarded because this can run before any main provider is set.
        if (mMainProvider != null)
            mMainProvider.onInactive(context);
        mExtendLayout.setVisibility(GONE);
    }

    /**
     * Slides up from one own height below while fading in, over 300 ms.
     */
    Animation createPopupAnimIn(Context context) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0));
        set.addAnimation(new AlphaAnimation(0, 1));
        set.setDuration(300);
        return set;
    }

    Animation createPopupAnimOut(Context context) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1));
        set.addAnimation(new AlphaAnimation(1, 0));
        set.setDuration(300);
        // Keeps the end state, moved down and transparent, after the animation ends instead of
        // snapping back.
        set.setFillAfter(true);
        return set;
    }

    /**
     * Called by providers to send a content in the current conversation.
     */
    public void sendContent(MessageContent content) {
        // With no listener set the content is dropped.
        if (mOnSendListener != null)
            mOnSendListener.onSend(content);
    }

    /**
     * The provider's index and its own code travel in the request code (16 bits, as the support
     * library allows).
     */
    public void startActivityForResult(InputProvider provider, Intent intent, int requestCode) {
        // A provider at index 2 with code 5 gives (3 << 8) | 5 = 773. Only the low 8 bits of the
        // provider's code survive. A provider not in the list has index -1 and gets 0 in the upper
        // bits. mFragment must already be set.
        int index = allProviders().indexOf(provider);
        mFragment.startActivityForResult(intent, ((index + 1) << 8) | (requestCode & 0xff));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reverses the packing: 773 >> 8 = 3, minus 1 gives index 2, and 773 & 0xff gives code 5.
        // Codes whose index is -1 or past the end are ignored.
        int index = (requestCode >> 8) - 1;
        List<InputProvider> providers = allProviders();
        if (index >= 0 && index < providers.size())
            providers.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
    }

    /**
     * Adapter over ready-made page views; the item is the view itself.
     */
    static class ViewListAdapter extends android.widget.BaseAdapter {

        /**
         * Holds the caller's list as given, without copying it.
         */
        final List<View> views;

        ViewListAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object getItem(int position) {
            return views.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Ignores convertView and returns the same page object each time, since every page
            // exists once.
            return views.get(position);
        }
    }
}
