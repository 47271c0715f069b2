/*
 * Robolectric tests of MyCourseFragment, reached as page 1 of MainActivity's main pager. Tabs
 * become child pages that each load their own list, and returning to a list's top leaves
 * pull-to-refresh usable. A pick in CourseTabSelectActivity moves the pager, and a failed first
 * load shows an error view that retries on tap. Each test opens the course home through
 * openCourseHome, and the @After method destroys the activity.
 */
package com.valdelio.ebooksystem.ui.myCourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.TestApi;
import com.valdelio.ebooksystem.ui.main.MainActivity;
import com.valdelio.ebooksystem.ui.selectfavourite.CourseTabSelectActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyCourseFragmentTest {
    private ActivityController<MainActivity> main;
    private MyCourseFragment home;
    private View root;

    private void openCourseHome() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewPager) main.get().findViewById(R.id.main_pager)).setCurrentItem(1);
        // The course home is taken as index 1 of the support fragment manager's list, matching the
        // pager page just selected.
        home = (MyCourseFragment) main.get().getSupportFragmentManager().getFragments().get(1);
        root = home.getView();
    }

    // a live course home would take the next test's events
    @After
    public void destroy() {
        main.destroy();
    }

    // the page on show lists the text
    private boolean shows(String text) {
        // Only child fragments whose user-visible hint is true count, so a neighbour page kept
        // alive by the pager does not make its text look shown.
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.getView() != null && TestApi.findText(f.getView(), text) != null) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void tabItemsBecomePagesEachLoadingItsUrl() {
        TestApi.start();
        openCourseHome();
        // The first tab's page lists both courses. After the third tab is selected, only 计算机网络原理
        // is visible, so each page loaded its own url.
        TestApi.idleUntil(() -> shows("考研英语核心词汇精讲") && shows("计算机网络原理"));
        TabLayout tabs = root.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        tabs.getTabAt(2).select();
        TestApi.idleUntil(() -> shows("计算机网络原理"));
        assertFalse(shows("考研英语核心词汇精讲"));
    }

    // back at the top of a list longer than the screen, pull to refresh is on again
    @Test
    public void listTopKeepsPullToRefresh() {
        TestApi.start();
        openCourseHome();
        TestApi.idleUntil(() -> shows("考研英语核心词汇精讲"));
        View list = TestApi.findText(root, "考研英语核心词汇精讲");
        // Climbs from the course title to the course_rcv list that holds it.
        while (list.getId() != R.id.course_rcv) {
            list = (View) list.getParent();
        }
        // One pixel down and back up brings the list back to its top.
        list.scrollBy(0, 1);
        list.scrollBy(0, -1);
        // No touch listener on the refresh layout means its touches are no longer intercepted, so
        // pulling works again.
        assertNull(shadowOf((View) root.findViewById(R.id.rl_modulename_refresh)).getOnTouchListener());
    }

    @Test
    public void pickerTapMovesPager() {
        TestApi.start();
        openCourseHome();
        final ViewPager pager = root.findViewById(R.id.viewPager);
        TestApi.idleUntil(() -> shows("计算机网络原理"));
        ((TabLayout) root.findViewById(R.id.tabLayout)).getTabAt(2).select();

        // tv_more_title starts CourseTabSelectActivity. Robolectric only records the intent, so
        // the test builds the picker from it.
        root.findViewById(R.id.tv_more_title).performClick();
        CourseTabSelectActivity picker = Robolectric.buildActivity(CourseTabSelectActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
        TestApi.findText(picker.findViewById(R.id.rcv_select), "公共课").performClick();
        // Tab 2 was selected before, so reaching index 1 shows the pick of 公共课 moved the pager.
        TestApi.idleUntil(() -> pager.getCurrentItem() == 1);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void serverDownShowsErrorViewAndTapRetries() {
        TestApi.start();
        TestApi.stop();
        openCourseHome();
        TestApi.idleUntil(() -> TestApi.findText(root, "加载失败，点击重试") != null);

        TestApi.start();
        TestApi.findText(root, "加载失败，点击重试").performClick();
        TestApi.idleUntil(() -> shows("计算机网络原理"));
    }
}
