package com.q1.sdk.window.widgets.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.q1.sdk.window.R;

/**
 * The SDK's H5 page: loads a URL in a WebView, under a title bar with back and close unless the
 * caller hides it. The bar shows the given title, else the page's own.
 */
public class H5WebViewActivity extends Activity {

    private static final String EXTRA_URL = "url";
    private static final String EXTRA_SHOW_TITLE = "showTitle";
    private static final String EXTRA_TITLE = "title";

    private WebView webView;

    public static void launch(Activity activity, String url) {
        launch(activity, url, true);
    }

    public static void launch(Activity activity, String url, boolean showTitle) {
        activity.startActivity(new Intent(activity, H5WebViewActivity.class)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_SHOW_TITLE, showTitle));
    }

    /**
     * The URL comes first; the second string (the caller's web type) is the bar's title.
     */
    public static void launch(Activity activity, String url, String webType) {
        activity.startActivity(new Intent(activity, H5WebViewActivity.class)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_SHOW_TITLE, true)
                .putExtra(EXTRA_TITLE, webType));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.q1_sdk_h5_webview);
        Intent intent = getIntent();
        findViewById(R.id.rl_bar).setVisibility(intent.getBooleanExtra(EXTRA_SHOW_TITLE, true) ? View.VISIBLE : View.GONE);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.iv_close).setOnClickListener(v -> finish());
        final TextView title = findViewById(R.id.tv_title);
        final String givenTitle = intent.getStringExtra(EXTRA_TITLE);
        title.setText(givenTitle);

        webView = findViewById(R.id.web_content);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (givenTitle == null) {
                    title.setText(pageTitle);
                }
            }
        });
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
