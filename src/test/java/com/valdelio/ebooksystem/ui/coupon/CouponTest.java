/*
 * UI tests of the authorization-code flow. AddNewCouponActivity claims a code and reports the
 * result in a custom toast with a title and a message. Where it goes next depends on its extras:
 * "main" leads to StudiedActivity, no extras lead to MainActivity carrying the author-code extra,
 * and "dataUrl" leads to CourseDetailActivity. CouponMangerActivity loads the user's cards into
 * three tabs whose titles carry counts, and it reloads on resume. TestApi is started before each
 * test, and tests that stop it start it again.
 */
package com.valdelio.ebooksystem.ui.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.TestApi;
import com.valdelio.ebooksystem.common.Def;
import com.valdelio.ebooksystem.common.Router;
import com.valdelio.ebooksystem.model.UrlOperation;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.valdelio.ebooksystem.ui.account.model.rapid.request.RapidLoginRequestData;
import com.valdelio.ebooksystem.ui.course.CourseDetailActivity;
import com.valdelio.ebooksystem.ui.main.MainActivity;
import com.valdelio.ebooksystem.ui.mystudy.StudiedActivity;
import com.valdelio.ebooksystem.video.live.tencent.TCConstants;



import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    @Before
    public void setUp() throws Exception {
        TestApi.start();
    }

    private static AddNewCouponActivity open(Intent intent) {
        // setup() runs the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(AddNewCouponActivity.class, intent).setup().get();
    }

    /** Types the code, taps 添加 and returns the toast's "title|message". */
    private static String claim(AddNewCouponActivity activity, String code) {
        // Clearing earlier toasts lets the wait below see only the toast from this click.
        ShadowToast.reset();
        ((EditText) activity.findViewById(R.id.add_et)).setText(code);
        activity.findViewById(R.id.add_btn).performClick();
        TestApi.idleUntil(() -> ShadowToast.getLatestToast() != null);
        // Both parts are read from the toast's custom view, giving results such as "添加失败|不能为空".
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_title)).getText() + "|"
                + ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText();
    }

    private static void tab(CouponMangerActivity activity, int index, String title) {
        TabLayout tabs = activity.findViewById(R.id.tab_coupon_indicator);
        // Tab titles are filled in after the load. This waits for three tabs and for the given tab
        // to show the expected title, whose count, as in "未使用(1)", reflects the loaded cards.
        TestApi.idleUntil(() -> tabs.getTabCount() == 3 && title.equals(tabs.getTabAt(index).getText()));
    }

    /** From the discovery home ("main") to the studied list; the coupon manager reloads on resume. */
    @Test
    public void claimLandsOnStudiedListAndManagerReloads() {
        ActivityController<CouponMangerActivity> manager = Robolectric.buildActivity(CouponMangerActivity.class,
                new Intent().putExtra("manger_card", "index.php?c=salectrl&m=manage_card")).setup();
        // Before any claim, the unused tab's title has no count.
        tab(manager.get(), 0, "未使用");

        AddNewCouponActivity add = open(new Intent().putExtra("main", "main"));
        // The code is accepted despite its surrounding spaces and its mixed case (another test
        // claims "kaoyan2024" in lower case).
        assertEquals("添加成功|已授权课程《考研英语核心词汇精讲》", claim(add, " KaoYan2024 "));
        assertTrue(add.isFinishing());
        // With the "main" extra, a successful claim finishes this screen and starts the studied
        // list.
        Intent next = shadowOf(add).getNextStartedActivity();
        assertEquals(StudiedActivity.class.getName(), next.getComponent().getClassName());
        StudiedActivity studied = Robolectric.buildActivity(StudiedActivity.class, next).setup().get();
        ListView list = studied.findViewById(R.id.lv_studied);
        TestApi.idleUntil(() -> list.getAdapter() != null);
        // Each list item is the course title, a newline, then the study progress.
        assertEquals("考研英语核心词汇精讲\n已学习 0%", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        assertEquals(CourseDetailActivity.class.getName(),
                shadowOf(studied).getNextStartedActivity().getComponent().getClassName());
        studied.findViewById(R.id.iv_back).performClick();
        assertTrue(studied.isFinishing());

        // Pausing and resuming the manager triggers a reload, which now counts the claimed card.
        manager.pause().resume();
        tab(manager.get(), 0, "未使用(1)");
        // a recreated manager's restored pages still list their cards
        manager.recreate();
        tab(manager.get(), 0, "未使用(1)");
        // The restored pager page still shows the claimed card's name.
        assertNotNull(TestApi.findText(manager.get().findViewById(R.id.tab_vp), "考研英语授权卡"));
    }

    @Test
    public void claimStatuses() {
        AddNewCouponActivity add = open(new Intent());
        // Input made only of spaces is treated as empty.
        assertEquals("添加失败|不能为空", claim(add, "   "));
        assertEquals("添加失败|授权码不存在", claim(add, "nosuch"));
        // With no extras, success goes to MainActivity and carries the author-code extra.
        assertEquals("添加成功|已授权课程《考研数学基础全程班》", claim(add, "shuxue2024"));
        Intent next = shadowOf(add).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Def.VALUE_AUTHOR_CODE, next.getStringExtra(Def.KEY_AUTHOR_CODE));

        // Both "dataUrl" and "main" are set here, yet success goes to the course detail. The
        // dataUrl takes precedence and is passed on as "data_url".
        add = open(new Intent().putExtra("dataUrl", "index.php?c=course_ctrl&m=course_detail&id=c2").putExtra("main", "main"));
        // Claiming a code that is already authorized gets its own title, not a failure.
        assertEquals("已授权|该授权码已授权", claim(add, "shuxue2024"));
        assertEquals("添加失败|授权码已过期", claim(add, "siji2019"));
        // Only the navigation after this claim is checked, not its toast.
        claim(add, "siji2024");
        next = shadowOf(add).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("index.php?c=course_ctrl&m=course_detail&id=c2", next.getStringExtra("data_url"));

        TestApi.stop();
        try {
            // With TestApi stopped, the claim ends with the network-failure message.
            assertEquals("添加失败|网络出问题了", claim(open(new Intent()), "kaoyan2024"));
        } finally {
            TestApi.start();
        }
    }

    /** No answer: the loading view goes and a message says so (the load runs again on resume). */
    @Test
    public void managerLoadFailureShowsMessage() {
        // Stopping before the activity is built makes its first load fail.
        TestApi.stop();
        final CouponMangerActivity activity = Robolectric.buildActivity(CouponMangerActivity.class,
                new Intent().putExtra("manger_card", "index.php?c=salectrl&m=manage_card")).setup().get();
        // The failed load still hides the loading view, and the assertion waits for that first.
        TestApi.idleUntil(() -> activity.findViewById(R.id.loadingLayout).getVisibility() == View.GONE);
        assertEquals("加载失败，请检查网络", ShadowToast.getTextOfLatestToast());
        TestApi.start();
    }

    /** The data file's user: a used and an expired card, each in its tab (opened as the Router does). */
    @Test
    public void managerSplitsCardsIntoTabs() {
        // Logs in as the user whose cards the data file holds, blocking until the login answer
        // arrives.
        ZaxueService.loginRapidly(new RapidLoginRequestData("13800000000", "123456")).toBlocking().first();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        TCConstants.IS_BOO = true;
        // The Router starts the manager from main, so the manager is built from exactly the
        // intent, extras included, that the Router produced.
        new Router("index.php?c=salectrl&m=manage_card", new Gson().fromJson("{\"tn\":\"manage_card_page\"}",
                UrlOperation.class)).action(main);
        CouponMangerActivity activity = Robolectric.buildActivity(CouponMangerActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        tab(activity, 1, "已使用(1)");
        tab(activity, 2, "已过期(1)");
        ViewPager pager = activity.findViewById(R.id.tab_vp);
        // Switches to the expired tab without animation, so the card inside it can be checked.
        pager.setCurrentItem(2, false);
        TestApi.idleUntil(() -> true);
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) pager.getAdapter();
        assertNotNull(TestApi.findText(adapter.getItem(2).getView(), "有效期至：2020-06-30"));
    }
}
