/*
 * Web page screen that opens the URL and title given in the url and title intent extras. The
 * extras are read into fields first, and then the base class builds the screen from the hooks.
 * Those hooks supply a title bar inflated here, with the title and a close button that finishes
 * the activity. There is no bottom layout and no separate page-title view, and the web view loads
 * the stored URL.
 */
package com.galmetra.android.harvest.me.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galmetra.android.harvest.app.business.base.BaseWebViewActivity;
import com.galmetra.android.harvest.app.business.x5.X5WebView;
import com.galmetra.android.harvest.app.utils.LogUtil;
import com.galmetra.android.zhijing.R;

/**
 * <p>
 *Description: 以传入的标题和地址打开网页
 */
public class MeFunctionWebViewActivity extends BaseWebViewActivity {

    private String url;
    private String title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The fields are filled before super.onCreate so that they are already set if the base
        // onCreate calls initTitleLayout or initWebView.
        initData();
        super.onCreate(savedInstanceState);
    }

    private void initData(){
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        LogUtil.debug("MeFunction.url----->",url);
    }

    @Override
    protected View initTitleLayout() {
        View view = LayoutInflater.from(this).inflate(R.layout.me_card_webview, null);
        //标题
        TextView titleTextView = (TextView) view.findViewById(R.id.webview_title);
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
        //关闭按钮
        TextView closeBtn = (TextView) view.findViewById(R.id.close_btn);
        if (closeBtn != null) {
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        return view;
    }

    @Override
    protected View initBottomLayout() {
        return null;
    }

    @Override
    protected TextView showPageTitle() {
        return null;
    }

    @Override
    protected void initWebView(@NonNull X5WebView webView) {
        webView.loadUrl(url);
    }
}
