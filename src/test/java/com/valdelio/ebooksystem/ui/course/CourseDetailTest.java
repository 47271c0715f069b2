/*
 * Drives CourseDetailActivity for courses c1 to c6 served through TestApi. The tests cover login
 * gating, which parts of the price bar appear for each kind of course, the countdown text, where
 * the buttons lead, and reloads on resume or on a login change. Every page built is kept in pages
 * and destroyed after the test, so it stops reacting to logins in later tests. Play records are
 * cleared before each test because the assertions check whether opening a course recorded it.
 */
package com.valdelio.ebooksystem.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.raizlabs.android.dbflow.sql.language.Delete;

import com.raizlabs.android.dbflow.sql.language.Select;
import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.TestApi;
import com.valdelio.ebooksystem.ui.account.LoginActivity;
import com.valdelio.ebooksystem.ui.comment.CommentActivity;
import com.valdelio.ebooksystem.ui.coupon.AddNewCouponActivity;
import com.valdelio.ebooksystem.ui.main.MainActivity;
import com.valdelio.ebooksystem.ui.payment.PurchaseActivity;
import com.valdelio.ebooksystem.ui.video.VideoPlayRecord;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CourseDetailTest {
    /**
     * Prefix of the data_url extra; the course id is appended, as in DETAIL + "c1".
     */
    private static final String DETAIL = "index.php?c=course_ctrl&m=course_detail&id=";
    /**
     * Controllers in build order; pages.get(1) in the first test depends on that order.
     */
    private final List<ActivityController<CourseDetailActivity>> pages = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestApi.start();
        // The tests expect the record table to be empty or to hold exactly one row, so each starts
        // with it empty.
        new Delete().from(VideoPlayRecord.class).query();
    }

    /** Open pages would reload on later logins; idle re-enables ButterKnife's clicks. */
    @After
    public void tearDown() {
        idle();
        for (ActivityController<CourseDetailActivity> c : pages) {
            // Takes each page through its full lifecycle to destroy.
            c.pause().stop().destroy();
        }
    }

    private static void waitFor(View root, String text) {
        // Polls until some view under root shows exactly this text.
        TestApi.idleUntil(() -> TestApi.findText(root, text) != null);
    }

    private static void idle() {
        // Runs the main looper's queued tasks once, without waiting on any server answer.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(LoginActivity login, String mobile, String password) {
        ((EditText) login.findViewById(R.id.mobile_et)).setText(mobile);
        ((EditText) login.findViewById(R.id.password_et)).setText(password);
        // Empty fields are rejected at once (one idle shows the toast), while other input is
        // answered asynchronously.
        login.findViewById(R.id.login_btn).performClick();
    }

    private static void login(String mobile, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, mobile, password);
        // LoginActivity finishes only after a successful login, so that is the signal being waited
        // for.
        TestApi.idleUntil(login::isFinishing);
    }

    private CourseDetailActivity build(Intent intent) {
        pages.add(Robolectric.buildActivity(CourseDetailActivity.class, intent).setup());
        return pages.get(pages.size() - 1).get();
    }

    /** Sticky login events dropped: one load. */
    private CourseDetailActivity open(String id) {
        EventBus.getDefault().removeAllStickyEvents();
        CourseDetailActivity page = build(new Intent().putExtra("data_url", DETAIL + id));
        // A page counts as loaded when its price bar is visible and its loading layout is not.
        TestApi.idleUntil(() -> shown(page, R.id.priceAndBuy) && !shown(page, R.id.loadingLayout));
        return page;
    }

    private static boolean shown(CourseDetailActivity page, int id) {
        return page.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(CourseDetailActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Idles first so the click is not ignored, then returns the intent the click started, or null
     * if it started none.
     */
    private static Intent click(CourseDetailActivity page, int id) {
        idle();
        page.findViewById(id).performClick();
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths for the price bar
    public void loggedOutCourseFromHomeGoesToLoginThenShowsBuyOptions() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View list = main.findViewById(R.id.dis_rcv);
        waitFor(list, "考研英语核心词汇精讲");
        View item = TestApi.findText(list, "考研英语核心词汇精讲");
        // Climbs from the matched text view to the first ancestor with a click listener, which is
        // the list item.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        CourseDetailActivity out = build(intent);
        // When logged out, the detail page closes itself and sends the user to login.
        TestApi.idleUntil(out::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());
        // The closing page neither fills the price bar nor records the course.
        assertTrue(!shown(out, R.id.priceAndBuy) && new Select().from(VideoPlayRecord.class).queryList().isEmpty());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, "", "");
        idle();
        assertEquals("手机号和密码不能为空", ShadowToast.getTextOfLatestToast());
        type(login, "13800000000", "bad");
        // The wrong password is only reported after the server answers, so this polls for the
        // toast.
        TestApi.idleUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(login, "13800000000", "123456");
        TestApi.idleUntil(login::isFinishing);

        CourseDetailActivity page = open("c1");
        assertTrue(shown(page, R.id.auth_by_code_layout) && shown(page, R.id.buy) && shown(page, R.id.originPrice));
        assertEquals("￥99.00", text(page, R.id.price));
        // on a 320dp screen the price, the struck-through original price and both buttons fit
        View bar = page.findViewById(R.id.priceAndBuy);
        for (TextView tv : new TextView[] {page.findViewById(R.id.price), page.findViewById(R.id.originPrice),
                TestApi.findText(bar, "激活码"), TestApi.findText(bar, "购买")}) {
            int[] at = new int[2];
            tv.getLocationInWindow(at);
            // Each view's right edge must lie inside the bar, and its width must be at least the
            // measured width of its text, so none is clipped or shortened.
            assertTrue(tv.getText() + " cut off", at[0] + tv.getWidth() <= bar.getWidth()
                    && tv.getWidth() >= tv.getPaint().measureText(tv.getText().toString()));
        }
        assertEquals("距活动结束时间:3天00:00:00", text(page, R.id.onSale));
        // Viewing a loaded course stores one play record with its title.
        assertEquals("考研英语核心词汇精讲", new Select().from(VideoPlayRecord.class).querySingle().courseTitle);

        // The buy button passes the course id as a one-element list.
        assertEquals(Arrays.asList("c1"), click(page, R.id.buy).getStringArrayListExtra("course_ids"));
        assertEquals(AddNewCouponActivity.class.getName(), click(page, R.id.auth_by_code_layout).getComponent().getClassName());
        Intent comment = click(page, R.id.sendComment);
        // For a course the user has not bought, the comment screen opens with sending hidden.
        assertTrue("c1".equals(comment.getStringExtra("courseId")) && !comment.getBooleanExtra("showSend", true));
        // Back from another screen: the page reloads.
        pages.get(1).pause().resume();
        // The resume starts a reload, which shows the loading layout again.
        assertTrue(shown(page, R.id.loadingLayout));
    }

    /** Logged out, a retry, and back before its answer: no login screen comes up behind the user. */
    @Test
    public void pageLeftBeforeItsAnswerOpensNothing() {
        EventBus.getDefault().removeAllStickyEvents();
        // Stopped before the build, so the first load fails and shows the error layout.
        TestApi.stop();
        final ActivityController<CourseDetailActivity> page = Robolectric.buildActivity(CourseDetailActivity.class,
                new Intent().putExtra("data_url", DETAIL + "c1")).setup();
        TestApi.idleUntil(() -> shown(page.get(), R.id.errorLayout));
        TestApi.start();
        // Tapping the error layout retries after TestApi is started again. The test then leaves
        // the page before that answer arrives and expects that nothing is started.
        page.get().findViewById(R.id.errorLayout).performClick();
        assertTrue(TestApi.leave(page).isEmpty());
        assertNull(shadowOf(page.get()).getNextStartedActivity());
    }

    @Test
    public void payType2LeavesForCodeAndPayType3OffersPayOnly() {
        login("13900000000", "654321");
        CourseDetailActivity two = build(new Intent().putExtra("data_url", DETAIL + "c2"));
        // This course closes the page itself and passes its own URL on as "dataUrl", and no play
        // record is stored.
        TestApi.idleUntil(two::isFinishing);
        assertEquals(DETAIL + "c2", shadowOf(two).getNextStartedActivity().getStringExtra("dataUrl"));
        assertTrue(new Select().from(VideoPlayRecord.class).queryList().isEmpty());

        CourseDetailActivity three = open("c3");
        assertTrue(!shown(three, R.id.auth_by_code_layout) && shown(three, R.id.buy));
        // A countdown under a day has no day part, unlike the "3天00:00:00" format used for c1.
        assertEquals("距活动开始时间:02:00:00", text(three, R.id.onSale));
    }

    @Test
    public void freeAndZeroPriceShowBoughtBarAndCommentIsAdded() {
        login("13900000000", "654321");
        assertTrue(shown(open("c5"), R.id.alBuyContainer));
        CourseDetailActivity page = open("c4");
        // For a bought or free course, the bought bar replaces the buy bar and no countdown is
        // shown.
        assertTrue(shown(page, R.id.alBuyContainer) && !shown(page, R.id.buyContainer) && !shown(page, R.id.onSale));
        Intent intent = click(page, R.id.sendComment);
        // For a bought course, the comment screen opens with sending allowed.
        assertTrue(intent.getBooleanExtra("showSend", false));

        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        View root = comments.getWindow().getDecorView();
        waitFor(root, "免费课也很用心");
        comments.findViewById(R.id.send_btn).performClick();
        idle();
        assertEquals("评价内容不能为空", ShadowToast.getTextOfLatestToast());
        // The nanoTime suffix makes the comment unique, so waitFor finds this run's post and not
        // an older one.
        String mine = "讲得好" + System.nanoTime();
        ((EditText) comments.findViewById(R.id.comment_et)).setText(mine);
        comments.findViewById(R.id.send_btn).performClick();
        waitFor(root, mine);
        // Existing comments from other users stay listed after the post.
        waitFor(root, "李同学");
    }

    @Test
    public void purchaseShowsCartAndEndsUnpaid() {
        Intent intent = new Intent().putStringArrayListExtra("course_ids", new ArrayList<>(Arrays.asList("c3")));
        PurchaseActivity purchase = Robolectric.buildActivity(PurchaseActivity.class, intent).setup().get();
        View root = purchase.getWindow().getDecorView();
        waitFor(root, "合计：￥49.00");
        waitFor(root, "大学英语四级冲刺");
        purchase.findViewById(R.id.pay_btn).performClick();
        // Tapping pay in the test environment ends with the unpaid message.
        waitFor(root, "订单未支付");
    }

    // c6: bought by u1 only, equal prices, both countdowns (the second replaces the first)
    @Test
    public void loginChangeReloadsAndSecondCountdownReplacesFirst() {
        login("13800000000", "123456");
        CourseDetailActivity page = open("c6");
        assertTrue(shown(page, R.id.alBuyContainer) && !shown(page, R.id.buyContainer));
        // Logging in as another user makes the open page reload without being reopened.
        login("13900000000", "654321");
        TestApi.idleUntil(() -> shown(page, R.id.buyContainer) && !shown(page, R.id.loadingLayout));
        // The original price is hidden because both prices are equal.
        assertTrue(!shown(page, R.id.originPrice));
        assertEquals("距活动开始时间:00:01:30", text(page, R.id.onSale));
        // 91 seconds of looper time passes the 90-second countdown (00:01:30), so the text changes
        // to the start message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
        assertEquals("活动开始", text(page, R.id.onSale));
    }
}
