/*
 * Loads the category list once in onCreate through ZaxueService.getCategoryHomeData and shows each
 * title in a plain list. Two structures stay in step: the categories field holds the beans and the
 * adapter holds their titles in the same order. Because of this, a tapped position indexes
 * straight into categories. A tap hands that bean's url, url_op and title to Router, which carries
 * out the navigation.
 */
package com.valdelio.ebooksystem.ui.category;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.common.Router;
import com.valdelio.ebooksystem.model.category.CategoryPageData;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.valdelio.ebooksystem.ui.BaseActivity;
import com.valdelio.ebooksystem.utils.ErrorManager;
import com.valdelio.ebooksystem.utils.RxUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 分类：列出分类，点击按其 url_op 跳转
 */
public class CategoryActivity extends BaseActivity {

    /**
     * Runs parallel to the adapter rows; adding to one without the other would make a tap open the
     * wrong category. The field is final, so the listeners always see this same list.
     */
    private final List<CategoryPageData.CategoryBean> categories = new ArrayList<>();
    private TextView emptyTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        ((TextView) findViewById(R.id.title)).setText("分类");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView listView = findViewById(R.id.list_view);
        emptyTv = findViewById(R.id.tv_empty);
        // The empty view shows whenever the adapter has no rows. Its text is switched to the empty
        // message or the error message once the request ends.
        listView.setEmptyView(emptyTv);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps to the same index in categories because both lists are filled
                // in one pass, in the same order.
                CategoryPageData.CategoryBean category = categories.get(position);
                new Router(category.getUrl(), category.getUrl_op(), category.getTitle(), null).action(CategoryActivity.this);
            }
        });

        ZaxueService.getCategoryHomeData().compose(RxUtil.<CategoryPageData>mainAsync())
                .subscribe(new Action1<CategoryPageData>() {
                    @Override
                    public void call(CategoryPageData data) {
                        // This text is set before the null check, so a reply without categories
                        // leaves the empty message showing.
                        emptyTv.setText("暂无分类");
                        if (data == null || data.getCategories() == null) {
                            return;
                        }
                        // The list is appended to, not replaced, so it relies on this request
                        // running only once.
                        categories.addAll(data.getCategories());
                        for (CategoryPageData.CategoryBean category : categories) {
                            adapter.add(category.getTitle());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On error only the empty view's text changes; the list stays empty.
                        emptyTv.setText("加载失败");
                        ErrorManager.handle(throwable);
                    }
                });
    }
}
