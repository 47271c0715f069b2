package com.valdelio.ebooksystem.ui.selectfavourite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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

@RunWith(RobolectricTestRunner.class)
public class SelectFavouriteFragmentTest {

    private static CheckedTextView tag(SelectFavouriteActivity activity, String title) {
        return (CheckedTextView) TestApi.findText(activity.findViewById(R.id.selectFlowlayout), title);
    }

    private static SelectFavouriteActivity open(Intent intent) {
        final SelectFavouriteActivity activity =
                Robolectric.buildActivity(SelectFavouriteActivity.class, intent).setup().get();
        TestApi.idleUntil(() -> tag(activity, "专业课") != null);
        return activity;
    }

    @Test
    public void tagPickFromMyCoursePostsIndexAndCloses() {
        TestApi.start();
        EventBus.getDefault().removeStickyEvent(MyCourseViewPagerEvent.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectFavouriteActivity.class);
        SelectFavouriteActivity plain = open(intent);
        tag(plain, "公共课").performClick();
        tag(plain, "专业课").performClick();
        assertFalse(tag(plain, "公共课").isChecked());
        assertNull(EventBus.getDefault().getStickyEvent(MyCourseViewPagerEvent.class));

        SelectFavouriteActivity mine = open(intent.putExtra("my_course", "my_course"));
        assertEquals(android.view.View.VISIBLE, mine.findViewById(R.id.include_top_back_true).getVisibility());
        tag(mine, "专业课").performClick();
        // the tag's index (F22, left as is)
        assertEquals(1, EventBus.getDefault().getStickyEvent(MyCourseViewPagerEvent.class).getIndex());
        assertTrue(mine.isFinishing());
    }
}
