/*
 * Loads a web page in a WebView, with the address, an optional title and the flag that reveals the
 * title all taken from the starting Intent. JavaScript and DOM storage are switched on for the
 * page, and request failures or a forced logout reported to this screen only raise a toast.
 */
package com.rentato.qianbaobusinessnew;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.rentato.qianbaobusinessnew.tool.ToastManager;

/**
 * 网页页面
 */
public class OtherWebActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_other_web;
    }

    @Override
    public void initView() {
        TextView tv_title = findViewById(R.id.tv_title);
        // Without needTitle, the title view keeps whatever visibility the layout gives it.
        if (getIntent().getBooleanExtra("needTitle", false)) {
            tv_title.setText(getIntent().getStringExtra("title"));
            tv_title.setVisibility(View.VISIBLE);
        }
        WebView webView = findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps links opening inside this WebView instead of handing them to
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onSuccess(int requestCode, String response) {
    }

    @Override
    public void onLogout(String title, String message) {
        ToastManager.show(this, message);
    }

    @Override
    public void onFail(int requestCode, String errorKey, String message) {
        ToastManager.show(this, message);
    }
}
