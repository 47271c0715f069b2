/*
 * Turns a URL plus optional operation parameters into an Activity launch. The constructor fixes
 * the title-bar mode. getType resolves and caches which kind of page to open, and getTargetUrl may
 * rewrite the URL into an absolute web address. action then switches on the resolved type, builds
 * that type's Intent with its extras and starts it from the given Activity. The setters for
 * default type, head type and go-back type return the same Router so they can be chained before
 * action.
 */
package com.valdelio.ebooksystem.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.valdelio.ebooksystem.model.Course;
import com.valdelio.ebooksystem.model.UrlOperation;
import com.valdelio.ebooksystem.ui.category.CategoryActivity;
import com.valdelio.ebooksystem.ui.coupon.AddNewCouponActivity;
import com.valdelio.ebooksystem.ui.coupon.CouponMangerActivity;
import com.valdelio.ebooksystem.ui.course.CouponRecommendDetailsActivity;
import com.valdelio.ebooksystem.ui.course.CourseDetailActivity;
import com.valdelio.ebooksystem.ui.course.IncAndPubCourseActivity;
import com.valdelio.ebooksystem.ui.discovery.IntroduceBookActivity;
import com.valdelio.ebooksystem.ui.home.BlockPageActivity;
import com.valdelio.ebooksystem.ui.order.ShowOrderActivity;
import com.valdelio.ebooksystem.ui.radio.FMDetailActivity;
import com.valdelio.ebooksystem.ui.radio.TeacherFMActivity;
import com.valdelio.ebooksystem.ui.search.SearchActivity;
import com.valdelio.ebooksystem.ui.userCenter.MyPayedCourseActivity;
import com.valdelio.ebooksystem.ui.web.CommonWebPageActivity;
import com.valdelio.ebooksystem.video.live.tencent.TCConstants;
import com.valdelio.ebooksystem.xiaoxiurong.fsp.XXRFSPActivity;

import java.util.ArrayList;

/**
 * 统一跳转口
 */
public class Router {

    /**
     * Extra key under which the course-detail route passes its URL; the two audio routes put their
     * URL under the same literal string.
     */
    public static final String DATA_URL = "data_url";
    private static final String TAG = "Router.class";
    private String originUrl;
    /**
     * Starts equal to originUrl and may be overwritten by getTargetUrl or setTargetUrl; the null
     * checks in action test this field, not originUrl.
     */
    private String targetUrl;
    private String title ;
    /**
     * Sent to the web page as the need_titlebar extra; setHeadType overrides whatever the
     * constructor chose.
     */
    private UrlOperation.ShowHeadType titleBarType = UrlOperation.ShowHeadType.SHOW_ALL;//是否显示导航栏，默认显示
    private UrlOperation urlOperation;
    /**
     * Null until getType resolves it or setType sets it; once set, getType returns it unchanged.
     */
    private Type type;
    /**
     * Fallback used by getType when the operation's value matches no Type, or when there is no
     * operation at all.
     */
    private Type defaultType;
    /**
     * Only sent by the WEBVIEW_WITH_GOBACK route.
     */
    private GoBackType goBackType = GoBackType.DEFAULT;
    /**
     * Only forwarded by the BLOCK_PAGE route, as a Serializable extra.
     */
    private ArrayList<Course> mData;

    /**
     * Convenience form with no title and no course list.
     */
    public Router(String originUrl, @Nullable UrlOperation urlOperation) {
        this(originUrl, urlOperation, null, null);
    }

    public Router(String originUrl, @Nullable UrlOperation urlOperation,@Nullable String title,@Nullable ArrayList<Course> mData) {
        this.originUrl = originUrl;
        this.targetUrl = originUrl;
        this.title = title;
        this.mData = mData;
        // Title-bar precedence: the SHOW_ALL field default, then the value read from the URL when
        // getParams returns non-null, then the explicit urlOperation's value when one is passed,
        // so the explicit operation wins.
        UrlOperation params = UrlHelper.getParams(this.originUrl);
        if (params != null) {
            titleBarType = params.getIs_show_head();
        }
        if (urlOperation != null) {
            titleBarType = urlOperation.getIs_show_head();
        }
        this.urlOperation = urlOperation;
    }

    //规则处理自身特殊属性
    public enum Type {
        DEFAULT("default"),
        NATIVE("native"),//填入native
        NATIVE_SEARCH("search_result_page"),//"search_result_page"
        NATIVE_FRAGMENT("native_fragment"),
        COURSE_PAGE("course_page"),//"course_page"
        SYSTEM_BROWSER("system_browser"),// 使用系统浏览器
        WEB_FULL("web_full"),//使用brower 时
        WEBVIEW_FULL("webview_full"),//"webview_full"
        WEBVIEW("webview"),//"webview"
        WEBVIEW_WITH_GOBACK("webview_with_goback"),
        MANAGE_CARD_PAGE("manage_card_page"),
        WEBVIEW_HALF_SCREEN("webview_half_screen"),//"webview_half_screen"
        COURSE_GROUP("course_group_page"),//course_group_page
        BLOCK_PAGE("block_page"),
        ORDER_PAGE("user_order_page"),//订单
        PAYED_PAGE("payed_course_page"),//已购课程
        CATEGORY("tag_level_page"),//分类页面
        /**
         * ASYNC and DEFAULT have no case in action, so action returns false for them.
         */
        ASYNC("async"),
        XXR_FSP("xxr_fsp"),
        AUDIO_LIST("audio_list"),
        AUDIO_DETAIL("audio_detail"),;

        private String type;

        Type(String type) {
            this.type = type;
        }

        /**
         * Case-insensitive match on the carried string, e.g. "Course_Page" gives COURSE_PAGE;
         * null, empty or unmatched input gives null.
         */
        public static Type fromString(String type) {
            if (type != null && !type.equalsIgnoreCase("")) {
                for (Type buf : Type.values()) {
                    if (type.equalsIgnoreCase(buf.type)) {
                        return buf;
                    }
                }
            }
            return null;
        }
    }

    public enum GoBackType {
        DEFAULT("default"),
        BACK_TO_MAIN("back_to_main");//退出当前层级，返回首页


        private String type;

        GoBackType(String type) {
            this.type = type;
        }

        /**
         * Empty strings are not special-cased here but still give null, because no constant
         * carries an empty string.
         */
        public static GoBackType fromString(String type) {
            if (type != null) {
                for (GoBackType buf : GoBackType.values()) {
                    if (type.equalsIgnoreCase(buf.type)) {
                        return buf;
                    }
                }
            }
            return null;
        }

        /**
         * The carried string is what the web page receives as the go_back_type extra.
         */
        public String getType() {
            return type;
        }
    }

    /**
     * Resolution order, stopping at the first hit: an already set type; DEFAULT when the operation
     * exists but its value is null or empty; the Type matching that value; defaultType; WEB_FULL
     * for a URL with no scheme or an http/https scheme; otherwise DEFAULT. The result is stored in
     * type, so later calls and setDefaultType no longer change it.
     */
    public Type getType() {
        if (type == null) {
            if (urlOperation != null) {
                if (urlOperation.getTn() == null || urlOperation.getTn().equalsIgnoreCase("")) {
                    // Returning here means an operation with an empty value never reaches
                    // defaultType or the URL check.
                    type = Type.DEFAULT;
                    return type;
                }
                type = Type.fromString(urlOperation.getTn());
            }
        }
        if (type == null) {
            type = defaultType;
        }
        // Example: "course/12" has no scheme and becomes WEB_FULL, while "tel:123" has scheme tel
        // and ends as DEFAULT, which action does not handle.
        if (type == null && !TextUtils.isEmpty(originUrl)) {
            Uri u = Uri.parse(originUrl);
            if (u.getScheme()==null || u.getScheme().equals("http") || u.getScheme().equals("https")) {
                type = Type.WEB_FULL;
            }
        }
        //type这还没有值，定义default
        if (type == null) {
            type = Type.DEFAULT;
        }

        return type;
    }

    public void setType(Type type) {
        this.type = type;

    }

    public String getTargetUrl() {

        //使用brower 时
        switch (getType()) {
            case WEBVIEW_FULL:
            case WEBVIEW_HALF_SCREEN:
            case WEB_FULL:
            case WEBVIEW:
            case SYSTEM_BROWSER:
                if(!originUrl.contains("http://")&&!originUrl.contains("https://")){
                    targetUrl="http://web.example/"+originUrl;
                }

                break;
            case NATIVE:
                break;
            case NATIVE_SEARCH:
                break;
        }
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    /**
     * Only has an effect if called before the first getType, since getType caches its result.
     */
    public Router setDefaultType(Type type) {
        this.defaultType = type;
        return this;

    }

    public Router setHeadType(UrlOperation.ShowHeadType showHeadType) {
        this.titleBarType = showHeadType;
        return this;

    }

    public Router setGobackType(GoBackType goBackType) {
        this.goBackType = goBackType;
        return this;

    }


    /**
     * 根据url的不同，实现不同的跳转操作
     */
    public boolean action(Activity activity) {
        // Returns true for every type that has a case, even when a null targetUrl meant nothing
        // was started, so the caller cannot tell those two outcomes apart.
        switch (getType()) {
            case WEBVIEW_FULL:
            case WEBVIEW_HALF_SCREEN:
            case WEB_FULL:
            case WEBVIEW:
                // Web types open the in-app web page; a null title is sent as an empty string.
                if (this.targetUrl != null) {
                    Intent intent = new Intent(activity, CommonWebPageActivity.class);
                    intent.putExtra("url", getTargetUrl());
                    intent.putExtra("need_titlebar", titleBarType);
                    intent.putExtra("title", this.title != null ? this.title : "");
                    activity.startActivity(intent);
                }
                return true;
            // Same as the web route, plus the go-back behaviour the page should use.
            case WEBVIEW_WITH_GOBACK:
                if (this.targetUrl != null) {
                    Intent intent = new Intent(activity, CommonWebPageActivity.class);
                    intent.putExtra("url", getTargetUrl());
                    intent.putExtra("need_titlebar", titleBarType);
                    intent.putExtra("go_back_type", goBackType.getType());
                    intent.putExtra("title", this.title != null ? this.title : "");
                    activity.startActivity(intent);
                }
                return true;
            case COURSE_PAGE:

                if (this.targetUrl != null) {
                    Intent  intent = new Intent(activity, CourseDetailActivity.class);
                    intent.putExtra(DATA_URL, getTargetUrl());
                    activity.startActivity(intent);
                }
                return true;
            case NATIVE_SEARCH:
                if (this.targetUrl != null) {
                    Intent  intent = new Intent(activity, SearchActivity.class);
                    intent.putExtra("query_url", getTargetUrl());
                    // The title is passed as the search word.
                    intent.putExtra("query_word", this.title);
                    activity.startActivity(intent);
                }
                return true;
            case NATIVE_FRAGMENT:
                return false;
            // Hands the URL to whatever installed app handles ACTION_VIEW for it.
            case SYSTEM_BROWSER:
                Uri uri = Uri.parse(getTargetUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
                return true;
            case COURSE_GROUP:
                if (this.targetUrl != null) {
                    Intent in = new Intent(activity, CouponRecommendDetailsActivity.class);
                    in.putExtra("urlId", getTargetUrl());
                    activity.startActivity(in);
                }
                return true;
            case BLOCK_PAGE:

                // Passes the raw originUrl rather than getTargetUrl, together with the course list
                // and title, in one Bundle.
                Intent intentblock = new Intent(activity, BlockPageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data",mData);
                bundle.putString("url",originUrl);
                bundle.putString("title",title);
                intentblock.putExtras(bundle);
                activity.startActivity(intentblock);
                return true;
            case MANAGE_CARD_PAGE:
                // TCConstants.IS_BOO is shared static state: when true, this opens the manager
                // page once and clears the flag. Later calls open the add-coupon page until other
                // code sets the flag true again.
                if (TCConstants.IS_BOO){
                    if (this.targetUrl != null) {
                        Intent in = new Intent(activity, CouponMangerActivity.class);
                        in.putExtra("manger_card", getTargetUrl());
                        activity.startActivity(in);
                    }

                    TCConstants.IS_BOO = false;
                }else {
                    Intent i=new Intent(activity, AddNewCouponActivity.class);
                    activity.startActivity(i);
                }
                return true;
            case NATIVE:
                if (this.targetUrl != null) {

                    // Picks the page by substring: a URL containing main_page_data opens the book
                    // introduction page, and any other URL opens the course page.
                    if (this.targetUrl.contains("main_page_data")) {
                        Intent in = new Intent(activity, IntroduceBookActivity.class);
                        in.putExtra("book_url", getTargetUrl());
                        in.putExtra("book_title", this.title);
                        activity.startActivity(in);
                    } else {
                        Intent in = new Intent(activity, IncAndPubCourseActivity.class);
                        in.putExtra("course_url", getTargetUrl());
                        in.putExtra("course_title", this.title);
                        activity.startActivity(in);
                    }
                }

                return true;
            case CATEGORY:
                // Starts with no extras; neither URL nor title is passed.
                Intent intentCat = new Intent(activity,CategoryActivity.class);
                activity.startActivity(intentCat);
                return true;
            case ORDER_PAGE:
                Intent intentOrder = new Intent(activity,ShowOrderActivity.class);
                intentOrder.putExtra("url", getTargetUrl());
                activity.startActivity(intentOrder);
                return true;
            case PAYED_PAGE:
                Intent intentPayed = new Intent(activity, MyPayedCourseActivity.class);
                intentPayed.putExtra("url", getTargetUrl());
                activity.startActivity(intentPayed);
                return true;
            case XXR_FSP:
                activity.startActivity(new Intent(activity, XXRFSPActivity.class));
                return true;
            case AUDIO_LIST:
                Intent intentAudioList = new Intent(activity, TeacherFMActivity.class);
                intentAudioList.putExtra("data_url", getTargetUrl());
                intentAudioList.putExtra("audio_title",this.title);
                activity.startActivity(intentAudioList);
                return true;
            case AUDIO_DETAIL:
                Intent intentAudioDetail = new Intent(activity, FMDetailActivity.class);
                intentAudioDetail.putExtra("data_url", getTargetUrl());
                activity.startActivity(intentAudioDetail);
                return true;
        }


        // Reached for types with no case, such as DEFAULT and ASYNC, leaving the navigation to the
        // caller.
        return false;
    }

}
