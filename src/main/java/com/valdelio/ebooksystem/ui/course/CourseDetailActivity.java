/*
 * Shows one course: a video player at the top, a detail fragment below it, and a price, buy or
 * already-bought bar. onCreate binds the views and adds the video fragment. When launched with a
 * data URL, it calls initDataOnline. That method fetches the course detail, may redirect to login
 * or a coupon screen, then hands the result to initView to fill the fragment and the price bar.
 * Later taps on buy, code, comment and message read the stored detail. The refreshWhenBack flag,
 * set by those taps and by event bus events, makes onResume reload the data.
 */
package com.valdelio.ebooksystem.ui.course;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.common.App;
import com.valdelio.ebooksystem.common.Router;
import com.valdelio.ebooksystem.event.FinishActivityEvent;
import com.valdelio.ebooksystem.event.RecommendCtrlData;
import com.valdelio.ebooksystem.event.RefreshWhenBack;
import com.valdelio.ebooksystem.event.UserLoginStateChangeEvent;
import com.valdelio.ebooksystem.model.Course;
import com.valdelio.ebooksystem.model.UrlOperation;
import com.valdelio.ebooksystem.model.detail.CourseDetailData;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.valdelio.ebooksystem.ui.BaseActivity;
import com.valdelio.ebooksystem.ui.account.LoginActivity;
import com.valdelio.ebooksystem.ui.comment.CommentActivity;
import com.valdelio.ebooksystem.ui.coupon.AddNewCouponActivity;
import com.valdelio.ebooksystem.ui.customer.ChatLoginActivity;
import com.valdelio.ebooksystem.ui.payment.PurchaseActivity;
import com.valdelio.ebooksystem.ui.video.CourseOpenRecord;
import com.valdelio.ebooksystem.ui.video.VideoPlayRecord;
import com.valdelio.ebooksystem.ui.video.ijk.media.IjkVideoFragment;
import com.valdelio.ebooksystem.utils.AlertDialogUtil;
import com.valdelio.ebooksystem.utils.ErrorManager;
import com.valdelio.ebooksystem.utils.ScreenDensityUtil;
import com.valdelio.ebooksystem.utils.ScreenUtils;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * Course detail page.
 */
public class CourseDetailActivity extends BaseActivity {

    /**
     * This tag is used for the error logs written in buy, authByCode and setMessageCustom.
     */
    private static final String TAG = CourseDetailActivity.class.getSimpleName();

    @Bind(R.id.onSale)
    CountDownTimerView onSale;
    @Bind(R.id.priceAndBuy)
    RelativeLayout priceAndBuy;

    /**
     * These are intent extra keys. When both are present, the screen opens a specific lesson and
     * skips the online detail request.
     */
    public static final String COURSE_ID = "course_id";
    public static final String LESSON_ID = "lesson_id";

    @Bind(R.id.videoHolder)
    FrameLayout videoHolder;
    /**
     * Created in onCreate on both paths. It receives the course detail through initView and is
     * destroyed explicitly in onDestroy.
     */
    private IjkVideoFragment ijkVideoFragment;

    @Bind(R.id.errorLayout)
    LinearLayout errorLayout;
    @Bind(R.id.loadingLayout)
    FrameLayout loadingLayout;
    @Bind(R.id.price)
    TextView price;
    @Bind(R.id.originPrice)
    TextView originPrice;

    @Bind(R.id.buyContainer)
    LinearLayout buyContainer;

    @Bind(R.id.alBuyContainer)
    LinearLayout alBuyContainer;

    @Bind(R.id.buy)
    RelativeLayout authByPayLayout;

    @Bind(R.id.auth_by_code_layout)
    RelativeLayout authByCodeLayout;

    private String priceStr;
    private String originPriceStr;

    private RecommendCtrlData mRecommendCtrlData;

    /**
     * This holds the latest detail response and stays null until the first load succeeds. It is
     * assigned in doOnNext and again in the subscriber. buy, authByCode, go2Comment and
     * setMessageCustom all read it.
     */
    private CourseDetailData mCourseDetailData;
    /**
     * True only when opened with both a course id and a lesson id. In landscape, it decides
     * whether back restores portrait or falls through to the default handling.
     */
    private boolean isDirectlyFullScreen;

    /**
     * True while the buy container is shown, and passed to the comment screen as "showBuy".
     */
    private boolean commentShowBuy;
    private CourseDetailFragmentInfo courseDetailFragmentInfo;

    /**
     * This comes from the "data_url" extra and is the source of the detail request. It is also
     * stored on the course info, passed to the detail fragment, and passed to the coupon screen on
     * pay type 2.
     */
    String dataUrl;
    // Detail requests still running; dropped when the page is destroyed.
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.init(this, true, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        ButterKnife.bind(this);

        ScreenUtils.calcScreenSize(this);

        String courseId = null;
        String lessonId = null;

        Intent intent = getIntent();
        if (intent != null) {
            courseId = getIntent().getStringExtra(COURSE_ID);
            lessonId = getIntent().getStringExtra(LESSON_ID);
            dataUrl = getIntent().getStringExtra("data_url");
        }


        // If both IDs are non-empty, the player is built for that lesson and no detail request is
        // made. Otherwise, the detail path below is taken.
        if (!TextUtils.isEmpty(courseId) && !TextUtils.isEmpty(lessonId)) {

            ijkVideoFragment = IjkVideoFragment.newInstance(courseId, lessonId);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.videoHolder, ijkVideoFragment).commit();
            isDirectlyFullScreen = true;
        } else {

            // mCourseDetailData is still null at this point, so the fragment starts without course
            // data and is filled later by initView.
            ijkVideoFragment = IjkVideoFragment.newInstance(mCourseDetailData);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.videoHolder, ijkVideoFragment).commit();

            // Without a data URL, no request is made, and the page keeps only the empty player.
            if (!TextUtils.isEmpty(dataUrl)) {
                isDirectlyFullScreen = false;
                initDataOnline();
            }
        }

        ImmersionBar.with(this)
                .statusBarColor(R.color.gray_toolbar)
                .statusBarDarkFont(false)
                .init();

    }


    /**
     * Shows the loading state and hides the error state, then requests the detail for dataUrl. The
     * request is added to subscriptions so onDestroy can drop it. This method is called again on
     * each reload: from the error layout tap, from onResume when refreshWhenBack is set, and from
     * a login state change.
     */
    private void initDataOnline() {
        loadingLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.INVISIBLE);
        // The steps below touch views and show dialogs, so they run on the main thread.
        subscriptions.add(ZaxueService.getCourseDetailData(dataUrl)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<CourseDetailData, Boolean>() {
                    @Override
                    public Boolean call(CourseDetailData courseDetailData) {
                        // The filter always returns true, so it never drops an item. Only status
                        // "-1" has an effect: it shows the response message in an alert.
                        if (courseDetailData != null) {
                            switch (courseDetailData.getStatus()) {
                                case "0":
                                    break;
                                case "-1":
                                    // Both alert buttons finish the page, so a "-1" response
                                    // always ends with the screen closed once the user answers.
                                    AlertDialogUtil.showAlert(CourseDetailActivity.this, courseDetailData.getMsg(),
                                            "", new AlertDialogUtil.AlertAction() {
                                                @Override
                                                public void positive() {

                                                    CourseDetailActivity.this.finish();
                                                }

                                                @Override
                                                public void negative() {
                                                    CourseDetailActivity.this.finish();
                                                }
                                            });
                                    break;
                                case "-2":
                                    break;
                                default:
                                    break;
                            }
                        }
                        return true;
                    }
                })
                .doOnNext(new Action1<CourseDetailData>() {
                    @Override
                    public void call(CourseDetailData courseDetailData) {
                        mCourseDetailData = courseDetailData;

                        // A user who is not logged in is sent to the login screen and this page
                        // closes. The subscriber below skips the item of a closing page.
                        if (!courseDetailData.getUser_info().getIs_login()) {
                            Intent intent = new Intent(CourseDetailActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                            return;
                        }
                        // This applies only to a paid course the user has not bought. Pay type 1
                        // shows both entries, 3 shows only pay, and any other value except 2 shows
                        // neither.
                        if (!courseDetailData.getUser_info().getIs_bought() && !courseDetailData.getCourse_basic_info().getIs_free()) {

                            int payType = courseDetailData.getCourse_basic_info().getPay_type();

                            switch (payType) {
                                case 1:
                                    authByCodeLayout.setVisibility(View.VISIBLE);
                                    authByPayLayout.setVisibility(View.VISIBLE);
                                    break;
                                case 2:
                                    // Pay type 2 leaves this page for the coupon screen, carrying
                                    // dataUrl. The finish makes the subscriber skip this item.
                                    Intent intent = new Intent(CourseDetailActivity.this, AddNewCouponActivity.class);
                                    intent.putExtra("dataUrl", dataUrl);
                                    startActivity(intent);
                                    finish();
                                    return;
                                case 3:
                                    authByCodeLayout.setVisibility(View.GONE);
                                    authByPayLayout.setVisibility(View.VISIBLE);
                                    break;
                                default:
                                    authByCodeLayout.setVisibility(View.GONE);
                                    authByPayLayout.setVisibility(View.GONE);
                                    break;
                            }
                        }

                        // This second request runs on its own and only updates mRecommendCtrlData
                        // when it arrives. initView below uses whatever that field holds at the
                        // moment the detail item reaches the subscriber, and a failure here only
                        // goes to ErrorManager.
                        ZaxueService.getRecommendCtrlData(courseDetailData.getCourse_basic_info().getGlobal_id())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<RecommendCtrlData>() {
                                    @Override
                                    public void call(RecommendCtrlData recommendCtrlData) {
                                        mRecommendCtrlData = recommendCtrlData;
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        ErrorManager.handle(throwable);
                                    }
                                });

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CourseDetailData>() {
                    @Override
                    public void call(CourseDetailData courseDetailData) {
                        // Closed by the login redirect or pay type 2: nothing to show or record.
                        if (isFinishing()) {
                            return;
                        }
                        loadingLayout.setVisibility(View.INVISIBLE);
                        errorLayout.setVisibility(View.INVISIBLE);

                        // The course URL is stored on the basic info before initView, so the play
                        // record saved there carries dataUrl.
                        courseDetailData.getCourse_basic_info().setCourseUrl(dataUrl);

                        mCourseDetailData = courseDetailData;

                        initView(mCourseDetailData, mRecommendCtrlData);

                        String globalId = courseDetailData.getCourse_basic_info().getGlobal_id();
                        // The open record is kept by the course's global id. It is written on
                        // every successful load, reloads included.
                        CourseOpenRecord.saveOpenRecord(globalId);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On any failure, the loading view is swapped for the error layout, whose
                        // tap calls reloadData to retry.
                        loadingLayout.setVisibility(View.INVISIBLE);
                        errorLayout.setVisibility(View.VISIBLE);
                        ErrorManager.handle(throwable);
                    }
                }));
    }

    /**
     * Pushes the detail into the player fragment and replaces the info fragment in the container
     * with a new one. It then sets the bottom bar from the course's price and purchase state, and
     * finally saves a play-history record for the course.
     */
    private void initView(CourseDetailData courseDetailData, RecommendCtrlData recommendCtrlData) {

        if (ijkVideoFragment != null) {
            ijkVideoFragment.initView(courseDetailData);
        }

        Course recommendCourse = null;
        // Only the first related course is passed on. A null or empty list gives the fragment a
        // null recommendation.
        if (recommendCtrlData != null && recommendCtrlData.getRela_course_arr() != null
                && recommendCtrlData.getRela_course_arr().size() != 0) {
            recommendCourse = recommendCtrlData.getRela_course_arr().get(0);
        }
        courseDetailFragmentInfo = CourseDetailFragmentInfo.newInstance(courseDetailData, recommendCourse, dataUrl);

        // A new info fragment replaces the old one on every load, so a reload rebuilds the whole
        // detail section.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, courseDetailFragmentInfo).commit();

        if (mCourseDetailData != null) {
            CourseDetailData.CourseBasicInfoEntity courseBasicInfo = courseDetailData.getCourse_basic_info();
            commentShowBuy = false;

            // The cases are checked in order. A course that is free or priced "0" shows the
            // already-bought bar even for a user who has not bought it. Only the third branch
            // shows the buy bar and sets commentShowBuy.
            if (courseBasicInfo != null && (courseBasicInfo.getIs_free() || "0".equals(courseBasicInfo.getPrice()))) {
                priceAndBuy.setVisibility(View.VISIBLE);
                buyContainer.setVisibility(View.GONE);
                alBuyContainer.setVisibility(View.VISIBLE);
                onSale.setVisibility(View.GONE);
            } else if (courseDetailData.getUser_info() != null && courseDetailData.getUser_info().getIs_bought()) {
                priceAndBuy.setVisibility(View.VISIBLE);
                buyContainer.setVisibility(View.GONE);
                alBuyContainer.setVisibility(View.VISIBLE);
                onSale.setVisibility(View.GONE);
            } else if (courseBasicInfo != null) {
                priceAndBuy.setVisibility(View.VISIBLE);
                commentShowBuy = true;
                buyContainer.setVisibility(View.VISIBLE);
                alBuyContainer.setVisibility(View.GONE);
                // Here pay type 2 shows only the code entry. initDataOnline never lets type 2
                // reach this point for an unbought paid course, because it redirects first.
                int payType = courseBasicInfo.getPay_type();
                switch (payType) {
                    case 1:
                        authByCodeLayout.setVisibility(View.VISIBLE);
                        authByPayLayout.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        authByCodeLayout.setVisibility(View.VISIBLE);
                        authByPayLayout.setVisibility(View.GONE);
                        break;
                    case 3:
                        authByCodeLayout.setVisibility(View.GONE);
                        authByPayLayout.setVisibility(View.VISIBLE);
                        break;
                    default:
                        authByCodeLayout.setVisibility(View.GONE);
                        authByPayLayout.setVisibility(View.GONE);
                        break;
                }
                price.setText(courseBasicInfo.getPriceStr());
                originPrice.setText(courseBasicInfo.getOrigin_priceStr());
                // The original price is drawn struck through, keeping any paint flags already set.
                originPrice.setPaintFlags(originPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                // Example: a price of "99" with an original price of "99" hides the struck-through
                // price. A price of "49" with "99" shows it. The two are compared as strings.
                if (courseBasicInfo.getPrice() != null && courseBasicInfo.getPrice().equals(courseBasicInfo.getOrigin_price())) {
                    originPrice.setVisibility(View.GONE);
                } else {
                    originPrice.setVisibility(View.VISIBLE);
                }
                // Both helpers drive the same onSale view. If both values are above zero, the
                // predict countdown runs second and its time, prefix and listener take over.
                setOffPriceDurationView(courseDetailData);
                setOffPricePredictView(courseDetailData);
            }
        }


        if (courseDetailData != null && courseDetailData.getCourse_basic_info() != null) {
            CourseDetailData.CourseBasicInfoEntity baseInfo = courseDetailData.getCourse_basic_info();
            // Only type, id, URL, title and image come from the course. Every other argument is
            // passed as an empty string or zero.
            VideoPlayRecord videoPlayRecord = VideoPlayRecord.createOrUpdate(
                    baseInfo.getForm_type(),
                    baseInfo.getGlobal_id(),
                    baseInfo.getCourseUrl(),
                    baseInfo.getTitle(), "", "", 0, "", "", "", "", baseInfo.getImg_src(), "", 0, 0);
            videoPlayRecord.save();
        }
    }

    /**
     * A positive offprice_predict shows a countdown to the start of the sale. On finish, it
     * replaces the text with a fixed message.
     */
    private void setOffPricePredictView(CourseDetailData courseDetailData) {
        if (courseDetailData.getCourse_basic_info().getOffprice_predict() > 0) {
            onSale.setVisibility(View.VISIBLE);
            // The server value is treated as seconds: 90 becomes 90000 milliseconds for the timer.
            onSale.setTime(courseDetailData.getCourse_basic_info().getOffprice_predict() * 1000);
            onSale.setPrefixText("距活动开始时间:");
            onSale.startCountDown();
            onSale.setOnTimerListener(new CountDownTimerView.TimerListener() {
                @Override
                public void onTick(long millisecond) {

                }

                @Override
                public void onFinish() {
                    onSale.setText("活动开始");
                }
            });
        }
    }

    /**
     * A positive offprice_duration shows a countdown to the end of the sale. Zero or a negative
     * value leaves onSale as initView set it.
     */
    private void setOffPriceDurationView(CourseDetailData courseDetailData) {
        if (courseDetailData.getCourse_basic_info().getOffprice_duration() > 0) {
            onSale.setVisibility(View.VISIBLE);
            onSale.setTime(courseDetailData.getCourse_basic_info().getOffprice_duration() * 1000);
            onSale.setPrefixText("距活动结束时间:");
            onSale.startCountDown();
            onSale.setOnTimerListener(new CountDownTimerView.TimerListener() {
                @Override
                public void onTick(long millisecond) {

                }

                @Override
                public void onFinish() {
                    onSale.setText("活动已结束");
                }
            });
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In portrait the player is held at 210dp tall. In any other orientation it fills the
        // parent, giving full-screen playback.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            videoHolder.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ScreenDensityUtil.dip2px(this, 210)));
        } else {
            videoHolder.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * The opposing flag is cleared before the new one is set, so the window never holds both.
     */
    public void enterFullScreen() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void exitFullScreen() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    /**
     * This flag is set by buy, authByCode and the sticky events. onResume clears it before
     * reloading, so each setting causes one reload.
     */
    private boolean refreshWhenBack;

    @Override
    protected void onResume() {
        super.onResume();
        if (refreshWhenBack) {
            refreshWhenBack = false;
            initDataOnline();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops a pending detail response from reaching views that are being torn
        // down. The countdown is stopped so its timer does not keep ticking.
        subscriptions.unsubscribe();
        if (onSale != null) {
            onSale.stopCountDown();
        }
        if (ijkVideoFragment != null) {
            ijkVideoFragment.onDestroy();
        }
    }


    /**
     * This runs when the error layout is tapped after a failed load.
     */
    @OnClick(R.id.errorLayout)
    public void reloadData() {
        initDataOnline();
    }

    @OnClick(R.id.buy)
    public void buy() {
        // Nothing happens until detail with user info has loaded. A logged-out user is routed
        // through the server-given login URL. A logged-in user opens the purchase screen. Either
        // way, refreshWhenBack makes the page reload on return.
        CourseDetailData courseDetailData = mCourseDetailData;
        if (courseDetailData != null && courseDetailData.getUser_info() != null) {
            boolean is_login = courseDetailData.getUser_info().getIs_login();
            if (!is_login) {
                App.showToast("请先登录");
                refreshWhenBack = true;
                try {
                    String url = mCourseDetailData.getLogin_url();
                    UrlOperation openUrl = mCourseDetailData.getLogin_url_op();
                    Router router = new Router(url, openUrl);
                    router.action(CourseDetailActivity.this);
                } catch (Exception e) {
                    Log.e(TAG, "[buy] error", e);
                }
            } else {
                refreshWhenBack = true;
                Intent intent = new Intent(CourseDetailActivity.this, PurchaseActivity.class);
                // The purchase screen receives a list holding just this course's global id.
                intent.putStringArrayListExtra("course_ids", new ArrayList<String>() {
                    {
                        add(mCourseDetailData.getCourse_basic_info().getGlobal_id());
                    }
                });
                startActivity(intent);
            }
        }
    }

    @OnClick(R.id.auth_by_code_layout)
    public void authByCode() {
        // This follows the same login check as buy. A logged-in user opens the coupon screen with
        // no extras, and the page reloads on return.
        CourseDetailData courseDetailData = mCourseDetailData;
        if (courseDetailData != null && courseDetailData.getUser_info() != null) {
            boolean is_login = courseDetailData.getUser_info().getIs_login();
            if (!is_login) {
                App.showToast("请先登录");
                refreshWhenBack = true;
                try {
                    String url = mCourseDetailData.getLogin_url();
                    UrlOperation openUrl = mCourseDetailData.getLogin_url_op();
                    Router router = new Router(url, openUrl);
                    router.action(CourseDetailActivity.this);
                } catch (Exception e) {
                    Log.e(TAG, "[buy] error", e);
                }
            } else {
                refreshWhenBack = true;
                Intent intent = new Intent(CourseDetailActivity.this, AddNewCouponActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Requires loaded detail with user and course info. Example: logged in, not free, not bought
     * gives false. Logged in and free gives true.
     */
    private boolean showWriteComment() {
        boolean isLogin = mCourseDetailData.getUser_info().getIs_login();
        boolean isBought = mCourseDetailData.getUser_info().getIs_bought();
        boolean isFree = mCourseDetailData.getCourse_basic_info().getIs_free();

        return isLogin && (isFree || isBought);
    }

    @OnClick(R.id.sendComment)
    public void go2Comment() {
        // Everything the comment screen shows is read from mCourseDetailData, so this assumes a
        // load has finished. showBuy mirrors the bar state chosen in initView.
        Intent intent = new Intent(CourseDetailActivity.this, CommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("courseId", mCourseDetailData.getCourse_basic_info().getGlobal_id());
        bundle.putString("num", mCourseDetailData.getEval_info().getEval_num());
        bundle.putBoolean("showSend", showWriteComment());
        bundle.putBoolean("showBuy", commentShowBuy);
        bundle.putString("price", mCourseDetailData.getCourse_basic_info().getPriceStr());
        bundle.putString("originPrice", mCourseDetailData.getCourse_basic_info().getOrigin_priceStr());
        bundle.putBoolean("isLogin", mCourseDetailData.getUser_info().getIs_login());
        bundle.putString("desc", mCourseDetailData.getCourse_basic_info().getTitle());
        bundle.putString("img_src", mCourseDetailData.getCourse_basic_info().getImg_src());
        bundle.putString("queue", mCourseDetailData.getKefu_group_id());

        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Returns the plain label when there is no data or the count is "0". Otherwise it appends the
     * count in parentheses, so an eval_num of "12" gives the label followed by "(12)".
     */
    private String getCourseCommentCount() {
        if (mCourseDetailData == null) {
            return "评价";
        }
        if ("0".equals(mCourseDetailData.getEval_info().getEval_num())) {
            return "评价";
        }
        return "评价" + "(" + mCourseDetailData.getEval_info().getEval_num() + ")";
    }

    @Override
    public String getUMTag() {
        return "details";
    }

    @Subscribe
    public void onEventMainThread(FinishActivityEvent finishActivityEvent) {
        finish();
    }

    /**
     * Being sticky, the event also reaches this page if it was posted before the page subscribed.
     * The reload then happens at the next onResume.
     */
    @Subscribe(sticky = true)
    public void onEvent(RefreshWhenBack refreshWhenBack) {
        this.refreshWhenBack = true;
    }

    @Subscribe(sticky = true)
    public void onEvent(UserLoginStateChangeEvent userLoginStateChangeEvent) {
        this.refreshWhenBack = true;
    }

    /**
     * A login change reloads at once and then removes the sticky copy, so it is not delivered
     * again later. The sticky handler above also sets refreshWhenBack, so the next onResume
     * reloads as well.
     */
    @Subscribe
    public void onEventMainThread(UserLoginStateChangeEvent userLoginStateChangeEvent) {
        initDataOnline();
        EventBus.getDefault().removeStickyEvent(userLoginStateChangeEvent);
    }

    @OnClick({R.id.message_custom, R.id.buy_message_custom})
    public void setMessageCustom() {
        // Reads the title, image and price for the chat launch. Any exception, including one
        // raised when no detail has loaded yet, is only logged.
        try {
            String courseTitle = mCourseDetailData.getCourse_basic_info().getTitle();
            String imgSrc = mCourseDetailData.getCourse_basic_info().getImg_src();
            String price = mCourseDetailData.getCourse_basic_info().getPrice();
            mCourseDetailData.getKefu_group_id();
            ChatLoginActivity.launch(CourseDetailActivity.this, "我正在Android上查看", imgSrc, courseTitle, price);

        } catch (Exception e) {
            Log.e(TAG, "[setMessageCustom] error", e);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Outside sensor landscape, back closes the page. In landscape, a page not opened directly
        // full screen returns to portrait instead. A page opened directly full screen falls
        // through to the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                finish();
                return true;
            } else {
                if (!isDirectlyFullScreen) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
