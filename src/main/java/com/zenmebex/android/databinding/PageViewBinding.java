/*
 * Inflates the page layout and exposes its WebView: the layout's root is cast to WebView and kept
 * as the root, and pageBody is the view found under the id page_body.
 */
package com.zenmebex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.zenmebex.android.R;

/** View binding for res/layout/page_view.xml, in the form that Android's build generates. */
public final class PageViewBinding {
    private final WebView rootView;

    public final WebView pageBody;

    private PageViewBinding(WebView rootView, WebView pageBody) {
        this.rootView = rootView;
        this.pageBody = pageBody;
    }

    public WebView getRoot() {
        return rootView;
    }

    public static PageViewBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.page_view, null, false);
        // The cast throws if the layout's root is not a WebView; no parent is given, so the caller
        // has to attach the returned root itself.
        return new PageViewBinding((WebView) root, root.findViewById(R.id.page_body));
    }
}
