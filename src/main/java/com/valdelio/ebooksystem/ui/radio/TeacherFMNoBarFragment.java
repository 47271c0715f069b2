/*
 * Shows a paged list for one resource of the first block. Each request is the resource URL plus
 * page and size parameters. Page 1 installs a new adapter, and later pages are appended to it.
 * Pull-down resets to page 1, load-more moves one page on, and a tab event reloads page 1 only for
 * the matching position. pageNo is the page last asked for and is mirrored into map under
 * position; a failed load-more steps it back.
 */
package com.valdelio.ebooksystem.ui.radio;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.common.App;
import com.valdelio.ebooksystem.event.FMViewPagerEvent;
import com.valdelio.ebooksystem.model.fmradio.FMListData;
import com.valdelio.ebooksystem.model.fmradio.FMTeachData;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.valdelio.ebooksystem.ui.BaseFragment;
import com.valdelio.ebooksystem.ui.radio.adapter.TeacherFMItemAdapter;
import com.valdelio.ebooksystem.utils.RxUtil;
import com.valdelio.ebooksystem.utils.WebUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class TeacherFMNoBarFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {


    @Bind(R.id.rcv_teacher_fm)
    RecyclerView rcvTeacherFm;

    private FMTeachData fmTeachData;
    private  TeacherFMItemAdapter adapter;
    private String s;
    @Bind(R.id.rl_modulename_refresh)
    BGARefreshLayout mRefreshLayout;

    /**
     * Page last requested, starting at 1; every request URL is built from it.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Maps position to the page last requested; the event handler reads it to tell whether this
     * list has gone past page 1.
     */
    Map<Integer, Integer> map = new HashMap<>();

    private int position;
    // List requests still running; dropped with the views.
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Fields are set directly; setRetainInstance in onCreate keeps this instance, and so these
     * fields, when the activity is re-created.
     */
    public static TeacherFMNoBarFragment getInstance(int position,FMTeachData fmTeachData) {
        TeacherFMNoBarFragment fragment = new TeacherFMNoBarFragment();
        fragment.fmTeachData = fmTeachData;
        fragment.position = position;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fm_nobar, container, false);
        super.init(this,false,false,view);
        // Registered for each created view and unregistered in onDestroyView, so events arrive
        // only while the list views exist.
        EventBus.getDefault().register(this);
        if (fmTeachData !=null&& fmTeachData.getBlock_arr()!=null){
            // With page 1 and size 10, the request is the resource URL followed by
            // &page=1&size=10. Nothing is requested when no data was passed in.
            initData(fmTeachData.getBlock_arr().get(0).getRes_arr().get(position).getUrlX()+"&page="+pageNo+"&size="+pageSize);
        }
        // Recorded even when no request was sent, so the event handler always finds an entry for
        // this position.
        map.put(position,pageNo);

        mRefreshLayout.setDelegate(this);

        // 初始化美团样式刷新头部控件
        BGAMeiTuanRefreshViewHolder refreshViewHolder = new BGAMeiTuanRefreshViewHolder(App.getInstance(), true);
        // 设置下拉刷新作用
        refreshViewHolder.setPullDownImageResource(R.mipmap.refresh1);
        refreshViewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.bga_refresh_mt_change_to_release_refresh);
        refreshViewHolder.setRefreshingAnimResId(R.drawable.bga_refresh_mt_refreshing);
        // With the load-more view enabled, scrolling to the end calls
        // onBGARefreshLayoutBeginLoadingMore.
        mRefreshLayout.setIsShowLoadingMoreView(true);
        refreshViewHolder.setLoadingMoreText("加载更多");


        // 设置加载更多作用
        refreshViewHolder.setLoadMoreBackgroundColorRes(R.color.red);
        refreshViewHolder.setLoadMoreBackgroundDrawableRes(R.drawable.bga_refresh_loding);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);

        rcvTeacherFm.setLayoutManager(new LinearLayoutManager(getContext()));

        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FMViewPagerEvent fmViewPagerEvent){
        // Only the selected tab's page acts, and only while it shows page 1: later pages are
        // already in its list and asking again would append them twice.
        if (fmViewPagerEvent.getPosition() != position || map.get(position) > 1) {
            return;
        }
        // The stored page is 1 here, so this reloads the first page and replaces the adapter.
        pageNo = map.get(fmViewPagerEvent.getPosition());
        initData(fmTeachData.getBlock_arr().get(0).getRes_arr().get(position).getUrlX()+"&page="+pageNo+"&size="+pageSize);
        map.put(position,pageNo);

    }

    private void initData(String url) {
        subscriptions.add(ZaxueService.getFMListData(WebUtil.formatUrl(url))
                .compose(RxUtil.mainAsync())
                .subscribe(new Action1<FMListData>() {
                    @Override
                    public void call(FMListData fmListData) {
                        // Refreshing is ended after every success; load-more is ended inside
                        // initView instead.
                        initView(fmListData);
                        mRefreshLayout.endRefreshing();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                        // A failed load-more gives its page back, so the next one asks for it again.
                        if (pageNo > 1) {
                            map.put(position, --pageNo);
                        }
                    }
                }));
    }

    private void initView(FMListData fmListData) {
        if (fmListData.getData().getList() != null && fmListData.getData().getList().size() > 0) {
            // Page 1 replaces the whole list with a new adapter, so a pull-down drops pages loaded
            // earlier; later pages are appended to the current adapter.
            if (pageNo == 1) {
                adapter = new TeacherFMItemAdapter(getActivity(),getContext(),fmListData.getData().getList());
                rcvTeacherFm.setAdapter(adapter);
            } else {
                adapter.addData(fmListData.getData().getList());
                mRefreshLayout.endLoadingMore();
            }
        } else {
            // An empty or missing list shows a toast and ends the load-more view; pageNo is left
            // as it is.
            Toast.makeText(getContext(), "没有更多了", Toast.LENGTH_SHORT).show();
            mRefreshLayout.endLoadingMore();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear drops pending requests but leaves the composite usable, because a retained
        // instance may create its views again.
        subscriptions.clear();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-down: after pages 1 to 3 have been loaded, this asks for page 1 again, and that
        // response replaces the list.
        pageNo = 1;
        pageSize=10;
        initData(fmTeachData.getBlock_arr().get(0).getRes_arr().get(position).getUrlX()+"&page="+pageNo+"&size="+pageSize);
        map.put(position,pageNo);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Incremented before the URL is built, so from page 2 this requests &page=3&size=10.
        // Returning true tells the layout that loading has begun, and its view stays until
        // endLoadingMore.
        ++pageNo;
        pageSize=10;
        initData(fmTeachData.getBlock_arr().get(0).getRes_arr().get(position).getUrlX()+"&page="+pageNo+"&size="+pageSize);
        map.put(position,pageNo);
        return true;
    }

}
