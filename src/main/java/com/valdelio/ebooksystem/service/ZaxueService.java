/*
 * Exposes the app's backend HTTP API as static methods that return RxJava Observables, built on a
 * Retrofit 1 interface. getApi() builds one RestAdapter the first time it is called and reuses it
 * afterwards. That adapter uses a single OkHttp client with 60-second timeouts and two
 * interceptors from WebUtil, and every static wrapper goes through it, so all requests share that
 * client. Many endpoints are fixed index.php URLs whose c and m query parameters pick the server
 * action. The others take a relative path from the caller, which is inserted unencoded, and many
 * wrappers first strip one leading slash from it. Failures reach callers as the raw RetrofitError,
 * and one method is synchronous instead of Observable-based.
 */
package com.valdelio.ebooksystem.service;

import android.util.Log;

import com.valdelio.ebooksystem.common.Def;
import com.valdelio.ebooksystem.event.RecommendCtrlData;
import com.valdelio.ebooksystem.model.LoginStatus;
import com.valdelio.ebooksystem.model.VideoBridgeUrlData;
import com.valdelio.ebooksystem.model.category.CategoryPageData;
import com.valdelio.ebooksystem.model.checkApp.CheckAppUpdateData;
import com.valdelio.ebooksystem.model.comment.CommentAddData;
import com.valdelio.ebooksystem.model.comment.CommentData;
import com.valdelio.ebooksystem.model.commentOrder.ShowOrderData;
import com.valdelio.ebooksystem.model.detail.CollectResult;
import com.valdelio.ebooksystem.model.detail.CourseDetailData;
import com.valdelio.ebooksystem.model.discovery.DiscoveryData;
import com.valdelio.ebooksystem.model.discovery.IntroduceBooksData;
import com.valdelio.ebooksystem.model.discovery.MoreBooksData;
import com.valdelio.ebooksystem.model.fmradio.AudioUrlData;
import com.valdelio.ebooksystem.model.fmradio.FMListData;
import com.valdelio.ebooksystem.model.fmradio.FMRecommendData;
import com.valdelio.ebooksystem.model.fmradio.FMTeachData;
import com.valdelio.ebooksystem.model.home.CurrentExamInfo;
import com.valdelio.ebooksystem.model.home.HomeFragmentContentData;
import com.valdelio.ebooksystem.model.home.HomeTablayoutData;
import com.valdelio.ebooksystem.model.home.PopPageInfo;
import com.valdelio.ebooksystem.model.myCourse.CourseGroupData;
import com.valdelio.ebooksystem.model.myCourse.IncCourseData;
import com.valdelio.ebooksystem.model.myCourse.MyCourseData;
import com.valdelio.ebooksystem.model.myCourse.PubCourseData;
import com.valdelio.ebooksystem.model.myCourse.PubCourseTabData;
import com.valdelio.ebooksystem.model.netSpeed.VideoTestUrls;
import com.valdelio.ebooksystem.model.order.SearchTeacherData;
import com.valdelio.ebooksystem.model.order.ServerEvaluateData;
import com.valdelio.ebooksystem.model.payment.CardData;
import com.valdelio.ebooksystem.model.payment.PayResult;
import com.valdelio.ebooksystem.model.payment.PayResultStatus;
import com.valdelio.ebooksystem.model.payment.ShoppingCartPageData;
import com.valdelio.ebooksystem.model.search.SearchMainPageData;
import com.valdelio.ebooksystem.model.search.SearchResult;
import com.valdelio.ebooksystem.model.search.SearchSuggestion;
import com.valdelio.ebooksystem.model.update.UpdateInfo;
import com.valdelio.ebooksystem.model.userCenter.MyPayedCourseData;
import com.valdelio.ebooksystem.ui.account.model.rapid.request.RapidFetchCaptchaRequestData;
import com.valdelio.ebooksystem.ui.account.model.rapid.request.RapidLoginCheckRequestData;
import com.valdelio.ebooksystem.ui.account.model.rapid.request.RapidLoginRequestData;
import com.valdelio.ebooksystem.ui.account.model.rapid.request.RapidRegisterRequestData;
import com.valdelio.ebooksystem.ui.account.model.rapid.request.RapidUpdatePasswordRequestData;
import com.valdelio.ebooksystem.ui.account.model.rapid.response.RapidFetchCaptchaResult;
import com.valdelio.ebooksystem.ui.account.model.rapid.response.RapidLoginCheckResult;
import com.valdelio.ebooksystem.ui.account.model.rapid.response.RapidLoginResult;
import com.valdelio.ebooksystem.ui.account.model.rapid.response.RapidRegisterResult;
import com.valdelio.ebooksystem.ui.account.model.rapid.response.RapidUpdatePasswordResult;
import com.valdelio.ebooksystem.ui.coupon.Add_Coupon_Card_Data;
import com.valdelio.ebooksystem.ui.coupon.Card_Data;
import com.valdelio.ebooksystem.ui.coupon.ExpireCard;
import com.valdelio.ebooksystem.ui.myCourse.CourseProgress;
import com.valdelio.ebooksystem.ui.myCourse.StudyTime;
import com.valdelio.ebooksystem.ui.selectfavourite.SelectFavouriteFragmentData;
import com.valdelio.ebooksystem.ui.selectfavourite.UserState;
import com.valdelio.ebooksystem.ui.splash.SplashAdInfoData;
import com.valdelio.ebooksystem.ui.userCenter.AboutUsData;
import com.valdelio.ebooksystem.ui.userCenter.UserCenterData;
import com.valdelio.ebooksystem.ui.video.SyncFromRemoteRespose;
import com.valdelio.ebooksystem.utils.WebUtil;
import com.valdelio.ebooksystem.utils.checkApp.CheckLearningInfoData;
import com.valdelio.ebooksystem.video.live.tencent.LiveAuthorityData;
import com.valdelio.ebooksystem.xiaoxiurong.fsp.model.XXRFSPMeta;
import com.valdelio.ebooksystem.xiaoxiurong.fsp.model.XXRFSPPaperMeta;
import com.valdelio.ebooksystem.xiaoxiurong.fsp.model.XXRFSPQuestionData;
import com.squareup.okhttp.OkHttpClient;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit.ErrorHandler;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;

import rx.Observable;

/**
 * Holds no instance state: every public method is static and reaches the network through getApi(),
 * so all requests share one adapter, one OkHttp client and its interceptors.
 */
public class ZaxueService {
    /**
     * Stays null until the first getApi() call and is never reset afterwards, so the endpoint and
     * client configured at that moment serve every later request in the process.
     */
    private static ZaxueServiceApi sApi = null;
    private static final String TAG = "ZaxueService";

    /**
     * Retrofit 1 turns each method into an HTTP request described by its annotations. Methods
     * returning Observable send their request when subscribed, and again on each new subscription.
     * A method with a plain return type runs on the calling thread. Every relative URL here is
     * resolved against the endpoint set in getApi().
     */
    static interface ZaxueServiceApi {
        /**
         * The channel id is fixed in the URL, so callers cannot ask for another channel, and with
         * no parameters nothing is appended to it.
         */
        @GET("/index.php?c=bq_index_ctrl&m=index&channel_id=channel-5d005d31be1c1")
        Observable<DiscoveryData> getDiscoveryData();

        @GET("/index.php?c=bq_index_ctrl&m=course_page")
        Observable<DiscoveryData> getCourseData();

        /**
         * With encode = false the string is inserted verbatim, so any ?, & and = in it keep their
         * URL meaning. For example, "index.php?c=x&m=y&id=3" requests the endpoint followed by
         * "/index.php?c=x&m=y&id=3". Because the template already starts with "/", a path with its
         * own leading slash produces "//", which is why most wrappers strip it first.
         */
        @GET("/{path}")
        Observable<DiscoveryData> getNewCourseData(@Path(value = "path", encode = false) String path);

        /**
         * Uses the same verbatim path substitution as above. Only the parsed type differs, so the
         * caller's path must name an endpoint whose response fits PubCourseData.
         */
        @GET("/{path}")
        Observable<PubCourseData> getPubCourseData(@Path(value = "path", encode = false) String path);

        @GET("/{path}")
        Observable<IncCourseData> getIncCourseData(@Path(value = "path", encode = false) String path);

        @GET("/index.php?c=course_series_ctrl&m=get_pub_course_types")
        Observable<PubCourseTabData> getPubCourseTabData();

        @GET("/{path}")
        Observable<IntroduceBooksData> getBooksData(@Path(value = "path", encode = false) String path);

        @GET("/{path}")
        Observable<MoreBooksData> getMoreBooksData(@Path(value = "path", encode = false) String path);

        @GET("/{path}")
        Observable<FMTeachData> getFMTeachData(@Path(value = "path", encode = false) String path);

        @GET("/{path}")
        Observable<FMListData> getFMListData(@Path(value = "path", encode = false) String path);

        @GET("/{path}")
        Observable<CourseDetailData> getFMDetailData(@Path(value = "path", encode = false) String path);

        /**
         * This call and deleteFMCollect both use GET on a caller-supplied path and parse the reply
         * as CourseDetailData. Which action the server takes depends only on the path the caller
         * passes.
         */
        @GET("/{path}")
        Observable<CourseDetailData> setFMCollect(@Path(value = "path", encode = false) String path);

        @GET("/{path}")
        Observable<CourseDetailData> deleteFMCollect(@Path(value = "path", encode = false) String path);

        /**
         * The source id and both type parameters are fixed in the URL, so this call cannot be
         * pointed at another source.
         */
        @GET("/index.php?c=tuijian_ctrl&m=get_recommend_list&from_uniq_id=sb5a041e345e0da3.48798591&from_type=course&to_type=course")
        Observable<FMRecommendData> getFMRecommendData();

        @GET("/{path}")
        Observable<AudioUrlData> getAudioUrlData(@Path(value = "path", encode = false) String path);
        @GET("/index.php?c=user_focus_ctrl&m=get_tag_system")
        Observable<SelectFavouriteFragmentData> getSelectFavourite();

        @GET("/index.php?c=passportctrl&m=get_login_status_simple")
        Observable<LoginStatus> getLoginStatus();

        @FormUrlEncoded
        @POST("/index.php?c=user_focus_ctrl&m=set_user_focus_tag")
        Observable<UserState> pullSelectFavourite(@Field("user_focus_tag") String user_focus_tag);

        @POST("/account/login_check")
        Observable<RapidLoginCheckResult> getLoginStatusRapidly(@Body RapidLoginCheckRequestData requestData);

        @POST("/account/register")
        Observable<RapidRegisterResult> registerRapidly(@Body RapidRegisterRequestData requestData);

        @POST("/account/login")
        Observable<RapidLoginResult> loginRapidly(@Body RapidLoginRequestData requestData);

        @POST("/account/update_pwd")
        Observable<RapidUpdatePasswordResult> updatePasswordRapidly(@Body RapidUpdatePasswordRequestData requestData);

        /**
         * The captcha request follows the same JSON-body pattern as the account calls above: it is
         * a POST to a path on the shared endpoint, outside index.php.
         */
        @POST("/captcha")
        Observable<RapidFetchCaptchaResult> fetchCaptchaRapidly(@Body RapidFetchCaptchaRequestData requestData);

        @GET("/index.php?c=passportctrl&m=get_user_center_page_data")
        Observable<UserCenterData> getUserCenter();

        @GET("/index.php?c=passportctrl&m=update_profession")
        Observable<UserCenterData> getCookieCxx();

        @GET("/{path}")
        Observable<MyPayedCourseData> getMyPayedCourse(@Path(value = "path", encode = false) String path);

        @GET("/{path}")
        Observable<ShowOrderData> getCommentOrder(@Path(value = "path", encode = false) String path);

        @GET("/{path}")
        Observable<AboutUsData> aboutUs(@Path(value = "path", encode = false) String path);

        @GET("/{path}")
        Observable<Card_Data> manageCard(@Path(value = "path", encode = false) String path);

        /**
         * Posts the single form field card_id to the claim action and parses the reply as
         * Add_Coupon_Card_Data.
         */
        @FormUrlEncoded
        @POST("/index.php?c=salectrl&m=claim_card")
        Observable<Add_Coupon_Card_Data> claimCard(@Field("card_id") String card_id);

        /**
         * The whole payload travels in one form field named input, so the caller must encode any
         * structure into that string before calling.
         */
        @FormUrlEncoded
        @POST("/index.php?c=salectrl&m=set_kefu_score")
        Observable<ServerEvaluateData> ServeEvaluate(@Field("input") String input);

        /**
         * This is an overload of the path-based getCategoryData below. The no-argument form always
         * hits the fixed tag-level page, and the wrapper getCategoryHomeData calls it.
         */
        @GET("/index.php?c=recommend_ctrl&m=get_tag_level_page_data")
        Observable<CategoryPageData> getCategoryData();

        @GET("/{path}")
        Observable<CategoryPageData> getCategoryData(@Path(value = "path", encode = false) String path);

        /**
         * This is an overload: the no-argument form requests the fixed top-page action, and the
         * String form requests whatever path the caller passes.
         */
        @GET("/index.php?c=recommend_ctrl&m=get_toppage_data")
        Observable<CourseDetailData> getCourseDetailData();

        @GET("/{path}")
        Observable<CourseDetailData> getCourseDetailData(@Path(value = "path", encode = false) String path);

        @GET("/index.php?c=course_ctrl&m=course_data")
        Observable<CourseDetailData> getCourseDetailById(@Query("id") String id);

        @GET("/{path}")
        Observable<CollectResult> toggleCollect(@Path(value = "path", encode = false) String path);

        @GET("/index.php?c=search_ctrl&m=index")
        Observable<SearchMainPageData> getSearchMainPageData();

        @GET("/{path}")
        Observable<SearchResult> getSearchResult(@Path(value = "path", encode = false) String path);

        /**
         * The reply is parsed into a plain Object, so callers receive no typed fields and only
         * learn whether the request succeeded.
         */
        @GET("/index.php?c=search_ctrl&m=clear_history_query")
        Observable<Object> clearSearchHistory();

        /**
         * The suggestion text is sent as the q query parameter, after the fixed c and m.
         */
        @GET("/index.php?c=search_ctrl&m=get_suggestion_query")
        Observable<SearchSuggestion> getSearchSuggestion(@Query("q") String q);

        @GET("/{path}")
        Observable<VideoBridgeUrlData> getVideoBridgeUrlData(@Path(value = "path", encode = false) String path);

        /**
         * Because the return type is not an Observable, Retrofit executes this request on the
         * calling thread and blocks until the reply is parsed. On Android that thread must not be
         * the main thread.
         */
        @GET("/{path}")
        VideoBridgeUrlData getVideoBridgeUrlDataSync(@Path(value = "path", encode = false) String path);

        /**
         * Play records are posted as one form field named input, so the caller serializes the
         * record itself.
         */
        @FormUrlEncoded
        @POST("/index.php?c=course_play_record_ctrl&m=add_play_record")
        Observable<SyncFromRemoteRespose> syncFromRemoteObservable(@Field("input") String input);

        @GET("/{path}")
        Observable<MyCourseData> getMyCourseFocusData(@Path(value = "path", encode = false) String path);

        /**
         * res_id_arr is a single String, so any list of resource ids must be joined by the caller
         * before it is posted. card_id travels alongside it in the same form body.
         */
        @FormUrlEncoded
        @POST("/{path}")
        Observable<ShoppingCartPageData> getShoppingCartWithCourse(@Path(value = "path", encode = false) String path, @Field("res_id_arr") String res_id_arr, @Field("card_id") String card_id);

        /**
         * Sends the same res_id_arr form field as the shopping-cart call, without a card id.
         */
        @FormUrlEncoded
        @POST("/{path}")
        Observable<CardData> getValidCardWithCourse(@Path(value = "path", encode = false) String path, @Field("res_id_arr") String res_id_arr);

        /**
         * The same form body as getShoppingCartWithCourse, plus recharge_type, posted to a
         * caller-supplied path.
         */
        @FormUrlEncoded
        @POST("/{path}")
        Observable<PayResult> payWithCard(@Path(value = "path", encode = false) String path, @Field("res_id_arr") String res_id_arr, @Field("card_id") String card_id, @Field("recharge_type") String recharge_type);

        /**
         * Both values are appended as query parameters. For example, ("app", "store") adds
         * "&appname=app&channel=store" after the fixed c and m.
         */
        @GET("/index.php?c=apps_update_ctrl&m=get_update_info")
        Observable<UpdateInfo> getUpdateInfo(@Query("appname") String appname, @Query("channel") String channel);

        @GET("/index.php?c=video_ctrl&m=test_url")
        Observable<VideoTestUrls> getVideoTestUrls();

        /**
         * The id, start and num values are appended as query parameters. For example, ("7", 0, 20)
         * sends id=7&start=0&num=20, and the ints are written in decimal.
         */
        @GET("/index.php?c=comment_ctrl&m=get")
        Observable<CommentData> getComment(@Query("id") String id, @Query("start") int start, @Query("num") int num);

        /**
         * Each map entry becomes one extra query parameter after the fixed c and m, so the map
         * decides exactly which fields the add request carries.
         */
        @GET("/index.php?c=comment_ctrl&m=add")
        Observable<CommentAddData> addComment(@QueryMap Map<String, String> map);

        @GET("/{path}")
        Observable<CourseGroupData> getCourseGroupData(@Path(value = "path", encode = false) String path);

        //推荐课程
        @GET("/index.php?c=recommend_ctrl&m=get_rela_course")
        Observable<RecommendCtrlData> getRecommendCtrlData(@Query("id") String courseId);

        //支付结果
        @GET("/index.php?c=salectrl&m=get_order_status")
        Observable<PayResultStatus> getPayResultStatus(@Query("order_id")String orderId);

        //悬浮按钮信息获取
        @GET("/index.php?c=pop_ctrl&m=get_absorb_button_info")
        Observable<PopPageInfo> getAbsorbButtonInfo();

        //模态框信息获取
        @GET("/index.php?c=pop_ctrl&m=get_toppage_pop_info")
        Observable<PopPageInfo> getPoppagePopInfo();

        //首页tablayout数据获取
        @GET("/index.php?c=recommend_ctrl&m=get_column_data&column_id=col-top_nav")
        Observable<HomeTablayoutData> getHomeTablayoutData();

        //首页fragment数据获取
        @GET("/{path}")
        Observable<HomeFragmentContentData> getHomeFragmentContentData(@Path(value = "path", encode = false) String path);

        //获取当前考试信息
        @GET("/index.php?c=recommend_ctrl&m=get_cur_exam_info")
        Observable<CurrentExamInfo> getCurrentExamInfo();

        /**
         * All three arguments are sent as query parameters under their own names, q, sn and rn.
         */
        @GET("/index.php?c=salectrl&m=search_kefu")
        Observable<SearchTeacherData> searchTeacher(@Query("q")String q, @Query("sn") String sn, @Query("rn") String rn);

        @GET("/index.php?c=salectrl&m=get_remind_of_expire_card")
        Observable<ExpireCard> getExpireCard();

        //针对是否弹窗升级
        @GET("/index.php?c=app_checker_ctrl&m=app_start_cheker_link")
        Observable<CheckAppUpdateData> checkAppUpdate();

        //检查学习信息是否完整
        @GET("/index.php?c=user_focus_ctrl&m=check_learning_info_complete")
        Observable<CheckLearningInfoData> checkLearningInfo();

        //检查学士信息是否完整
        @GET("/index.php?c=user_focus_ctrl&m=check_bachelor_info_complete")
        Observable<CheckLearningInfoData> checkBachelorInfo();

        //课程进度
        @GET("/index.php/?c=course_play_record_ctrl&m=get_course_and_play_record")
        Observable<CourseProgress> getCourseProcess(@Query("is_promise") String isPromise);

        //获得学习时间和推荐课程
        @GET("/index.php?c=course_play_record_ctrl&m=get_study_time_and_recommend")
        Observable<StudyTime> getStudyTime();

        @GET("/index.php?c=video_ctrl&m=get_live_authority")
        Observable<LiveAuthorityData> getLiveAuthority(@Query("course_id") String courseId);

        /**
         * The ad type is fixed to start in the URL, so this call fetches only that ad type.
         */
        @GET("/index.php?c=app_ctrl&m=get_ad&type=start")
        Observable<SplashAdInfoData> getSplashAdInfo();

        /**
         * The three /xxr/fsp methods share one path and differ only in which query parameters they
         * send and which type they parse. This one sends y plus the guid, mobile and device_id
         * identifiers.
         */
        @GET("/xxr/fsp")
        Observable<XXRFSPMeta> getXXRFSPMeta(@Query("y") String y, @Query("guid") String guid, @Query("mobile") String mobile, @Query("device_id") String device_id);
        /**
         * Adds p to the query parameters of getXXRFSPMeta and parses the reply as XXRFSPPaperMeta.
         */
        @GET("/xxr/fsp")
        Observable<XXRFSPPaperMeta> getXXRFSPPaperMeta(@Query("y") String y, @Query("p") String p, @Query("guid") String guid, @Query("mobile") String mobile, @Query("device_id") String device_id);
        /**
         * Adds both p and q to the identifier parameters and parses the reply as
         * XXRFSPQuestionData.
         */
        @GET("/xxr/fsp")
        Observable<XXRFSPQuestionData> getXXRFSPQuestionData(@Query("y") String y, @Query("p") String p, @Query("q") String q, @Query("guid") String guid, @Query("mobile") String mobile, @Query("device_id") String device_id);
    }

    /**
     * Builds the Retrofit proxy on the first call and returns the cached instance on every later
     * call. Each static wrapper below calls this method before every request.
     */
    public static ZaxueServiceApi getApi() {
        // Logs the same fixed text on every call; the message does not read Def.DOMAIN_API.
        Log.i(TAG, "Def.DOMAIN_API - http://api.example");

        // Only this branch configures the client. Changing the timeouts, interceptors or endpoint
        // takes effect only if sApi is still null at that time.
        if (sApi == null) {
            //okhttp设置超时时间
            OkHttpClient client = new OkHttpClient();
            // Connect, read and write each get 60 seconds. A stalled request fails after that and
            // reaches the caller as a RetrofitError.
            client.setConnectTimeout(60, TimeUnit.SECONDS);
            client.setReadTimeout(60, TimeUnit.SECONDS);
            client.setWriteTimeout(60, TimeUnit.SECONDS);
            //cookie管理
            client.interceptors().add(new WebUtil.SentCookiesInterceptor());
            // Both interceptors are on the one shared client, so every request from every
            // interface method passes through them.
            client.interceptors().add(new WebUtil.ReceivedCookiesInterceptor());

            // Def.DOMAIN_API is read only here, once, when the adapter is built.
            RestAdapter restAdapter = new RestAdapter.Builder()
                    .setEndpoint(Def.DOMAIN_API)
                    .setClient(new OkClient(client))
                    .setErrorHandler(new ErrorHandler() {
                        @Override
                        public Throwable handleError(RetrofitError retrofitError) {
                            // Returns the error unchanged, so Observable subscribers get the
                            // RetrofitError in onError and the synchronous method throws it.
                            // Callers can then inspect its kind and response.
                            return retrofitError;
                        }
                    })
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .build();
            // The returned proxy implements every interface method from its annotations and is
            // what all wrappers call.
            sApi = restAdapter.create(ZaxueServiceApi.class);
        }

        return sApi;
    }

    /**
     * The wrappers add no caching or thread switching. Each returns the cold Observable from the
     * shared proxy, and no request is sent until something subscribes.
     */
    public static Observable<DiscoveryData> getDiscoveryData() {
        return ZaxueService.getApi().getDiscoveryData();
    }

    public static Observable<DiscoveryData> getCourseData() {
        return ZaxueService.getApi().getCourseData();
    }

    /**
     * The path is passed through unchanged, so a path with a leading slash reaches the server
     * after a double slash. Callers must pass it without one.
     */
    public static Observable<DiscoveryData> getNewCourseData(String path) {
        return ZaxueService.getApi().getNewCourseData(path);
    }

    public static Observable<PubCourseData> getPubCourseData(String path) {
        // Removes exactly one leading slash so that it does not double the template's own slash.
        // For example, "/index.php?c=a&m=b" becomes "index.php?c=a&m=b", while "//x" becomes "/x".
        // null, "" and a lone "/" fail the test and are passed on untouched.
        if (path != null && !path.isEmpty() && path.length() > 1 && path.startsWith("/")) {
            path = path.substring(1);
        }
        return ZaxueService.getApi().getPubCourseData(path);
    }

    public static Observable<IncCourseData> getIncCourseData(String path) {
        if (path != null && !path.isEmpty() && path.length() > 1 && path.startsWith("/")) {
            path = path.substring(1);
        }
        return ZaxueService.getApi().getIncCourseData(path);
    }

    public static Observable<PubCourseTabData> getPubCourseTabData() {
        return ZaxueService.getApi().getPubCourseTabData();
    }

    /**
     * Uses the same single-slash stripping as getPubCourseData before the verbatim path
     * substitution.
     */
    public static Observable<IntroduceBooksData> getBooksData(String path) {
        if (path != null && !path.isEmpty() && path.length() > 1 && path.startsWith("/")) {
            path = path.substring(1);
        }
        return ZaxueService.getApi().getBooksData(path);
    }

    public static Observable<MoreBooksData> getMoreBooksData(String path) {
        if (path != null && !path.isEmpty() && path.length() > 1 && path.startsWith("/")) {
            path = path.substring(1);
        }
        return ZaxueService.getApi().getMoreBooksData(path);
    }

    /**
     * Unlike the neighbouring FM wrappers, this one does no slash stripping, so the caller's path
     * is used exactly as given.
     */
    public static Observable<FMTeachData> getFMTeachData(String path) {
        return ZaxueService.getApi().getFMTeachData(path);
    }

    public static Observable<FMListData> getFMListData(String path) {
        if (path != null && !path.isEmpty() && path.length() > 1 && path.startsWith("/")) {
            path = path.substring(1);
        }
        return ZaxueService.getApi().getFMListData(path);
    }

    public static Observable<CourseDetailData> getFMDetailData(String path) {
        if (path != null && !path.isEmpty() && path.length() > 1 && path.startsWith("/")) {
            path = path.substring(1);
        }
        return ZaxueService.getApi().getFMDetailData(path);
    }

    /**
     * Strips the slash exactly as the other path wrappers do. Whether this collects or removes is
     * decided only by the path the caller supplies.
     */
    public static Observable<CourseDetailData> setFMCollect(String path) {
        if (path != null && !path.isEmpty() && path.length() > 1 && path.startsWith("/")) {
            path = path.substring(1);
        }
        return ZaxueService.getApi().setFMCollect(path);
    }

    public static Observable<CourseDetailData> deleteFMCollect(String path) {
        if (path != null && !path.isEmpty() && path.length() > 1 && path.startsWith("/")) {
            path = path.substring(1);
        }
        return ZaxueService.getApi().deleteFMCollect(path);
    }

    public static Observable<FMRecommendData> getFMRecommendData() {
        return ZaxueService.getApi().getFMRecommendData();
    }

    public static Observable<AudioUrlData> getAudioUrlData(String path) {
        if (path != null && !path.isEmpty() && path.length() > 1 && path.startsWith("/")) {
            path = path.substring(1);
        }
        return ZaxueService.getApi().getAudioUrlData(path);
    }
    public static Observable<SelectFavouriteFragmentData> getSelectFavourite(){
        return ZaxueService.getApi().getSelectFavourite();
    }

    /**
     * The tag string is posted as-is in the user_focus_tag form field. Any list of tags must
     * already be joined by the caller.
     */
    public static Observable<UserState> pullSelectFavourite(String userFocusTag) {
        return ZaxueService.getApi().pullSelectFavourite(userFocusTag);
    }

    public static Observable<LoginStatus> getLoginStatus() {
        return ZaxueService.getApi().getLoginStatus();
    }

    /**
     * The request object goes straight to the proxy and is sent as a JSON body.
     */
    public static Observable<RapidLoginCheckResult> getLoginStatusRapidly(RapidLoginCheckRequestData requestData) {
        return ZaxueService.getApi().getLoginStatusRapidly(requestData);
    }

    public static Observable<RapidRegisterResult> registerRapidly(RapidRegisterRequestData requestData) {
        return ZaxueService.getApi().registerRapidly(requestData);
    }

    public static Observable<RapidLoginResult> loginRapidly(RapidLoginRequestData requestData) {
        return ZaxueService.getApi().loginRapidly(requestData);
    }

    public static Observable<RapidUpdatePasswordResult> updatePasswordRapidly(RapidUpdatePasswordRequestData requestData) {
        return ZaxueService.getApi().updatePasswordRapidly(requestData);
    }

    public static Observable<RapidFetchCaptchaResult> fetchCaptchaRapidly(RapidFetchCaptchaRequestData requestData) {
        return ZaxueService.getApi().fetchCaptchaRapidly(requestData);
    }

    public static Observable<UserCenterData> getUserCenter() {
        return ZaxueService.getApi().getUserCenter();
    }

    public static Observable<UserCenterData> getCookieCxx() {
        return ZaxueService.getApi().getCookieCxx();
    }

    public static Observable<MyPayedCourseData> getMyPayedCourse(String path) {
        if (path != null && !path.isEmpty() && path.length() > 1 && path.startsWith("/")) {
            path = path.substring(1);
        }
        return ZaxueService.getApi().getMyPayedCourse(path);
    }

    public static Observable<ShowOrderData> getCommentOrder(String path) {
        if (path != null && !path.isEmpty() && path.length() > 1 && path.startsWith("/")) {
            path = path.substring(1);
        }
        return ZaxueService.getApi().getCommentOrder(path);
    }

    public static Observable<AboutUsData> aboutUs(String path) {
        if (path != null && !path.isEmpty() && path.length() > 1 && path.startsWith("/")) {
            path = path.substring(1);
        }
        return ZaxueService.getApi().aboutUs(path);
    }

    public static Observable<Card_Data> manageCard(String path) {
        if (path != null && !path.isEmpty() && path.length() > 1 && path.startsWith("/")) {
            path = path.substring(1);
        }
        return ZaxueService.getApi().manageCard(path);
    }

    /**
     * Passes the card id straight through as the card_id form field.
     */
    public static Observable<Add_Coupon_Card_Data> claimCard(String card_id) {
        return ZaxueService.getApi().claimCard(card_id);
    }

    /**
     * The caller-built input string is forwarded unchanged as the input form field.
     */
    public static Observable<ServerEvaluateData> ServeEvaluate(String input) {
        return ZaxueService.getApi().ServeEvaluate(input);
    }

    /**
     * Delegates to the no-argument getCategoryData overload, so the fixed tag-level page is
     * requested and no path is involved.
     */
    public static Observable<CategoryPageData> getCategoryHomeData() {
        return ZaxueService.getApi().getCategoryData();
    }

    /**
     * Strips the slash and then calls the path overload of getCategoryData. The wrapper is named
     * differently from getCategoryHomeData so callers can tell the two apart.
     */
    public static Observable<CategoryPageData> getCategoryPageData(String path) {
        if (path != null && !path.isEmpty() && path.length() > 1 && path.startsWith("/")) {
            path = path.substring(1);
        }
        return ZaxueService.getApi().getCategoryData(path);
    }

    /**
     * Calls the no-argument overload, which requests the fixed top-page action.
     */
    public static Observable<CourseDetailData> getCourseDetailData() {
        return ZaxueService.getApi().getCourseDetailData();
    }

    /**
     * Strips one leading slash and then calls the path overload of the same name.
     */
    public static Observable<CourseDetailData> getCourseDetailData(String path) {
        if (path != null && !path.isEmpty() && path.length() > 1 && path.startsWith("/")) {
            path = path.substring(1);
        }
        return ZaxueService.getApi().getCourseDetailData(path);
    }

    /**
     * Sends the id as a query parameter instead of a path, so no slash stripping is needed here.
     */
    public static Observable<CourseDetailData> getCourseDetailById(String id) {
        return ZaxueService.getApi().getCourseDetailById(id);
    }

    /**
     * Strips the slash, then sends a GET whose reply is parsed as CollectResult. The path alone
     * determines which item is toggled.
     */
    public static Observable<CollectResult> toggleCollect(String path) {
        if (path != null && !path.isEmpty() && path.length() > 1 && path.startsWith("/")) {
            path = path.substring(1);
        }
        return ZaxueService.getApi().toggleCollect(path);
    }

    public static Observable<SearchMainPageData> getSearchMainPageData() {
        return ZaxueService.getApi().getSearchMainPageData();
    }

    public static Observable<SearchResult> getSearchResult(String path) {
        if (path != null && !path.isEmpty() && path.length() > 1 && path.startsWith("/")) {
            path = path.substring(1);
        }
        return ZaxueService.getApi().getSearchResult(path);
    }

    /**
     * Exposes the untyped Object reply directly to the caller.
     */
    public static Observable<Object> clearSearchHistory() {
        return ZaxueService.getApi().clearSearchHistory();
    }

    /**
     * The raw suggestion text is passed straight through as the q query parameter.
     */
    public static Observable<SearchSuggestion> getSearchSuggestion(String q) {
        return ZaxueService.getApi().getSearchSuggestion(q);
    }

    public static Observable<VideoBridgeUrlData> getVideoBridgeUrlData(String path) {
        if (path != null && !path.isEmpty() && path.length() > 1 && path.startsWith("/")) {
            path = path.substring(1);
        }
        return ZaxueService.getApi().getVideoBridgeUrlData(path);
    }

    /**
     * This is a blocking call: it throws the RetrofitError from the error handler on failure and
     * returns the parsed object on success. It strips the slash the same way as the Observable
     * version.
     */
    public static VideoBridgeUrlData getVideoBridgeUrlDataSync(String path) throws Exception {
        if (path != null && !path.isEmpty() && path.length() > 1 && path.startsWith("/")) {
            path = path.substring(1);
        }
        return ZaxueService.getApi().getVideoBridgeUrlDataSync(path);
    }

    /**
     * The caller-built record string is forwarded unchanged as the input form field.
     */
    public static Observable<SyncFromRemoteRespose> syncFromRemoteObservable(String input) {
        return ZaxueService.getApi().syncFromRemoteObservable(input);
    }

    public static Observable<MyCourseData> getMyCourseFocusData(String path) {
        if (path != null && !path.isEmpty() && path.length() > 1 && path.startsWith("/")) {
            path = path.substring(1);
        }
        return ZaxueService.getApi().getMyCourseFocusData(path);
    }

    /**
     * The slash is stripped from the path only; res_id_arr and card_id are forwarded unchanged as
     * form fields.
     */
    public static Observable<ShoppingCartPageData> getShoppingCartWithCourse(String path, String res_id_arr, String card_id) {
        if (path != null && !path.isEmpty() && path.length() > 1 && path.startsWith("/")) {
            path = path.substring(1);
        }
        return ZaxueService.getApi().getShoppingCartWithCourse(path, res_id_arr, card_id);
    }

    /**
     * Strips the slash and forwards res_id_arr unchanged as a form field.
     */
    public static Observable<CardData> getValidCardWithCourse(String path, String res_id_arr) {
        if (path != null && !path.isEmpty() && path.length() > 1 && path.startsWith("/")) {
            path = path.substring(1);
        }
        return ZaxueService.getApi().getValidCardWithCourse(path, res_id_arr);
    }

    /**
     * Strips the slash and forwards all three form values unchanged to the payment POST.
     */
    public static Observable<PayResult> payWithCard(String path, String res_id_arr, String card_id, String recharge_type) {
        if (path != null && !path.isEmpty() && path.length() > 1 && path.startsWith("/")) {
            path = path.substring(1);
        }
        return ZaxueService.getApi().payWithCard(path, res_id_arr, card_id, recharge_type);
    }

    /**
     * The app name and channel are forwarded unchanged as query parameters.
     */
    public static Observable<UpdateInfo> getUpdateInfo(String appname, String channel) {
        return ZaxueService.getApi().getUpdateInfo(appname, channel);
    }

    public static Observable<VideoTestUrls> getVideoTestUrls() {
        return ZaxueService.getApi().getVideoTestUrls();
    }

    /**
     * Forwards the id and the two int paging values unchanged as query parameters.
     */
    public static Observable<CommentData> getComment(String id, int start, int num) {
        return ZaxueService.getApi().getComment(id, start, num);
    }

    /**
     * The caller's map decides every extra query parameter of the add request.
     */
    public static Observable<CommentAddData> addComment(Map<String, String> map) {
        return ZaxueService.getApi().addComment(map);
    }

    public static Observable<CourseGroupData> getCourseGroupData(String path) {
        if (path != null && !path.isEmpty() && path.length() > 1 && path.startsWith("/")) {
            path = path.substring(1);
        }
        return ZaxueService.getApi().getCourseGroupData(path);
    }

    /**
     * The course id is appended as the id query parameter of the related-course action.
     */
    public static Observable<RecommendCtrlData> getRecommendCtrlData(String courseId) {
        return ZaxueService.getApi().getRecommendCtrlData(courseId);
    }

    /**
     * The order id is appended as the order_id query parameter. The method returns one Observable
     * per request, so any polling is left to the caller.
     */
    public static Observable<PayResultStatus> getPayResultStatus(String orderId){
        return ZaxueService.getApi().getPayResultStatus(orderId);
    }

    /**
     * Requests the fixed absorb-button action and passes no parameters.
     */
    public static Observable<PopPageInfo> getAbsorbButtonInfo(){
        return ZaxueService.getApi().getAbsorbButtonInfo();
    }

    public static Observable<PopPageInfo> getPoppagePopInfo(){
        return ZaxueService.getApi().getPoppagePopInfo();
    }

    public static Observable<HomeTablayoutData> getHomeTablayoutData(){
        return ZaxueService.getApi().getHomeTablayoutData();
    }
    /**
     * Strips one leading slash, the same as the other path wrappers, before the verbatim
     * substitution.
     */
    public static Observable<HomeFragmentContentData> getHomeFragmentContentData(String path){
        if (path != null && !path.isEmpty() && path.length() > 1 && path.startsWith("/")) {
            path = path.substring(1);
        }
        return ZaxueService.getApi().getHomeFragmentContentData(path);
    }

    public static Observable<CurrentExamInfo> getCurrentExamInfo(){
        return ZaxueService.getApi().getCurrentExamInfo();
    }

    /**
     * Forwards the three query values unchanged and in the same order as the interface method.
     */
    public static Observable<SearchTeacherData> searchTeacher(String q, String sn, String rn){
        return ZaxueService.getApi().searchTeacher(q,sn,rn);
    }

    public static Observable<ExpireCard> getExpireCard(){
        return ZaxueService.getApi().getExpireCard();
    }

    public static Observable<CheckAppUpdateData> checkAppUpdate(){
        return ZaxueService.getApi().checkAppUpdate();
    }

    public static Observable<CheckLearningInfoData> checkLearningInfo(){
        return ZaxueService.getApi().checkLearningInfo();
    }

    public static Observable<CheckLearningInfoData> checkBachelorInfo(){
        return ZaxueService.getApi().checkBachelorInfo();
    }

    /**
     * The isPromise string is sent as the is_promise query parameter.
     */
    public static Observable<CourseProgress> getCourseProcess(String isPromise){
        return ZaxueService.getApi().getCourseProcess(isPromise);
    }

    public static Observable<StudyTime> getStudyTime(){
        return ZaxueService.getApi().getStudyTime();
    }

    /**
     * The course id is sent as the course_id query parameter of the live-authority action.
     */
    public static Observable<LiveAuthorityData> getLiveAuthority(String courseId){
        return ZaxueService.getApi().getLiveAuthority(courseId);
    }

    /**
     * Requests the fixed start-ad URL and passes no parameters.
     */
    public static Observable<SplashAdInfoData> getSplashAdInfo() {
        return ZaxueService.getApi().getSplashAdInfo();
    }


    /**
     * Forwards its arguments in order, and deviceId becomes the device_id query parameter.
     */
    public static Observable<XXRFSPMeta> getXXRFSPMeta(String y, String guid, String mobile, String deviceId) {

        return ZaxueService.getApi().getXXRFSPMeta(y, guid, mobile, deviceId);
    }

    /**
     * Forwards its arguments in the order the interface method expects, with p between y and the
     * identifiers.
     */
    public static Observable<XXRFSPPaperMeta> getXXRFSPPaperMeta(String y, String p, String guid, String mobile, String deviceId) {

        return ZaxueService.getApi().getXXRFSPPaperMeta(y, p, guid, mobile, deviceId);
    }

    /**
     * Forwards all six values in order, with q placed after p and before the identifiers.
     */
    public static Observable<XXRFSPQuestionData> getXXRFSPQuestionData(String y, String p, String q, String guid, String mobile, String deviceId) {

        return ZaxueService.getApi().getXXRFSPQuestionData(y, p, q, guid, mobile, deviceId);
    }
}
