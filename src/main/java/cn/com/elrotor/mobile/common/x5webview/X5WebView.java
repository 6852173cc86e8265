package cn.com.elrotor.mobile.common.x5webview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import cn.com.elrotor.mobile.xiangwen.R;

/**
 * The Tencent X5 web view (the system WebView when the X5 core is not installed) with JavaScript,
 * DOM storage and a database on, and the two clients below set.
 */
public class X5WebView extends WebView {
    private static final String TAG = "X5WebView";

    public X5WebView(Context context) {
        super(context);
        init();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        // http pictures in https pages, as a browser would show them
        settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        setWebViewClient(new MyWebViewClient(this));
        setWebChromeClient(new MyWebChromeClient(this, false));
    }

    /**
     * Keeps http(s) (and about:, file:, data:, javascript:) pages in the view; other schemes
     * (tel:, mailto:, app links) go to the system, and are dropped when nothing handles them.
     */
    public static class MyWebViewClient extends WebViewClient {
        protected final X5WebView webView;

        public MyWebViewClient(X5WebView webView) {
            this.webView = webView;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            String scheme = Uri.parse(url).getScheme();
            if (scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)
                    || "about".equalsIgnoreCase(scheme) || "file".equalsIgnoreCase(scheme)
                    || "data".equalsIgnoreCase(scheme) || "javascript".equalsIgnoreCase(scheme)) {
                return false; // the view loads it
            }
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (!(view.getContext() instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                view.getContext().startActivity(intent);
            } catch (Exception e) {
                Log.w(TAG, "nothing opens " + url);
            }
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (request == null || request.getUrl() == null) {
                return false;
            }
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }
    }

    /**
     * The chrome client.
     */
    public static class MyWebChromeClient extends WebChromeClient {
        protected final X5WebView webView;
        private final boolean useTitle;

        /**
         * @param useTitle true: the page's title becomes the screen's title (common_title when the
         *                 screen has the common title bar, else the activity title)
         */
        public MyWebChromeClient(X5WebView webView, boolean useTitle) {
            this.webView = webView;
            this.useTitle = useTitle;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (!useTitle || TextUtils.isEmpty(title) || title.startsWith("http")) {
                return;
            }
            Activity activity = findActivity(webView.getContext());
            if (activity == null) {
                return;
            }
            View titleView = activity.findViewById(R.id.common_title);
            if (titleView instanceof TextView) {
                ((TextView) titleView).setText(title);
            } else {
                activity.setTitle(title);
            }
        }

        private static Activity findActivity(Context context) {
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            return null;
        }
    }
}
