/*
 * A Robolectric test of SearchActivity started with a query_url and a query_word. The word fills
 * the field and the url's results show; a typed word searches again; a blank word gives a toast;
 * and the shared title bar's back arrow finishes the activity.
 */
package com.valdelio.ebooksystem.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.TestApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void queryUrlTypedWordAndEmptyWord() {
        TestApi.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("query_url", "index.php?c=search_ctrl&m=search&q=%E7%BD%91%E7%BB%9C")
                .putExtra("query_word", "网络");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        final View results = activity.findViewById(R.id.search_container);
        EditText field = activity.findViewById(R.id.et_search);
        // The field shows query_word as given.
        assertEquals("网络", field.getText().toString());
        TestApi.idleUntil(() -> TestApi.findText(results, "计算机网络原理") != null);

        field.setText("英语");
        activity.findViewById(R.id.btn_search).performClick();
        // Two courses contain 英语, and both must show after the new search.
        TestApi.idleUntil(() -> TestApi.findText(results, "大学英语四级冲刺") != null
                && TestApi.findText(results, "考研英语核心词汇精讲") != null);

        // A single space counts as empty: it gives the 请输入搜索内容 toast instead of a search.
        field.setText(" ");
        activity.findViewById(R.id.btn_search).performClick();
        TestApi.idleUntil(() -> "请输入搜索内容".equals(ShadowToast.getTextOfLatestToast()));
        // the shared title bar's back arrow
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
