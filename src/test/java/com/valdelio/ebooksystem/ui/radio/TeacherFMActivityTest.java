/*
 * Robolectric tests of TeacherFMActivity, opened with a data_url for fm_ctrl/index and an
 * audio_title. With one resource (fm1) there is no tab bar and a single paged list. The first test
 * walks load-more through a failure, through paging to the end and through a refresh, then opens
 * an item in FMDetailActivity and plays it. With two resources (fm2) tabs appear, and the second
 * test checks that a tab switch during load-more repeats no row and that coming back reloads
 * without Rx errors.
 */
package com.valdelio.ebooksystem.ui.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.TestApi;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import rx.plugins.RxJavaPlugins;

@RunWith(RobolectricTestRunner.class)
public class TeacherFMActivityTest {

    private static ActivityController<TeacherFMActivity> open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherFMActivity.class)
                .putExtra("data_url", "index.php?c=fm_ctrl&m=index&id=" + id).putExtra("audio_title", "名师电台");
        return Robolectric.buildActivity(TeacherFMActivity.class, intent).setup();
    }

    private static int count(TeacherFMActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rcv_teacher_fm);
        // Zero while the list or its adapter is missing, so the count can be polled from idleUntil
        // from the start.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    // the layout ends loading-more 300 ms after the page asks it to
    private static boolean idleLoadingMore(BGARefreshLayout layout) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return !layout.isLoadingMore();
    }

    @Test
    public void listPagesByTenUntilNoMoreAndItemPlaysInDetail() {
        String host = TestApi.start();
        ActivityController<TeacherFMActivity> controller = open("fm1");
        final TeacherFMActivity activity = controller.get();
        // The first page holds ten items.
        TestApi.idleUntil(() -> count(activity) == 10);
        // A single resource gives a layout without tl_fm.
        assertNull(activity.findViewById(R.id.tl_fm));
        // a failed load-more ends, and the next one asks for the same page
        BGARefreshLayout layout = activity.findViewById(R.id.rl_modulename_refresh);
        TestApi.stop();
        layout.beginLoadingMore();
        // Waits until the failed load-more has ended before the API comes back and load-more
        // starts again.
        TestApi.idleUntil(() -> idleLoadingMore(layout));
        TestApi.start();
        layout.beginLoadingMore();
        // Exactly 20 after the retry: one more page of ten, with nothing lost or doubled by the
        // failure.
        TestApi.idleUntil(() -> count(activity) == 20);
        // The page's own load-more: the layout's also fires when its footer's scroll ends.
        TeacherFMNoBarFragment page = (TeacherFMNoBarFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.radio_content);
        // Called directly with null. Pages of ten give 10, 20, then a last page of 3 for 23; the
        // next call finds nothing and toasts 没有更多了 with the count unchanged.
        page.onBGARefreshLayoutBeginLoadingMore(null);
        TestApi.idleUntil(() -> count(activity) == 23);
        page.onBGARefreshLayoutBeginLoadingMore(null);
        TestApi.idleUntil(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(23, count(activity));
        layout.beginRefreshing();
        // A refresh brings the list back to the first ten.
        TestApi.idleUntil(() -> count(activity) == 10);

        ((RecyclerView) activity.findViewById(R.id.rcv_teacher_fm)).getChildAt(0).performClick();
        // The first row's tap starts FMDetailActivity, which is built here from the recorded
        // intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        FMDetailActivity detail = Robolectric.buildActivity(FMDetailActivity.class, intent).setup().get();
        final TextView title = detail.findViewById(R.id.tv_fm_detail_title);
        TestApi.idleUntil(() -> "名师讲堂 第1期".equals(title.getText().toString()));
        // ShadowMediaPlayer must know this exact data source before it can prepare it: the path
        // matches the detail page's audio url, with a 400 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(host + "/static/audio/l1-1.wav"),
                new ShadowMediaPlayer.MediaInfo(400, 0));
        final TextView play = detail.findViewById(R.id.btn_fm_play);
        play.performClick();
        // The play button reads 暂停 once playback has started.
        TestApi.idleUntil(() -> "暂停".equals(play.getText().toString()));
        // a refresh, left before its answer
        layout.beginRefreshing();
        List<Throwable> left = TestApi.leave(controller);
        // Any throwables left are printed as the failure message.
        assertTrue(left.toString(), left.isEmpty());
    }

    @Test
    public void twoResourcesShowTabsWithoutRowsTwiceAndComingBackReloads() {
        // The finally resets RxJavaPlugins, undoing whatever TestApi.rxErrors set on it, so later
        // tests run without it.
        final List<Throwable> errors = TestApi.rxErrors();
        try {
            TestApi.start();
            ActivityController<TeacherFMActivity> controller = open("fm2");
            final TeacherFMActivity activity = controller.get();
            // Waits for the first item of each resource under radioContent.
            TestApi.idleUntil(() -> TestApi.findText(activity.radioContent, "每日一句 第1期") != null
                    && TestApi.findText(activity.radioContent, "英语听力 第1期") != null);
            TabLayout tabs = activity.findViewById(R.id.tl_fm);
            assertEquals("英语听力", tabs.getTabAt(0).getText());

            // load-more on 英语听力, to 每日一句 and back, then on to the end: no row twice
            View view = TestApi.findText(activity.radioContent, "英语听力 第1期");
            // Climbs from the first 英语听力 row to the BGARefreshLayout of that tab's page.
            while (!(view instanceof BGARefreshLayout)) {
                view = (View) view.getParent();
            }
            BGARefreshLayout layout = (BGARefreshLayout) view;
            RecyclerView list = layout.findViewById(R.id.rcv_teacher_fm);
            layout.beginLoadingMore();
            TestApi.idleUntil(() -> list.getAdapter().getItemCount() >= 20);
            tabs.getTabAt(1).select();
            tabs.getTabAt(0).select();
            // Each pass waits out loading-more and starts another, until the toast says there is
            // no more. The final 23 (10, 10, then 3) shows the tab switch during load-more added
            // no duplicate row.
            TestApi.idleUntil(() -> {
                if (idleLoadingMore(layout)) {
                    layout.beginLoadingMore();
                }
                return "没有更多了".equals(ShadowToast.getTextOfLatestToast());
            });
            assertEquals(23, list.getAdapter().getItemCount());

            // coming back reloads, each load on a transaction of its own: nothing is thrown
            activity.title.setText("");
            // The lifecycle of leaving the screen and returning to it.
            controller.pause().stop().restart().start().resume();
            TestApi.idleUntil(() -> activity.title.getText().length() > 0);
            assertTrue(errors.toString(), errors.isEmpty());
        } finally {
            RxJavaPlugins.getInstance().reset();
        }
    }
}
