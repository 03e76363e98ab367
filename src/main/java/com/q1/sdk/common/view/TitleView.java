/*
 * A title bar inflated from layout_title_view into this LinearLayout. Its back button, close
 * button and title text are found once, in the constructor. Callers wire up clicks, visibility and
 * text through setters that only forward to those three child views.
 */
package com.q1.sdk.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.q1.sdk.window.R;

/**
 * The title bar of the SDK's dialogs: a back button, the title and a close button.
 */
public class TitleView extends LinearLayout {

    private final View mBack;
    private final View mClose;
    private final TextView mTitle;

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true places the layout's views under this view, which is what lets the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_title_view, this, true);
        mBack = findViewById(R.id.iv_back);
        mClose = findViewById(R.id.iv_close);
        mTitle = findViewById(R.id.tv_title);
    }

    public void setOnBackClickListener(OnClickListener listener) {
        mBack.setOnClickListener(listener);
    }

    public void setOnCloseClickListener(OnClickListener listener) {
        mClose.setOnClickListener(listener);
    }

    public void showBack(boolean show) {
        // INVISIBLE rather than GONE keeps the button's space, so hiding back or close does not
        // change the rest of the bar's layout.
        mBack.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    public void showClose(boolean show) {
        mClose.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    public void showTitle(boolean show) {
        mTitle.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public void setTitle(int titleId) {
        mTitle.setText(titleId);
    }
}
