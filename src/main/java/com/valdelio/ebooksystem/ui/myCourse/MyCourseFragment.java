/*
 * Shows a pull-to-refresh screen whose tabs and pages come from course data fetched through
 * ZaxueService. Creating the view sets up BGARefreshLayout and starts a refresh, whose delegate
 * callback calls initData. On success, initView keeps the items of "tab" modules in list and their
 * titles in tabList, then installs a new pager adapter built from list. EventBus events can reload
 * the data, toggle pull-down refresh, move the pager to an index or set the editing flag. position
 * and the static isSelect carry the chosen page across reloads.
 */
package com.valdelio.ebooksystem.ui.myCourse;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnPageChange;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.common.App;
import com.valdelio.ebooksystem.event.EditCourseListEvent;
import com.valdelio.ebooksystem.event.MyCourseRefreshEvent;
import com.valdelio.ebooksystem.event.MyCourseViewPagerEvent;
import com.valdelio.ebooksystem.model.discovery.DiscoveryData;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.valdelio.ebooksystem.ui.loading.LoadingFragment;
import com.valdelio.ebooksystem.ui.search.SearchActivity;
import com.valdelio.ebooksystem.ui.selectfavourite.CourseTabSelectActivity;
import com.valdelio.ebooksystem.utils.ErrorManager;
import com.valdelio.ebooksystem.utils.RxUtil;
import com.valdelio.ebooksystem.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * Description: 课程主页
 * 访问服务器获取模块数据，将tab类型模块中的每个item显示为一页
 */

public class MyCourseFragment extends LoadingFragment implements ViewPager.OnPageChangeListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Static, so it is shared by every instance. It becomes true once the pager selects a page,
     * after which onSelect stops moving the pager for sticky events.
     */
    public static boolean isSelect;
    @Bind(R.id.top)
    TextView top;
    @Bind(R.id.courseCategorySwitch)
    ImageButton courseCategorySwitch;
    @Bind(R.id.rl_course_search)
    RelativeLayout rlCourseSearch;
    @Bind(R.id.rl_course_search_bg)
    RelativeLayout rlCourseSearchBg;

    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Rebuilt on each successful load. The adapter reads this field when asked, so its pages and
     * titles follow whatever list holds at that moment.
     */
    private List<DiscoveryData.DataBeanX.DataBean> list;

    @Bind(R.id.tv_more_title)
    ImageView tv_more_title;

    @Bind(R.id.rl_modulename_refresh)
    BGARefreshLayout mRefreshLayout;

    /**
     * Set from EditCourseListEvent and reset to false on every page change.
     */
    boolean editing;

    public static MyCourseFragment newInstance(String url, String title) {
        MyCourseFragment fragment = new MyCourseFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and with it list, tabList and position, when the host activity is
        // recreated.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_course, container, false);
        super.init(this, true, true, view);
        // Makes the top view exactly as tall as the status bar, reserving that strip above the
        // content.
        top.setHeight(ScreenUtils.getStatusBarHeight(getActivity()));


        mRefreshLayout.setDelegate(this);
        // Pull-down header using the refresh1 image and the two animations set below. It is
        // attached before beginRefreshing runs.
        BGAMeiTuanRefreshViewHolder meiTuanRefreshViewHolder = new BGAMeiTuanRefreshViewHolder(App.getInstance(), false);
        meiTuanRefreshViewHolder.setPullDownImageResource(R.mipmap.refresh1);
        meiTuanRefreshViewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.bga_refresh_mt_change_to_release_refresh);
        meiTuanRefreshViewHolder.setRefreshingAnimResId(R.drawable.bga_refresh_mt_refreshing);
        mRefreshLayout.setRefreshViewHolder(meiTuanRefreshViewHolder);
        // Starting the refresh leads the delegate set above to call initData, so no separate load
        // call is needed here.
        mRefreshLayout.beginRefreshing();
        return view;
    }

    private void initData() {
            // Both outcomes end the refresh indicator. On success this happens after initView has
            // rebuilt the pager; on failure it happens before ErrorManager.handle and LoadingError
            // run.
            ZaxueService.getCourseData()
                    .compose(RxUtil.<DiscoveryData>mainAsync())
                    .subscribe(new Action1<DiscoveryData>() {
                        @Override
                        public void call(DiscoveryData modules) {
                            initView(modules);
                            mRefreshLayout.endRefreshing();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            mRefreshLayout.endRefreshing();
                            ErrorManager.handle(throwable);
                            LoadingError();
                        }
                    });
    }

    /**
     * Last selected page, written in onPageSelected and reapplied by initView after the adapter is
     * replaced. For example, if page 2 is selected and the user pulls to refresh, the new adapter
     * opens on page 2 again; ViewPager clamps the index to its last page if there are fewer pages.
     */
    private int position;

    /**
     * Only modules whose channel default show_type equals "tab" (ignoring case) contribute. Each
     * of their items becomes one entry in list and one title in tabList, in module order and then
     * item order. For example, modules [tab with 3 items, banner, tab with 2 items] yield 5 pages.
     */
    private void initView(final DiscoveryData discoveryData) {
        LoadingSuccess();
        list = new ArrayList<>();
        tabList = new ArrayList<>();
        for (int i = 0; i < discoveryData.getData().size(); i++) {
            if (discoveryData.getData().get(i).getConfig().getChannel().getDefaultX().getShow_type().equalsIgnoreCase("tab")) {
                for (int j = 0; j < discoveryData.getData().get(i).getData().size(); j++) {
                    list.add(discoveryData.getData().get(i).getData().get(j));
                    tabList.add(discoveryData.getData().get(i).getData().get(j).getTitle());
                }
            }
        }
        // With no tab items the tab strip is hidden and the adapter has 0 pages; a later load with
        // items shows it again.
        if ( list == null || list.size() == 0) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
        }
        // Each load installs a new adapter over the child FragmentManager. restoreState has an
        // empty body, so saved page state is not handed back to this adapter.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                // Each page is a CourseFragment given its item's url and its page index.
                return CourseFragment.newInstance(list.get(position).getUrl(), position);
            }


            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return  list.get(position).getTitle();
            }
            @Override
            public void restoreState(Parcelable state, ClassLoader loader) {

            }
        });
        // Adds this fragment's onPageSelected, which records the page; the binder's own listener
        // calls onPageChange separately.
        viewPager.addOnPageChangeListener(this);

        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        // Creates tabs from the adapter's getPageTitle, so the tab labels are the item titles in
        // list.
        tabLayout.setupWithViewPager(viewPager);

        viewPager.setCurrentItem(position);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onVisible() {
        super.onVisible();
    }

    /**
     * Retry from the error view: shows the loading state and fetches again directly, without going
     * through the refresh layout.
     */
    @Override
    public void errorViewClick() {
        LoadingStart();
        initData();
    }

    private ArrayList<String> tabList;

    /**
     * Both bound views share this handler. The tab titles are added as an extra only when at least
     * one exists, so CourseTabSelectActivity gets no "courese_tab_list" extra before the first
     * successful load or when no tab items came back.
     */
    @OnClick({R.id.rl_course_search, R.id.tv_more_title})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rl_course_search:
                intent = new Intent(getActivity(), SearchActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.tv_more_title:
                intent = new Intent(getActivity(), CourseTabSelectActivity.class);
                if (tabList != null && tabList.size() > 0) {
                    intent.putStringArrayListExtra("courese_tab_list", tabList);
                }
                startActivity(intent);
                break;
        }

    }

    /**
     * Event codes: 1 reloads the data. 3 enables pull-down and removes touch forwarding. 4
     * disables pull-down, ends any running refresh and passes every touch on the refresh layout to
     * the ViewPager through dispatchTouchEvent. Any other code is ignored.
     */
    @Subscribe
    public void onRefreshEvent(MyCourseRefreshEvent event) {
        if (event.getEvent()==1) {
            initData();
        } else if (event.getEvent() == 3) {
            mRefreshLayout.setPullDownRefreshEnable(true);
            mRefreshLayout.setOnTouchListener(null);
        } else if (event.getEvent() == 4) {
            mRefreshLayout.setPullDownRefreshEnable(false);
            mRefreshLayout.endRefreshing();
            mRefreshLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return viewPager.dispatchTouchEvent(motionEvent);
                }
            });
        }

    }


    /**
     * Because the subscription is sticky, the latest MyCourseViewPagerEvent posted before
     * registration is delivered on registering, on the main thread. The pager jumps only if it
     * exists, no page has been selected yet and the index differs from the current page.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSelect(final MyCourseViewPagerEvent event){
        if (viewPager!=null&&!isSelect && viewPager.getCurrentItem() != event.getIndex()) {
            viewPager.setCurrentItem(event.getIndex());
        }


    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @OnPageChange(R.id.viewPager)
    public void onPageChange(int position) {
        // Called through the binder on each page selection. The posted EditCourseListEvent(null,
        // false) also reaches onEventMainThread below while this fragment is registered, setting
        // editing false again.
        setEditing(false);
        EventBus.getDefault().post(new EditCourseListEvent(null, false));
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    @Override
    public void onPageSelected(int position) {
        // Marks that a page has been chosen and stores its index for the next initView.
        isSelect = true;
        this.position = position;
        CourseFragment.newInstance(list.get(position).getUrl(), position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Uses the default thread mode, so it runs on the thread that posts the event. A null message
     * is ignored.
     */
    @Subscribe
    public void onEventMainThread(EditCourseListEvent message) {
        if (message != null) {
            setEditing(message.isEditing());
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        initData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells BGARefreshLayout that no load-more has started, so only pull-down
        // refresh triggers loading.
        return false;
    }

    @Override
    public String getUMTag() {
        return "course";
    }
}
