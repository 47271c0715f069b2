/*
 * Shows the discovery list. When the view is created it sets up a vertical RecyclerView with
 * DiscoveryAdapter and a pull-to-refresh header. On start it either loads discovery data from
 * ZaxueService or redraws the data it already holds. Results pass through initView, which caches
 * them in discoveryData and gives them to the adapter only when the code is 0 and the list is
 * non-empty. The instance is retained across configuration changes, so the cached data survives
 * and onStart can skip the request. Pull-to-refresh and the error view both call initData again.
 */
package com.valdelio.ebooksystem.ui.discovery;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.common.App;
import com.valdelio.ebooksystem.common.Def;
import com.valdelio.ebooksystem.model.discovery.DiscoveryData;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.valdelio.ebooksystem.ui.coupon.AddNewCouponActivity;
import com.valdelio.ebooksystem.ui.discovery.adapter.DiscoveryAdapter;
import com.valdelio.ebooksystem.ui.loading.LoadingFragment;
import com.valdelio.ebooksystem.ui.search.SearchActivity;
import com.valdelio.ebooksystem.utils.ErrorManager;
import com.valdelio.ebooksystem.utils.RxUtil;
import com.valdelio.ebooksystem.utils.ScreenUtils;
import com.valdelio.ebooksystem.utils.checkApp.ShowPopAgent;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class DiscoveryFragment extends LoadingFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @Bind(R.id.homeCategorySwitch)
    ImageButton homeCategorySwitch;
    @Bind(R.id.rl_dis_search)
    RelativeLayout rlDisSearch;
    @Bind({R.id.dis_rcv})
    RecyclerView disRcv;
    @Bind(R.id.rl_modulename_refresh)
    BGARefreshLayout mRefreshLayout;
    @Bind(R.id.top)
    TextView top;
    @Bind(R.id.tv_code)
    TextView tvCode;

    private DiscoveryAdapter adapter;
    /**
     * Holds the last non-null response, including one with a non-zero code, so onStart can redraw
     * without a new request.
     */
    private DiscoveryData discoveryData;
    // Requests still running; dropped with the views, which onStart loads again if nothing came.
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public DiscoveryFragment() {
    }

    public static DiscoveryFragment newInstance(String param1, String param2) {
        DiscoveryFragment fragment = new DiscoveryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps discoveryData and subscriptions alive across configuration
        // changes, so a rotation redraws the cached data instead of fetching it again.
        setRetainInstance(true);
        setEmptyString("暂无数据\n点击刷新");

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discovery, container, false);
        super.init(this, true, false, view);
        // The spacer view takes the status bar's height, so the content starts below the status
        // bar.
        top.setHeight(ScreenUtils.getStatusBarHeight(getActivity()));
        adapter = new DiscoveryAdapter(getActivity(), getContext());
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getContext());
        disRcv.setLayoutManager(manager);
        disRcv.setAdapter(adapter);
        mRefreshLayout.setDelegate(this);
        BGAMeiTuanRefreshViewHolder meiTuanRefreshViewHolder = new BGAMeiTuanRefreshViewHolder(App.getInstance(), true);
        meiTuanRefreshViewHolder.setPullDownImageResource(R.mipmap.refresh1);
        meiTuanRefreshViewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.bga_refresh_mt_change_to_release_refresh);
        meiTuanRefreshViewHolder.setRefreshingAnimResId(R.drawable.bga_refresh_mt_refreshing);
        mRefreshLayout.setIsShowLoadingMoreView(true);
        meiTuanRefreshViewHolder.setLoadingMoreText("加载更多。。。");
        meiTuanRefreshViewHolder.setLoadMoreBackgroundColorRes(R.color.red);
        meiTuanRefreshViewHolder.setLoadMoreBackgroundDrawableRes(R.mipmap.ic_add_more);
        mRefreshLayout.setRefreshViewHolder(meiTuanRefreshViewHolder);
        // Shows the refreshing header straight away. The success and error callbacks in initData
        // end it with endRefreshing.
        mRefreshLayout.beginRefreshing();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // discoveryData is null when no response has arrived yet: on the first start, or when a
        // request failed or is still running.
        if (discoveryData == null) {
            initData();
        } else {
            initView(discoveryData);
        }
    }


    private void initData() {
        // Both callbacks end the pull-down refresh. On success the data is drawn and loading is
        // marked done. On failure the throwable goes to ErrorManager and the error view is shown.
        subscriptions.add(ZaxueService.getDiscoveryData()
                .compose(RxUtil.<DiscoveryData>mainAsync())
                .subscribe(new Action1<DiscoveryData>() {
                    @Override
                    public void call(DiscoveryData discoveryData) {
                        initView(discoveryData);
                        mRefreshLayout.endRefreshing();//停止刷新
                        LoadingSuccess();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mRefreshLayout.endRefreshing();
                        ErrorManager.handle(throwable);
                        LoadingError();
                    }
                }));
    }

    /**
     * LoadingSuccess runs first, so even a null or non-zero-code response leaves the error state.
     * A null response changes nothing else and keeps any data cached earlier.
     */
    private void initView(DiscoveryData data) {
        LoadingSuccess();
        if (data != null) {
            discoveryData = data;
            int code = data.getCode();
            // Any non-zero code counts as no data: the empty text is set and the adapter keeps
            // whatever it showed before.
            if (code != 0) {
                setEmptyString("暂无数据\n点击刷新");
                return;
            }
            if (data.getData() == null || data.getData().size() <= 0)
                return;
            //将数据放进适配器
            adapter.setData(data);
        }
    }

    /**
     * 在加载失败界面点击重新加载时的回调,这里默认重新加载本页
     */
    @Override
    public void errorViewClick() {
        // Switches back to the loading view before the request, so a second failure shows the
        // error view again through LoadingError.
        LoadingStart();
        initData();
    }

    @Override
    public void onVisible() {
        super.onVisible();
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear unsubscribes pending requests but leaves the composite usable. This matters
        // because the retained instance adds to it again when the view is recreated.
        subscriptions.clear();
        EventBus.getDefault().unregister(this);
        // Nulls the bound view fields, so code that runs after this must not touch them.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.rl_dis_search, R.id.tv_code})
    public void onViewClicked(View view) {
        Intent intent;
        // Dispatches on the clicked view's id. Both ids reach this method through the binder's
        // debounced listeners.
        switch (view.getId()) {
            case R.id.rl_dis_search:
                intent = new Intent(getActivity(), SearchActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.tv_code:
                intent = new Intent(getActivity(), AddNewCouponActivity.class);
                // Passes the extra with key main and value main to the coupon screen.
                intent.putExtra("main", "main");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Each pull-down fetches the whole list again.
        initData();
        //app更新检测
        if (Def.POP_SHOW == 3) {
            ShowPopAgent.showPopUpdate(getActivity());
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false declines load-more, so reaching the end of the list starts no further
        // request.
        return false;

    }
}
