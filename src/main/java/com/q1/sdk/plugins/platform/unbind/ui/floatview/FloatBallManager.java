package com.q1.sdk.plugins.platform.unbind.ui.floatview;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.q1.sdk.plugins.platform.unbind.R;
import com.q1.sdk.plugins.platform.unbind.util.ResUtils;

/**
 * A small ball at the right edge of the activity's window, over its content; a tap goes to the
 * click listener.
 */
public class FloatBallManager {
    private static final int BALL_SIZE_DP = 48;

    private final Activity activity;
    private final ImageView ball;
    private OnFloatBallClickListener listener;

    public interface OnFloatBallClickListener {
        void onFloatBallClick();
    }

    public FloatBallManager(Activity activity) {
        this.activity = activity;
        ball = new ImageView(activity);
        ball.setId(R.id.float_view);
        ball.setImageResource(R.mipmap.bc_common_icon_floatball);
        ball.setOnClickListener(v -> {
            if (listener != null) {
                listener.onFloatBallClick();
            }
        });
    }

    public void setOnFloatBallClickListener(OnFloatBallClickListener listener) {
        this.listener = listener;
    }

    /**
     * Adds the ball to the activity's window, unless it is there already.
     */
    public void show() {
        if (ball.getParent() != null) {
            return;
        }
        int size = ResUtils.dp2px(BALL_SIZE_DP);
        ViewGroup window = (ViewGroup) activity.getWindow().getDecorView();
        window.addView(ball, new FrameLayout.LayoutParams(size, size, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public void hide() {
        ViewGroup parent = (ViewGroup) ball.getParent();
        if (parent != null) {
            parent.removeView(ball);
        }
    }
}
