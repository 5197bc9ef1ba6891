/*
 * Builds the screen in code as a vertical stack: the subclass title view, the web view, then the
 * subclass bottom view. The hooks run in a fixed order during onCreate: initTitleLayout,
 * initBottomLayout, showPageTitle, then initWebView. By the time initWebView runs, the web view is
 * already laid out and any title client is set. Back presses walk the web history before closing,
 * and the web view is destroyed with the screen.
 */
package com.galmetra.android.harvest.app.business.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetra.android.harvest.app.business.x5.X5WebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * A web page screen: the subclass's title layout, an X5WebView, and the subclass's bottom layout.
 * The page's own title goes into the text view showPageTitle gives, if any.
 */
public abstract class BaseWebViewActivity extends BaseAppCompatActivity {
    protected X5WebView mWebView;

    protected abstract View initTitleLayout();

    protected abstract View initBottomLayout();

    protected abstract TextView showPageTitle();

    protected abstract void initWebView(@NonNull X5WebView webView);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        View title = initTitleLayout();
        if (title != null) {
            root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mWebView = new X5WebView(this);
        // A height of 0 with weight 1 lets the web view take all height the title and bottom views
        // leave.
        root.addView(mWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        View bottom = initBottomLayout();
        if (bottom != null) {
            root.addView(bottom, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(root);
        // This is asked after setContentView, so a subclass may return a view from the title
        // layout it inflated.
        final TextView pageTitle = showPageTitle();
        if (pageTitle != null) {
            // The client is set before initWebView loads anything, so the first page's title is
            // caught.
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    pageTitle.setText(title);
                }
            });
        }
        initWebView(mWebView);
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The web view is released before the framework teardown.
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
