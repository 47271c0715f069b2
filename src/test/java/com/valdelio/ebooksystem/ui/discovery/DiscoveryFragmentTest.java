/*
 * Robolectric tests of the discovery list in MainActivity. The first starts with the API up and
 * checks the list's modules, where the search bar and the code button lead, and that leaving
 * during a refresh gives nothing back. The second sets up with the API down, waits for the empty
 * view and taps it to retry.
 */
package com.valdelio.ebooksystem.ui.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.TestApi;
import com.valdelio.ebooksystem.ui.coupon.AddNewCouponActivity;
import com.valdelio.ebooksystem.ui.main.MainActivity;
import com.valdelio.ebooksystem.ui.search.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryFragmentTest {

    /**
     * True once the text appears anywhere under dis_rcv, so it can serve as an idleUntil condition
     * while the list waits for its answer.
     */
    private static boolean shows(MainActivity activity, String text) {
        return TestApi.findText(activity.findViewById(R.id.dis_rcv), text) != null;
    }

    @Test
    public void startShowsModulesAndOpensSearchAndCode() {
        TestApi.start();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity activity = controller.get();
        TestApi.idleUntil(() -> shows(activity, "考研英语核心词汇精讲"));
        assertNotNull(TestApi.findText(activity.findViewById(R.id.dis_rcv), "名师电台"));

        activity.findViewById(R.id.rl_dis_search).performClick();
        assertEquals(SearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        TestApi.idleUntil(() -> true);
        activity.findViewById(R.id.tv_code).performClick();
        Intent code = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddNewCouponActivity.class.getName(), code.getComponent().getClassName());
        // The coupon screen gets the extra "main" with the value "main" when opened from here.
        assertEquals("main", code.getStringExtra("main"));
        TestApi.idleUntil(() -> true);
        // a pull to refresh, left before its answer
        ((BGARefreshLayout) activity.findViewById(R.id.dis_rcv).getParent()).beginRefreshing();
        // TestApi.leave returns a list that must be empty here, even though the refresh started
        // just before has not been answered.
        assertTrue(TestApi.leave(controller).isEmpty());
    }

    @Test
    public void serverDownShowsErrorViewAndTapRetries() {
        TestApi.start();
        // Started and then stopped, so the activity's first load runs with the API down and must
        // fail into the empty view.
        TestApi.stop();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity activity = controller.get();
        // The empty text is searched from the window root rather than inside dis_rcv.
        final View root = activity.findViewById(R.id.dis_rcv).getRootView();
        TestApi.idleUntil(() -> TestApi.findText(root, "暂无数据") != null);

        // The API comes back before the tap, so the retry can succeed and fill the list.
        TestApi.start();
        TestApi.findText(root, "暂无数据").performClick();
        TestApi.idleUntil(() -> shows(activity, "考研英语核心词汇精讲"));
        controller.destroy();
    }
}
