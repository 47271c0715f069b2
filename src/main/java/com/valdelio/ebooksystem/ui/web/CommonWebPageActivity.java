/*
 * Shows one web page in a WebView, set up only from intent extras: url, title, need_titlebar and
 * go_back_type. onCreate keeps go_back_type in a field for onBackPressed to read later. The title
 * bar's back icon calls onBackPressed, so the icon and the system back key take the same path.
 */
package com.valdelio.ebooksystem.ui.web;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.common.Router;
import com.valdelio.ebooksystem.model.UrlOperation;
import com.valdelio.ebooksystem.ui.BaseActivity;
import com.valdelio.ebooksystem.ui.main.MainActivity;

/**
 * 通用网页：加载 url；need_titlebar 为 SHOW_NONE 时隐藏标题栏；
 * go_back_type 为 back_to_main 时返回首页
 */
public class CommonWebPageActivity extends BaseActivity {

    /**
     * Null when the extra is absent, and onBackPressed then does a normal back.
     */
    private String goBackType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        Intent intent = getIntent();
        goBackType = intent.getStringExtra("go_back_type");
        // An absent extra gives null, which never equals SHOW_NONE, so the title bar stays visible
        // unless the caller asks otherwise.
        if (intent.getSerializableExtra("need_titlebar") == UrlOperation.ShowHeadType.SHOW_NONE) {
            findViewById(R.id.title_bar).setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.title)).setText(intent.getStringExtra("title"));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // 页面内的链接仍在本页打开
        webView.setWebViewClient(new WebViewClient());
        String url = intent.getStringExtra("url");
        // Without a url the WebView stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // The constant is the receiver of equals, so a null goBackType simply compares false.
        if (Router.GoBackType.BACK_TO_MAIN.getType().equals(goBackType)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            // Returning here skips super, so the default back is not run as well after
            // MainActivity has been started.
            return;
        }
        super.onBackPressed();
    }
}
