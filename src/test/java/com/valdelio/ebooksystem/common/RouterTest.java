/*
 * Checks how Router maps a UrlOperation's tn, or a bare url, to a screen and its extras. Each case
 * builds a Router, calls action on a plain Robolectric activity and reads back the intent it
 * started. The second test checks the order in which the route type is chosen: tn first, then the
 * default type, then the url's scheme.
 */
package com.valdelio.ebooksystem.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.valdelio.ebooksystem.common.Router.Type;
import com.valdelio.ebooksystem.model.UrlOperation;
import com.valdelio.ebooksystem.video.live.tencent.TCConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    /**
     * U is a relative API url; WEB is an absolute http url on loopback.
     */
    private static final String U = "index.php?tab=1";
    private static final String WEB = "http://127.0.0.1/page/about";
    /**
     * Each test gets a fresh instance, so each test has its own activity and its own queue of
     * started intents.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Only tn is set, so the route depends on tn plus the url passed to Router separately.
     */
    private static UrlOperation op(String tn) {
        UrlOperation op = new UrlOperation();
        op.setTn(tn);
        return op;
    }

    private Intent route(Router router) {
        // getNextStartedActivity removes the intent it returns, so each call sees only the intent
        // its own action started, or null.
        router.action(activity);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String screen(Intent in) {
        // The greedy pattern strips everything up to the last dot, so
        // com.x.ui.web.CommonWebPageActivity becomes CommonWebPageActivity.
        return in.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    // tn, url, screen, extras: *title and *word hold the title, the others the url
    @Test
    public void eachTypeOpensItsScreenWithItsExtras() {
        // native appears twice: with main_page_data in the url it opens IntroduceBookActivity,
        // otherwise IncAndPubCourseActivity, so Router reads the url as well as tn. Rows with no
        // extras check only the screen.
        String[][] table = {
                {"webview", WEB, "CommonWebPageActivity", "url", "title"},
                {"course_page", U, "CourseDetailActivity", "data_url"},
                {"search_result_page", U, "SearchActivity", "query_url", "query_word"},
                {"course_group_page", U, "CouponRecommendDetailsActivity", "urlId"},
                {"block_page", U, "BlockPageActivity", "url", "title"},
                {"native", U, "IncAndPubCourseActivity", "course_url", "course_title"},
                {"native", "index.php?m=main_page_data", "IntroduceBookActivity", "book_url", "book_title"},
                {"tag_level_page", U, "CategoryActivity"},
                {"user_order_page", U, "ShowOrderActivity", "url"},
                {"payed_course_page", U, "MyPayedCourseActivity", "url"},
                {"xxr_fsp", U, "XXRFSPActivity"},
                {"audio_list", U, "TeacherFMActivity", "data_url", "audio_title"},
                {"audio_detail", U, "FMDetailActivity", "data_url"},
                {"manage_card_page", U, "AddNewCouponActivity"},
        };
        for (String[] row : table) {
            // Every row is routed with the title 标题, so title and word extras must echo it and all
            // other extras the row's url.
            Intent in = route(new Router(row[1], op(row[0]), "标题", null));
            assertEquals(row[0], row[2], screen(in));
            for (int i = 3; i < row.length; i++) {
                // For search_result_page, query_url must be U and query_word must be 标题.
                String want = row[i].endsWith("title") || row[i].endsWith("word") ? "标题" : row[1];
                assertEquals(row[0] + " " + row[i], want, in.getStringExtra(row[i]));
            }
        }
        // setGobackType returns the Router, so it chains. BACK_TO_MAIN travels as the string
        // back_to_main, the value CommonWebPageActivity compares on back.
        Intent back = route(new Router(WEB, op("webview_with_goback")).setGobackType(Router.GoBackType.BACK_TO_MAIN));
        assertEquals("back_to_main", back.getStringExtra("go_back_type"));

        // Set only after the table, so the table's manage_card_page row still sees false and opens
        // AddNewCouponActivity.
        TCConstants.IS_BOO = true;
        Intent card = route(new Router(U, op("manage_card_page")));
        assertEquals("CouponMangerActivity", screen(card));
        assertEquals(U, card.getStringExtra("manger_card"));
        // Routing clears the flag, so it redirects just one card route.
        assertFalse(TCConstants.IS_BOO);

        Intent browser = route(new Router(WEB, op("system_browser")));
        // system_browser hands the url to an external handler of ACTION_VIEW instead of an app
        // screen.
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(WEB, browser.getDataString());

        for (String tn : new String[]{"native_fragment", "async", "default"}) {
            // These tn values make action return false and start nothing.
            assertFalse(tn, new Router(U, op(tn)).action(activity));
            assertNull(tn, shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void typeFromTnThenDefaultTypeThenUrl() {
        // A known tn wins over the default type.
        assertEquals(Type.COURSE_PAGE, new Router(WEB, op("course_page")).setDefaultType(Type.NATIVE).getType());
        // An empty tn maps to DEFAULT, and the default type is not used.
        assertEquals(Type.DEFAULT, new Router(WEB, op("")).setDefaultType(Type.NATIVE).getType());
        // An unknown tn falls back to the default type.
        assertEquals(Type.NATIVE, new Router(WEB, op("unknown")).setDefaultType(Type.NATIVE).getType());
        // Without an operation the scheme decides: http or https gives WEB_FULL, and any other
        // scheme, such as tel, gives DEFAULT.
        assertEquals(Type.WEB_FULL, new Router("https://127.0.0.1/a", null).getType());
        assertEquals(Type.DEFAULT, new Router("tel:10086", null).getType());
        // no scheme: a web page; the title bar mode from the url's query
        Intent in = route(new Router("page/about?is_show_head=show_none", null));
        // The expected url is the relative path appended to an http web host with the query kept,
        // and show_none arrives as the enum constant rather than a string.
        assertEquals("http://web.example/page/about?is_show_head=show_none", in.getStringExtra("url"));
        assertEquals(UrlOperation.ShowHeadType.SHOW_NONE, in.getSerializableExtra("need_titlebar"));
    }
}
