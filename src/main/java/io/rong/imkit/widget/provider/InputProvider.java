package io.rong.imkit.widget.provider;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.InputView;
import io.rong.imlib.model.Conversation;

/**
 * A part of the chat input bar. Main providers make the input line (text); extend providers are
 * the plugins of the "+" panel (picture, camera). The input view tells them the current
 * conversation and hands them their activity results.
 */
public abstract class InputProvider {

    private final RongContext mContext;
    private Conversation mCurrentConversation;
    /**
     * This must be set through setInputView before startActivityForResult is called.
     */
    private InputView mInputView;

    public InputProvider(RongContext context) {
        mContext = context;
    }

    public RongContext getContext() {
        return mContext;
    }

    public Conversation getCurrentConversation() {
        return mCurrentConversation;
    }

    public void setCurrentConversation(Conversation conversation) {
        mCurrentConversation = conversation;
    }

    public InputView getInputView() {
        return mInputView;
    }

    public void setInputView(InputView inputView) {
        mInputView = inputView;
    }

    /**
     * Starts an activity whose result comes back to onActivityResult with this requestCode
     * (0..255).
     */
    public void startActivityForResult(Intent intent, int requestCode) {
        // This provider is passed along so the result is routed back to its own onActivityResult.
        mInputView.startActivityForResult(this, intent, requestCode);
    }

    /**
     * By default, results are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * A plugin of the "+" panel.
     */
    public static abstract class ExtendProvider extends InputProvider {

        public ExtendProvider(RongContext context) {
            super(context);
        }

        public abstract Drawable obtainPluginDrawable(Context context);

        public abstract CharSequence obtainPluginTitle(Context context);

        /**
         * Called when the user taps this plugin's entry in the "+" panel.
         */
        public abstract void onPluginClick(View view);
    }

    /**
     * The input line of the bar.
     */
    public static abstract class MainInputProvider extends InputProvider {

        public MainInputProvider(RongContext context) {
            super(context);
        }

        public abstract View onCreateView(LayoutInflater inflater, ViewGroup parent, InputView inputView);

        /**
         * The bar switches away from this provider (to the menu or to the other provider).
         */
        public void onSwitch(Context context) {
        }

        /**
         * onActive and onInactive do nothing by default. Subclasses override them, for example to
         * hide the keyboard.
         */
        public void onActive(Context context) {
        }

        public void onInactive(Context context) {
        }
    }
}
