/*
 * Robolectric tests of the message center's edit mode. Messages are seeded as a JSON array under
 * KEY in the XG_PUSH_MESSAGE preferences, then the screen is opened and switched to edit. Checking
 * rows or selecting all, then deleting, must update the delete count and rewrite or clear that
 * preference, and an empty center must show its empty view.
 */
package com.valdelio.ebooksystem.ui.messageCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.TestApi;
import com.valdelio.ebooksystem.event.MessageCenterBubbleShow;



import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {
    /**
     * The preference key holding the messages as a JSON array of objects with a title and an
     * optional time.
     */
    private static final String KEY = "KEY_XG_PUSH_MESSAGE";

    @Before
    public void setUp() {
        TestApi.start(); // also turns ButterKnife's clicks back on
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("XG_PUSH_MESSAGE", Context.MODE_PRIVATE);
    }

    private static MessageCenterActivity open(String stored) {
        // commit writes synchronously, so the seed is stored before setup reads it.
        prefs().edit().putString(KEY, stored).commit();
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        // Each screen is opened and tv_edit is tapped, which is what the checking and deleting
        // steps rely on.
        click(activity, R.id.tv_edit);
        return activity;
    }

    /** Taps, then lays the screen out so the list has its rows. */
    private static void click(MessageCenterActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // ListView creates its child rows only during layout, so getChildAt needs this exact 1080
        // by 1080 measure and layout after each tap.
        int size = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
        root.measure(size, size);
        root.layout(0, 0, 1080, 1080);
    }

    private static String text(MessageCenterActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void checkTwoAndDeleteKeepsTheThird() {
        MessageCenterActivity activity = open("[{\"title\":\"T1\"},{\"title\":\"T2\",\"time\":\"11:00\"},{\"title\":\"T3\"}]");
        // Opening the center leaves a sticky MessageCenterBubbleShow event whose isShow is false.
        assertFalse(EventBus.getDefault().getStickyEvent(MessageCenterBubbleShow.class).isShow());
        ListView list = activity.findViewById(R.id.messageCenterLv);
        // Rows 0 and 2 are T1 and T3. Checking them leaves T2, the only message with a time, so
        // 11:00 identifies the one kept.
        list.getChildAt(0).findViewById(R.id.cb_message).performClick();
        list.getChildAt(2).findViewById(R.id.cb_message).performClick();
        assertEquals("删除(2)", text(activity, R.id.delete));
        click(activity, R.id.delete);
        assertEquals(1, list.getChildCount());
        assertNotNull(TestApi.findText(list, "11:00"));
        // The message kept is stored back with its fields in their original order.
        assertEquals("[{\"title\":\"T2\",\"time\":\"11:00\"}]", prefs().getString(KEY, null));
    }

    @Test
    public void selectAllDeletesAllAndShowsEmpty() {
        MessageCenterActivity activity = open("[{\"title\":\"T1\"},{\"title\":\"T2\"}]");
        click(activity, R.id.selectAllOrCancel);
        assertEquals("删除(2)", text(activity, R.id.delete));
        assertEquals("取消全选", text(activity, R.id.selectAllOrCancel));
        click(activity, R.id.delete);
        // Deleting every message removes the key rather than storing an empty array.
        assertNull(prefs().getString(KEY, null));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyTV).getVisibility());

        // A fresh activity over the cleared preference shows the empty view as well.
        activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyTV).getVisibility());
    }
}
