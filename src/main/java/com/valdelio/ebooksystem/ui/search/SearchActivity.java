/*
 * Searches courses and shows the results in a CourseFragment placed in search_container. When
 * started with a "query_url" extra, it fills the box with "query_word" and loads that URL at once.
 * Otherwise search() builds the URL from the typed word. Each new search replaces the previous
 * result fragment.
 */
package com.valdelio.ebooksystem.ui.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.common.App;
import com.valdelio.ebooksystem.ui.BaseActivity;
import com.valdelio.ebooksystem.ui.myCourse.CourseFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 搜索：带 query_url 时直接加载该结果页，否则按输入的词搜索，结果以课程列表显示
 */
public class SearchActivity extends BaseActivity {

    private static final String SEARCH_URL = "index.php?c=search_ctrl&m=search&q=";
    private EditText etSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        etSearch = findViewById(R.id.et_search);
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("搜索");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String queryUrl = getIntent().getStringExtra("query_url");
        if (!TextUtils.isEmpty(queryUrl)) {
            etSearch.setText(getIntent().getStringExtra("query_word"));
            showResult(queryUrl);
        }
    }

    private void search() {
        // Trimmed, so input made only of spaces counts as empty and only shows the toast.
        String word = etSearch.getText().toString().trim();
        if (word.isEmpty()) {
            App.showToast("请输入搜索内容");
            return;
        }
        try {
            // The word is URL-encoded as UTF-8 before being appended, so "java web" becomes
            // q=java+web.
            showResult(SEARCH_URL + URLEncoder.encode(word, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 总是支持
        }
    }

    private void showResult(String url) {
        // Uses replace rather than add, so only the latest result list stays in the container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.search_container, CourseFragment.newInstance(url, 0))
                .commit();
    }
}
