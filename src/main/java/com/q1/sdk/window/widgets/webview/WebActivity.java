package com.q1.sdk.window.widgets.webview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.q1.sdk.window.R;

/**
 * The SDK's web page: loads a URL in a WebView under a bar with back, close and, where the caller
 * allows it, reload. A transparent page lets the game show through where the web content is
 * transparent.
 */
public class WebActivity extends Activity {

    private static final String EXTRA_URL = "url";
    private static final String EXTRA_CAN_REFRESH = "canRefresh";
    private static final String EXTRA_TRANSPARENT = "isTransparent";
    private static final String EXTRA_CLOSEABLE = "closeable";

    private WebView webView;

    public static void launch(Activity activity, String url, boolean canRefresh, boolean isTransparent) {
        launch(activity, url, canRefresh, isTransparent, true);
    }

    /**
     * WebRouter's form: the URL's own settings may hide the close button.
     */
    static void launch(Activity activity, String url, boolean canRefresh, boolean isTransparent, boolean closeable) {
        activity.startActivity(new Intent(activity, WebActivity.class)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_CAN_REFRESH, canRefresh)
                .putExtra(EXTRA_TRANSPARENT, isTransparent)
                .putExtra(EXTRA_CLOSEABLE, closeable));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.q1_sdk_activity_web);
        Intent intent = getIntent();
        webView = findViewById(R.id.web_content);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open in this page, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        // The manifest gives this page a translucent theme; an opaque page paints its own ground.
        if (intent.getBooleanExtra(EXTRA_TRANSPARENT, false)) {
            webView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }

        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        View close = findViewById(R.id.iv_close);
        close.setVisibility(intent.getBooleanExtra(EXTRA_CLOSEABLE, true) ? View.VISIBLE : View.GONE);
        close.setOnClickListener(v -> finish());
        View refresh = findViewById(R.id.iv_reflash);
        refresh.setVisibility(intent.getBooleanExtra(EXTRA_CAN_REFRESH, false) ? View.VISIBLE : View.GONE);
        refresh.setOnClickListener(v -> webView.reload());

        webView.loadUrl(intent.getStringExtra(EXTRA_URL));
    }

    /**
     * Back steps through the page's history before it leaves the page.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
