package com.zenmebex.android.util;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class WebViews {
    private WebViews() { }

    /** Links in the page open in the browser rather than in the view. */
    public static void setupWebView(final Context context, WebView webView) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
                return true;
            }
        });
    }

    /** Loads an HTML fragment, such as a page body, as a page. */
    public static void displayFragment(Context context, WebView webView, String fragment) {
        webView.loadDataWithBaseURL(null, fragment, "text/html", "UTF-8", null);
    }
}
