/*
 * Shared frame for the managed SDK dialogs: it builds the window, inflates the subclass layout,
 * makes the dialog non-cancelable, and wires an optional title view's close and back to the base
 * handlers. Subclasses provide getLayoutId, which is used in the constructor, and init, which runs
 * from onCreate once the views exist. Every title helper quietly does nothing when the layout has
 * no title view.
 */
package com.q1.sdk.window.widgets.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.q1.sdk.common.view.TitleView;
import com.q1.sdk.window.R;

public abstract class TitleBaseDialog extends BaseDialog {

    /**
     * Called from the base constructor before subclass fields are set, so it must return a
     * constant resource and must not read fields.
     */
    protected abstract int getLayoutId();

    /**
     * Runs from onCreate, after the content view and title wiring are in place.
     */
    protected abstract void init();

    private TitleView mTitleView;

    public TitleBaseDialog() {
        // The no-title feature has to be requested before setContentView, or Android throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        // Back presses and outside touches do not dismiss; only explicit actions close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // 标题，切记必须放在 setContentView 后面
        mTitleView = findViewById(R.id.title_view);
        if(mTitleView != null){
            mTitleView.setOnCloseClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });

            mTitleView.setOnBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    back();
                }
            });
        }

        //dialog dismiss回调
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    public void setText(int res,CharSequence text)
    {
        ((TextView) findViewById(res)).setText(text);
    }


    /**
     * Returns the field text with leading and trailing whitespace removed; an all-space entry
     * becomes an empty string.
     */
    protected String getText(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * This and the other title helpers return early when the layout has no title view.
     */
    protected void shouldShowClose(boolean isShow) {
        if (mTitleView == null) {
            return;
        }
        mTitleView.showClose(isShow);
    }

    protected void shouldShowBack(boolean isShow) {
        if (mTitleView == null) {
            return;
        }
        mTitleView.showBack(isShow);
    }

    protected void shouldShowTitle(boolean isShow) {
        if (mTitleView == null) {
            return;
        }
        mTitleView.showTitle(isShow);
    }

    protected void title(CharSequence title){
        if (mTitleView == null) {
            return;
        }
        mTitleView.setTitle(title);
    }

    protected void title(int titleId){
        if (mTitleView == null) {
            return;
        }
        mTitleView.setTitle(titleId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init runs after the base dialog's onCreate, when the dialog is first created.
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * The id must exist in the layout; otherwise findViewById returns null and this call throws.
     */
    protected void setOnClickListener(int id, View.OnClickListener onClickListener){
        findViewById(id).setOnClickListener(onClickListener);
    }

}
