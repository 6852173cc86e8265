// Stand-in for the maker's social library (com.voc.xhn.social_sdk_library), written for this project.
package com.voc.xhn.social_sdk_library;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

/**
 * The bridge object a page reaches as window.vmobile: share(...) opens the share sheet,
 * close() closes the screen. Calls arrive on a WebView thread and are posted to the UI thread.
 */
public class JSObject {
    private final WebView webView;

    public JSObject(WebView webView) {
        this.webView = webView;
    }

    @JavascriptInterface
    public void share(String title, String url) {
        share(title, "", url, "");
    }

    @JavascriptInterface
    public void share(final String title, final String description, final String url, final String imageUrl) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                CustomShare.share(webView.getContext(), title, description, url, imageUrl);
            }
        });
    }

    @JavascriptInterface
    public void close() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (webView.getContext() instanceof Activity) {
                    ((Activity) webView.getContext()).finish();
                }
            }
        });
    }
}
