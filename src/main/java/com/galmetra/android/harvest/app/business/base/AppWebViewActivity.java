/*
 * Fills the base web screen's hooks with an inflated title bar that has a back button, no bottom
 * bar, and a load of the "url" extra. The base class gets the title view only when the "title"
 * extra is blank, so in that case the page's own title replaces the empty text.
 */
package com.galmetra.android.harvest.app.business.base;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galmetra.android.harvest.app.business.x5.X5WebView;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.zhijing.R;

/**
 * Opens the "url" extra; the title bar shows the "title" extra, or the page's own title without one.
 */
public class AppWebViewActivity extends BaseWebViewActivity {
    private TextView mTitleText;

    @Override
    protected View initTitleLayout() {
        View view = LayoutInflater.from(this).inflate(R.layout.app_webview_title, null);
        mTitleText = (TextView) view.findViewById(R.id.app_webview_title_text);
        // A missing extra leaves the text empty until the page title arrives.
        mTitleText.setText(getIntent().getStringExtra("title"));
        view.findViewById(R.id.return_btn).setOnClickListener(v -> finish());
        return view;
    }

    @Override
    protected View initBottomLayout() {
        return null;
    }

    @Override
    protected TextView showPageTitle() {
        return StringUtils.isBlank(getIntent().getStringExtra("title")) ? mTitleText : null;
    }

    @Override
    protected void initWebView(@NonNull X5WebView webView) {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
