/*
 * Robolectric tests of SelectFavouriteActivity's tag flow layout. Opened plainly, a tag tap moves
 * the single check and posts no MyCourseViewPagerEvent. Opened with the my_course extra, it shows
 * the back bar, and a tap posts the tag's index as a sticky event and finishes, also after a
 * recreate. A retried tag load that arrives after leaving must raise nothing.
 */
package com.valdelio.ebooksystem.ui.selectfavourite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckedTextView;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.TestApi;
import com.valdelio.ebooksystem.event.MyCourseViewPagerEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SelectFavouriteFragmentTest {

    private static CheckedTextView tag(SelectFavouriteActivity activity, String title) {
        // Tags are CheckedTextViews found by title under selectFlowlayout; null until the tags
        // have loaded.
        return (CheckedTextView) TestApi.findText(activity.findViewById(R.id.selectFlowlayout), title);
    }

    private static SelectFavouriteActivity open(Intent intent) {
        final SelectFavouriteActivity activity =
                Robolectric.buildActivity(SelectFavouriteActivity.class, intent).setup().get();
        // Waits for 专业课, a tag each test taps, as the sign that the tags have loaded.
        TestApi.idleUntil(() -> tag(activity, "专业课") != null);
        return activity;
    }

    @Test
    public void tagPickFromMyCoursePostsIndexAndCloses() {
        TestApi.start();
        // The default EventBus is shared across tests, so a sticky event left from an earlier test
        // is removed first.
        EventBus.getDefault().removeStickyEvent(MyCourseViewPagerEvent.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectFavouriteActivity.class);
        SelectFavouriteActivity plain = open(intent);
        tag(plain, "公共课").performClick();
        tag(plain, "专业课").performClick();
        // Checking 专业课 unchecks 公共课, so only one tag is checked at a time.
        assertFalse(tag(plain, "公共课").isChecked());
        // Without my_course, no sticky index is posted.
        assertNull(EventBus.getDefault().getStickyEvent(MyCourseViewPagerEvent.class));

        // The same intent gains my_course before the second open.
        SelectFavouriteActivity mine = open(intent.putExtra("my_course", "my_course"));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.include_top_back_true).getVisibility());
        tag(mine, "专业课").performClick();
        // the tag's index
        assertEquals(1, EventBus.getDefault().getStickyEvent(MyCourseViewPagerEvent.class).getIndex());
        assertTrue(mine.isFinishing());
    }

    /** Recreated (a rotation) while shown from My Course: a pick still moves the pager and closes. */
    @Test
    public void myCoursePickWorksAfterRecreate() {
        TestApi.start();
        EventBus.getDefault().removeStickyEvent(MyCourseViewPagerEvent.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectFavouriteActivity.class)
                .putExtra("my_course", "my_course");
        ActivityController<SelectFavouriteActivity> page =
                Robolectric.buildActivity(SelectFavouriteActivity.class, intent).setup();
        TestApi.idleUntil(() -> tag(page.get(), "专业课") != null);
        // recreate rebuilds the activity from the same intent, so the tags must load again before
        // the tap.
        page.recreate();
        TestApi.idleUntil(() -> tag(page.get(), "专业课") != null);
        tag(page.get(), "专业课").performClick();
        assertEquals(1, EventBus.getDefault().getStickyEvent(MyCourseViewPagerEvent.class).getIndex());
        assertTrue(page.get().isFinishing());
    }

    /** The tags failed; a tap retries and the user goes back before they arrive: they land on no views. */
    @Test
    public void leftBeforeRetriedTagsArriveThrowsNothing() {
        TestApi.start();
        TestApi.stop();
        final ActivityController<SelectFavouriteActivity> page =
                Robolectric.buildActivity(SelectFavouriteActivity.class).setup();
        // With the API stopped, the first load fails and errorLayout becomes visible.
        TestApi.idleUntil(() -> page.get().findViewById(R.id.errorLayout).getVisibility() == View.VISIBLE);
        TestApi.start();
        // The tap retries with the API back, and leave follows at once, so the answer comes after
        // the activity is gone.
        page.get().findViewById(R.id.errorLayout).performClick();
        assertTrue(TestApi.leave(page).isEmpty());
    }
}
