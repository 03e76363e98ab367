/*
 * EditText that accepts digits only, at most four, and hands the whole text to one listener
 * whenever an edit leaves exactly four characters.
 */
package com.q1.sdk.window.widgets.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A field for a four-digit code; the listener hears the code once all four digits are typed.
 */
public class VerificationCodeView extends EditText {

    private static final int CODE_LENGTH = 4;

    /**
     * Setting another listener replaces this one, and a code completed while it is null is not
     * reported later.
     */
    private OnCodeFinishListener mListener;

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // Input beyond four characters is cut, so four is the longest text the check below can
        // see.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires again after any later edit that leaves four characters, such as replacing
                // one digit of a full code.
                if (s.length() == CODE_LENGTH && mListener != null) {
                    mListener.onComplete(s.toString());
                }
            }
        });
    }

    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        mListener = listener;
    }

    public interface OnCodeFinishListener {
        void onComplete(String content);
    }
}
