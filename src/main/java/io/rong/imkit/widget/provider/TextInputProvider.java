/*
 * Provides the text input line. onCreateView inflates the edit field and wires the send button to
 * onClick, which hands the typed text to the input view and empties the field. onInactive hides
 * the soft keyboard and drops focus.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import io.rong.imkit.R;
import io.rong.imkit.RongContext;
import io.rong.imkit.widget.InputView;
import io.rong.message.TextMessage;

/**
 * Text line with a send button; a text that is empty or only blanks is not sent.
 */
public class TextInputProvider extends InputProvider.MainInputProvider implements View.OnClickListener {

    /**
     * Null until onCreateView runs.
     */
    EditText mEditText;

    public TextInputProvider(RongContext context) {
        super(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, InputView inputView) {
        View view = inflater.inflate(R.layout.rc_wi_text_input, parent, false);
        mEditText = (EditText) view.findViewById(R.id.rc_edit_text);
        view.findViewById(R.id.rc_send).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        String text = mEditText.getText().toString();
        // The blank check uses the trimmed text, but the text is sent with its spaces as typed.
        if (text.trim().length() == 0)
            return;
        getInputView().sendContent(new TextMessage(text));
        // Cleared only after the hand-off, so a blank entry that was skipped stays in the field.
        mEditText.setText("");
    }

    @Override
    public void onInactive(Context context) {
        // Guards deactivation that comes before the view was created.
        if (mEditText != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
            mEditText.clearFocus();
        }
    }
}
