/*
 * Robolectric tests of IntroduceBookActivity, which is opened with a book_url extra naming a book
 * page by id. They check the banner, the two tabs and their book lists, where a banner tap leads,
 * the banner's auto-advance and the back arrow. They also cover a page whose tab titles repeat,
 * and recovery from a failed refresh through the error view.
 */
package com.valdelio.ebooksystem.ui.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.TestApi;
import com.valdelio.ebooksystem.ui.discovery.adapter.MainTabAdapter;
import com.valdelio.ebooksystem.ui.course.CourseDetailActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntroduceBookActivityTest {

    private static IntroduceBookActivity open() {
        return open("b1");
    }

    /**
     * Sets the activity up with book_url pointing at book_ctrl/main_page_data for the given id;
     * the no-argument form uses b1.
     */
    private static IntroduceBookActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntroduceBookActivity.class)
                .putExtra("book_url", "index.php?c=book_ctrl&m=main_page_data&id=" + id);
        return Robolectric.buildActivity(IntroduceBookActivity.class, intent).setup().get();
    }

    // Both tabs list their books (the pager keeps the neighbour page).
    private static boolean listsBooks(IntroduceBookActivity activity) {
        return TestApi.findText(activity.findViewById(R.id.view_pager), "考研英语词汇红宝书") != null
                && TestApi.findText(activity.findViewById(R.id.view_pager), "四级真题详解") != null;
    }

    /**
     * A page lists books when it holds either title fragment; a null view (a fragment not yet
     * created) counts as not listing.
     */
    private static boolean listsBooks(View page) {
        return page != null && (TestApi.findText(page, "红宝书") != null || TestApi.findText(page, "四级") != null);
    }

    @Test
    public void bannerAndTabsShowAndBannerRoutes() {
        TestApi.start();
        final IntroduceBookActivity activity = open();
        TestApi.idleUntil(() -> listsBooks(activity));
        assertEquals("辅导用书", ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).getText());

        // The banner's pager is its first child, and the test expects three banner pages.
        ViewPager pages = (ViewPager) ((ViewGroup) activity.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(3, pages.getAdapter().getCount());
        pages.getChildAt(0).performClick();
        Intent course = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        // The first banner page carries course c1's detail url as data_url.
        assertEquals("index.php?c=course_ctrl&m=course_detail&id=c1", course.getStringExtra("data_url"));
        // Three seconds of main-looper time are enough for the banner to turn from page 0 to page
        // 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, pages.getCurrentItem());

        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
        // Lifts ButterKnife's click debounce, a static, for the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** b2's tabs MBA教材, mba教材, 辅导用书: the repeat goes, and 辅导用书 still lists its own books. */
    @Test
    public void repeatedTabTitleLeavesLaterTabsTheirBooks() {
        TestApi.start();
        final IntroduceBookActivity activity = open("b2");
        final ViewPager pager = activity.findViewById(R.id.view_pager);
        // Three titles are to give exactly two pages. The second fragment is read straight from
        // the adapter, so the check does not depend on the pager having shown it.
        TestApi.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2
                && listsBooks(((MainTabAdapter) pager.getAdapter()).getItem(1).getView()));
        assertEquals("辅导用书", ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).getText());
        // The second tab must show its own book, not the books of the dropped repeat.
        assertNotNull(TestApi.findText(((MainTabAdapter) pager.getAdapter()).getItem(1).getView(), "四级真题详解"));
    }

    @Test
    public void failedRefreshShowsErrorViewAndTapRetries() {
        TestApi.start();
        final IntroduceBookActivity activity = open();
        TestApi.idleUntil(() -> listsBooks(activity));
        final ViewGroup content = activity.findViewById(android.R.id.content);

        // Stopped only after the first load succeeded, so only the pull-to-refresh fails.
        TestApi.stop();
        ((BGARefreshLayout) activity.findViewById(R.id.rl_modulename_refresh)).beginRefreshing();
        // The error text is looked up under the content root rather than view_pager.
        TestApi.idleUntil(() -> TestApi.findText(content, "加载失败，点击重试") != null);
        TestApi.start();
        TestApi.findText(content, "加载失败，点击重试").performClick();
        TestApi.idleUntil(() -> listsBooks(activity));
    }
}
