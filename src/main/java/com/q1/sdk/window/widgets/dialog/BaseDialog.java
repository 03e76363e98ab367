/*
 * Base for the managed SDK dialogs: each one is attached to the current top activity, takes its
 * data through syncData, and routes close and back through the shared view manager.
 */
package com.q1.sdk.window.widgets.dialog;

import android.app.Dialog;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.window.server.DialogApi;
import com.q1.sdk.window.server.data.DialogParam;
import com.q1.sdk.window.widgets.ViewManagerImpl;

public abstract class BaseDialog extends Dialog implements DialogApi {

    protected DialogParam dialogParam;

    /**
     * The context is fixed to the top activity, so callers cannot pick one.
     */
    public BaseDialog() {
        // 强制使用TopActivity
        super(Q1ContextWrapper.getTopActivity());
    }

    @Override
    public void syncData(DialogParam dialogParam) {
        this.dialogParam = dialogParam;
    }

    /**
     * The base dismiss runs first, then saveData, so subclasses persist their state on every
     * dismissal.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        saveData();
    }

    protected void close() {
        ViewManagerImpl.getInstance().close();
    }

    protected  void back(){
        ViewManagerImpl.getInstance().back();
    }
}
