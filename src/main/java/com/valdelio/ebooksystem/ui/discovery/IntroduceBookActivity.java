/*
 * Shows a book introduction page fetched from a URL passed in the starting intent. The page has a
 * banner at the top of a collapsing app bar and, below it, one tab per distinct title. getData
 * requests the page, and initData walks its blocks: a block of show type banner fills the banner,
 * and a block of show type tab rebuilds the titles and fragments. initFragments hands these to
 * MainTabAdapter, creating it on the first load and updating it on later loads. onOffsetChanged
 * fades the toolbar as the app bar collapses and allows pull-to-refresh only while the bar is
 * fully expanded.
 */
package com.valdelio.ebooksystem.ui.discovery;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.common.App;
import com.valdelio.ebooksystem.common.Router;
import com.valdelio.ebooksystem.model.discovery.IntroduceBooksData;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.valdelio.ebooksystem.ui.discovery.adapter.MainTabAdapter;
import com.valdelio.ebooksystem.ui.loading.LoadingActivity;
import com.valdelio.ebooksystem.ui.loading.LoadingControl;
import com.valdelio.ebooksystem.utils.ErrorManager;
import com.valdelio.ebooksystem.utils.RxUtil;
import com.valdelio.ebooksystem.utils.WebUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.ms.banner.Banner;
import com.ms.banner.Transformer;
import com.ms.banner.holder.BannerViewHolder;
import com.ms.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class IntroduceBookActivity extends LoadingActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, AppBarLayout.OnOffsetChangedListener {

    @Bind(R.id.banner)
    Banner banner;
    @Bind(R.id.headerView)
    RelativeLayout headerView;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.rl_modulename_refresh)
    BGARefreshLayout mRefreshLayout;

    /**
     * These are intent extra keys: the page URL is read from BOOK_URL and the toolbar title from
     * BOOK_TITLE.
     */
    public static final String BOOK_URL = "book_url";
    public static final String BOOK_TITLE = "book_title";
    private List<IntroduceBooksData.DataBean.BlockArrBean> block_arr;
    private Toolbar toolbar;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private String url;
    private String title;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Tab titles. The list is cleared and refilled for each tab block and shortened by
     * initFragments, and the adapter receives this same list object.
     */
    List<String> titles = new ArrayList<>();
    private AppBarLayout appBarLayout;
    /**
     * The field is static, so every instance shares it. getData resets it to 1 on each request.
     */
    public static int pageNum = 1;
    private MainTabAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduce_book);
        super.init(this, false, false, true);
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).init();
        url = getIntent().getStringExtra(BOOK_URL);
        title = getIntent().getExtras().getString(BOOK_TITLE);
        // The request is made only for a non-empty URL. The URL is formatted by WebUtil.formatUrl
        // and stored back in url, so refresh and retry reuse the formatted value.
        if (getIntent() != null && !TextUtils.isEmpty(url)) {
            url = WebUtil.formatUrl(url);
            getData(url);
        }
        CollapsingToolbarLayout collapse_toolbar = findViewById(R.id.collapse_toolbar);
        collapse_toolbar.setTitleEnabled(false);
        appBarLayout = findViewById(R.id.appBarLayout);
        appBarLayout.addOnOffsetChangedListener(this);
        mRefreshLayout.setDelegate(this);
        BGAMeiTuanRefreshViewHolder refreshViewHolder = new BGAMeiTuanRefreshViewHolder(App.getInstance(), false);
        refreshViewHolder.setPullDownImageResource(R.mipmap.refresh1);
        refreshViewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.bga_refresh_mt_change_to_release_refresh);
        refreshViewHolder.setRefreshingAnimResId(R.drawable.bga_refresh_mt_refreshing);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        toolbar = findViewById(R.id.toolbar_intro);
        // The toolbar is made twice the theme's action bar height, and headerView gets the same
        // minimum height, so the collapsed app bar stops at the toolbar's full height. For
        // example, with an action bar size of 168 px, both the toolbar and the collapsed header
        // are 336 px.
        int toolbarHeight = getToolbarHeight(this) * 2;
        CollapsingToolbarLayout.LayoutParams layoutParam = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();//取toolbar当前的布局参数
        layoutParam.height = toolbarHeight;// 高度设为两倍的actionBar高度
        toolbar.setLayoutParams(layoutParam);
        headerView.setMinimumHeight(toolbarHeight);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        toolbarAsBackButton(toolbar);
        mViewPager = findViewById(R.id.view_pager);
        mTabLayout = findViewById(R.id.tab_layout);
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void onBannerClick(List datas, int position) {
                Log.e("TAG", "position == " + position);
                // The banner pages are the res_arr items of the banner block, so the clicked item
                // is cast back to ResArrBean. Its url, url_op and title are passed to a Router.
                IntroduceBooksData.DataBean.BlockArrBean.ResArrBean resArrBean = (IntroduceBooksData.DataBean.BlockArrBean.ResArrBean) datas.get(position);
                Log.e("TAG", "datas == " + resArrBean.getTitle());
                Router router = new Router(resArrBean.getUrl(), resArrBean.getUrl_op(), resArrBean.getTitle(), null);
                router.action(IntroduceBookActivity.this);
            }
        });
    }

    /**
     * Reads the theme's actionBarSize attribute in pixels, falling back to 0 if it is unset. The
     * int cast drops any fractional part.
     */
    public static int getToolbarHeight(Context context) {
        final TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
                new int[]{R.attr.actionBarSize});
        int toolbarHeight = (int) styledAttributes.getDimension(0, 0);
        // A TypedArray must be recycled after use, and the value is read before this call.
        styledAttributes.recycle();
        return toolbarHeight;
    }

    /**
     * Shows the up arrow and makes the navigation icon act like the back key.
     */
    public void toolbarAsBackButton(Toolbar toolbar) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//设置按钮可见
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Removes titles that match case-insensitively, keeping the first, then creates one fragment
     * per remaining title with that title's index in res_arr. Example: ["A","a","b"] becomes
     * ["A","b"] with fragments 0 and 2.
     */
    private void initFragments(IntroduceBooksData.DataBean.BlockArrBean blockArrBean) {
        //添加fragment
        mFragments.clear();

        for (int i = 0; i < titles.size(); i++) {
            // Walks from the end, so removing index j does not shift the entries that still need
            // comparing.
            for (int j = titles.size() - 1; j > i; j--) {
                if (titles.get(i).equalsIgnoreCase(titles.get(j))) {
                    titles.remove(j);
                }
            }

            int index = 0;
            // Finds the first res_arr item whose title equals this one exactly. The match is
            // case-sensitive, unlike the de-duplication above, and the index found tells the
            // fragment which item it shows.
            while (!titles.get(i).equals(blockArrBean.getRes_arr().get(index).getTitle())) {
                index++;
            }
            mFragments.add(IntroduceBooksFragment.getInstance(title, blockArrBean, index));//传值到fragment
        }
        //实例化adapter
        if (mAdapter == null) {
            mAdapter = new MainTabAdapter(getSupportFragmentManager(), mFragments, titles);
            mViewPager.setAdapter(mAdapter);
            mTabLayout.setupWithViewPager(mViewPager);
            mTabLayout.setTabsFromPagerAdapter(mAdapter);
        } else {
            mAdapter.addData(mFragments, titles);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void getData(String url) {
        // Each request resets pageNum to 1 before it starts.
        pageNum = 1;
        // Both callbacks end the pull-down refresh. On success the page is marked loaded before
        // drawing. On failure the error view is shown, and its retry calls getData again.
        ZaxueService.getBooksData(url).
                compose(RxUtil.<IntroduceBooksData>mainAsync()).
                subscribe(new Action1<IntroduceBooksData>() {
                    @Override
                    public void call(IntroduceBooksData data) {
                        setLoadingState(LoadingControl.LoadingState.SUCCESS);
                        if (data != null)
                            initData(data);
                        mRefreshLayout.endRefreshing();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        setLoadingState(LoadingControl.LoadingState.ERROR);
                        ErrorManager.handle(throwable);
                        mRefreshLayout.endRefreshing();
                    }
                });
    }

    private void initData(IntroduceBooksData data) {

        // Blocks are processed only when the body has at least one. With an empty block list
        // nothing is drawn, and the success state set by getData stays.
        if (data.getData() != null && data.getData().getBlock_arr() != null && data.getData().getBlock_arr().size() > 0) {
            block_arr = data.getData().getBlock_arr();
            int size = block_arr.size();
            for (int i = 0; i < size; i++) {
                String show_type = block_arr.get(i).getShow_type();
                // The show type is compared case-insensitively, so Banner and TAB also match.
                // Blocks of any other type are skipped.
                if (show_type.equalsIgnoreCase("banner")) {
                    //设置banner样式
                    banner.setAutoPlay(true)
                            //设置图片集合
                            .setPages(block_arr.get(i).getRes_arr(), new BannerCardViewHolder())
                            .setBannerStyle(1)
                            .setBannerAnimation(Transformer.Scale)
                            //banner设置方法全部调用完毕时最后调用
                            .start();
                } else if (show_type.equalsIgnoreCase("tab")) {
                    // Titles are rebuilt from this block's items in order, so a later tab block
                    // replaces the tabs of an earlier one.
                    int num = block_arr.get(i).getRes_arr().size();

                    titles.clear();
                    for (int j = 0; j < num; j++)
                        titles.add(block_arr.get(i).getRes_arr().get(j).getTitle());
                    initFragments(block_arr.get(i));
                }
            }
        }

        // Only a missing body shows the empty message. data cannot be null here, because getData
        // checks it before calling.
        if (data == null || data.getData() == null)//数据为空处理
        {
            setLoadingState(LoadingControl.LoadingState.EMPTY);
            setEmptyMessage("什么也没找到~");
            return;
        }
    }

    /**
     * Builds the banner pages. createView inflates one banner_item layout and keeps its image
     * view. onBind uses Glide to load the item's img_src into that view, showing the u74
     * placeholder until the image arrives.
     */
    class BannerCardViewHolder implements BannerViewHolder<IntroduceBooksData.DataBean.BlockArrBean.ResArrBean> {

        private CardView mCardView;
        private ImageView iv_banner;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            mCardView = view.findViewById(R.id.group);
            iv_banner = view.findViewById(R.id.iv_banner);
            return view;
        }

        @Override
        public void onBind(Context context, int position, IntroduceBooksData.DataBean.BlockArrBean.ResArrBean data) {
            Glide.with(context).load(data.getImg_src()).placeholder(R.mipmap.u74).into(iv_banner);
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is 0 only when the app bar is fully expanded, so pull-down refresh works
        // only at the top.
        mRefreshLayout.setPullDownRefreshEnable(verticalOffset == 0);
        // Gives the fraction collapsed, from 0 when expanded to 1 when collapsed. For example, an
        // offset of -150 with a scroll range of 300 gives 0.5, so the toolbar is half opaque.
        float percent = (float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();

        toolbar.setAlpha(percent);
        // When fully expanded, the invisible toolbar lies over the banner, so its touches are
        // passed on to the banner. At any other offset the toolbar handles its own touches.
        if (percent == 0.0f) {
            toolbar.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return findViewById(R.id.banner).dispatchTouchEvent(event);
                }
            });
        } else {
            toolbar.setOnTouchListener(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the removal in onPause, so offset callbacks stop while the activity is
        // paused.
        appBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        appBarLayout.removeOnOffsetChangedListener(this);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // Closes the page. The binder connects this method to iv_back.
        this.finish();
    }

    @Override
    public void onErrorViewClick() {
        super.onErrorViewClick();
        // Retries with the url that was already formatted in onCreate.
        getData(url);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        getData(url);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false declines load-more, so only pull-down refresh reloads this page.
        return false;
    }
}
