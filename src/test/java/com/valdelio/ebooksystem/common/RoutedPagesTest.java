/*
 * Opens routed pages under Robolectric and checks what they show and where they lead: a block page
 * driven by a url, the category list, and the shared web page. The first two fetch data from the
 * local TestApi server and idle the main looper until the expected text appears. The web page test
 * starts no server, since it only checks the url handed to the WebView.
 */
package com.valdelio.ebooksystem.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.TestApi;
import com.valdelio.ebooksystem.model.UrlOperation;
import com.valdelio.ebooksystem.ui.category.CategoryActivity;
import com.valdelio.ebooksystem.ui.home.BlockPageActivity;
import com.valdelio.ebooksystem.ui.web.CommonWebPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoutedPagesTest {

    /**
     * The course list url for tab 2. It is the block page's input, and it is also the url a
     * category tap is expected to pass on.
     */
    private static final String TAB2 = "index.php?c=course_ctrl&m=course_list&tab=2";

    /**
     * Polls until a visible TextView containing the text sits under the window's decor view.
     */
    private static void idleUntilShown(Activity activity, String text) {
        TestApi.idleUntil(() -> TestApi.findText(activity.getWindow().getDecorView(), text) != null);
    }

    @Test
    public void urlPageListsItsCourses() {
        TestApi.start();
        Intent in = new Intent().putExtra("url", TAB2).putExtra("title", "专业课");
        Activity page = Robolectric.buildActivity(BlockPageActivity.class, in).setup().get();
        // This course name comes from the server's answer for TAB2, so seeing it proves the page
        // fetched the list and showed it.
        idleUntilShown(page, "法学专业课导学");
        // The title bar shows the title extra unchanged.
        assertEquals("专业课", ((TextView) page.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void categoryPageListsAndATapRoutes() {
        TestApi.start();
        CategoryActivity page = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        idleUntilShown(page, "专业课");
        // Taps position 1 (the second row), which the checks below expect to be the 专业课 entry.
        shadowOf((ListView) page.findViewById(R.id.list_view)).performItemClick(1);
        // Robolectric records the intent the tap started without launching a new screen, and
        // returns it here.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(BlockPageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("专业课", next.getStringExtra("title"));
        assertEquals(TAB2, next.getStringExtra("url"));
    }

    @Test
    public void webPageLoadsHidesTitleBarAndGoesBackToMain() {
        Intent in = new Intent().putExtra("url", "http://127.0.0.1/page/about")
                .putExtra("need_titlebar", UrlOperation.ShowHeadType.SHOW_NONE).putExtra("go_back_type", "back_to_main");
        CommonWebPageActivity page = Robolectric.buildActivity(CommonWebPageActivity.class, in).setup().get();
        // The shadow records the last url passed to loadUrl; no page is actually fetched.
        assertEquals("http://127.0.0.1/page/about", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals(View.GONE, page.findViewById(R.id.title_bar).getVisibility());
        page.onBackPressed();
        // getShortClassName is relative to the app package, hence the leading dot.
        assertEquals(".ui.main.MainActivity", shadowOf(page).getNextStartedActivity().getComponent().getShortClassName());
        // finish was called, so the web page leaves the back stack.
        assertTrue(page.isFinishing());
    }
}
