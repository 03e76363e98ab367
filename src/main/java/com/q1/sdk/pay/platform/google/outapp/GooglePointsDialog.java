/*
 * Builds a dialog with no title bar from a fixed layout that names the delivered product id; the
 * confirm button dismisses it.
 */
package com.q1.sdk.pay.platform.google.outapp;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.q1.sdk.pay.platform.google.R;

/**
 * Tells the player a product got outside the game has been delivered; confirm closes it.
 */
public class GooglePointsDialog extends Dialog {

    public GooglePointsDialog(Context context, String productId) {
        super(context);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The view lookups below depend on this layout holding tv_title, tv_products and
        // btn_confirm.
        setContentView(R.layout.dialog_google_points);
        ((TextView) findViewById(R.id.tv_title)).setText(com.q1.sdk.common.R.string.q1_google_points_title);
        ((TextView) findViewById(R.id.tv_products)).setText(
                context.getString(com.q1.sdk.common.R.string.q1_google_points_delivered, productId));
        findViewById(R.id.btn_confirm).setOnClickListener(v -> dismiss());
    }
}
