/*
 * Loads course data from a URL through ZaxueService and shows it in a RecyclerView with a
 * DiscoveryAdapter. newInstance stores the URL in a plain field, and setRetainInstance keeps the
 * instance across configuration changes. initData is the single load path, used on creation, on
 * tapping the error view and on pull-to-refresh; success goes to initView and failure to
 * ErrorManager and the loading error state. While the list scrolls, it posts a
 * MyCourseRefreshEvent with code 3 when the first fully visible item is position 0 or 1 and code 4
 * otherwise; a missing URL posts code 1 instead of loading.
 */
package com.valdelio.ebooksystem.ui.myCourse;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.event.MyCourseRefreshEvent;
import com.valdelio.ebooksystem.model.discovery.DiscoveryData;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.valdelio.ebooksystem.ui.discovery.adapter.DiscoveryAdapter;
import com.valdelio.ebooksystem.ui.loading.LoadingFragment;
import com.valdelio.ebooksystem.utils.ErrorManager;
import com.valdelio.ebooksystem.utils.RxUtil;
import com.valdelio.ebooksystem.utils.WebUtil;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

public class CourseFragment extends LoadingFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @Bind(R.id.course_rcv)
    public RecyclerView courseRcv;

    /**
     * Set by newInstance and replaced with its formatted form on each initData call, so later
     * calls format the already formatted value.
     */
    private String url;
    private int position;
    private DiscoveryAdapter adapter;
    /**
     * Keeps the last response received, whatever its code.
     */
    private DiscoveryData discoveryData;

    public  static CourseFragment newInstance(String url, int position){
            CourseFragment fragment = new CourseFragment();
            fragment.url = url;
            fragment.position = position;
            return fragment;
        }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the url and position fields across configuration changes, since they are not
        // stored in arguments.
        setRetainInstance(true);
        setEmptyString("暂无数据\n点击刷新");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course, container, false);
        super.init(this, true, false, view);
        // initData starts the request before the adapter exists; initView uses adapter, so this
        // relies on the result arriving after this method returns.
        initData();
        adapter = new DiscoveryAdapter(getActivity(), getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        courseRcv.setLayoutManager(linearLayoutManager);
        courseRcv.setAdapter(adapter);
        courseRcv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            // 根据列表是否滚动到顶部通知标题栏
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                        .getLayoutManager();
                // Returns -1 when no item is fully visible, which falls to the last branch and
                // posts code 4.
                final int firstCompletelyVisibleItemPosition = layoutManager
                        .findFirstCompletelyVisibleItemPosition();
                layoutManager
                        .findLastCompletelyVisibleItemPosition();
                // Positions 0 and 1 both post code 3; any other position, including -1, posts code
                // 4, and one event is posted on every scroll callback.
                if (firstCompletelyVisibleItemPosition == 0) {
                    Log.i("TAG", "滑动到顶部");
                    EventBus.getDefault().post(new MyCourseRefreshEvent(3,
                            -1));
                } else if (firstCompletelyVisibleItemPosition == 1) {
                    Log.i("TAG", "滑动到顶部  11111111");
                    EventBus.getDefault().post(new MyCourseRefreshEvent(3,
                            -1));
                } else {
                    Log.e("TAG", "未到顶   firstCompletelyVisibleItemPosition == "
                            +firstCompletelyVisibleItemPosition);
                    EventBus.getDefault().post(new MyCourseRefreshEvent(4,
                            -1));
                }
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void initData() {
        // Without a URL no request is made; code 1 is posted and the loading state is left as it
        // is.
        if(url==null){
            EventBus.getDefault().post(new MyCourseRefreshEvent(1,
                    -1));
            return;
        }
        url = WebUtil.formatUrl(url);
        // Success passes the response to initView; any error is handed to ErrorManager and then
        // switches to the loading error view.
        ZaxueService.getNewCourseData(url).compose(RxUtil.<DiscoveryData>mainAsync())
                .subscribe(new Action1<DiscoveryData>() {
                    @Override
                    public void call(DiscoveryData data) {
                        initView(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ErrorManager.handle(throwable);
                        LoadingError();
                    }
                });

    }

    private void initView(DiscoveryData data) {
        // Leaves the loading state even for a null or failed response.
        LoadingSuccess();
        if (data != null) {
            discoveryData = data;
            // A non-zero code only resets the empty message; with code 0 the adapter is updated
            // only for a non-empty data list, otherwise it keeps its previous data.
            if (data.getCode() != 0) {
                setEmptyString("暂无数据\n点击刷新");
            } else {
                if (data.getData() != null && data.getData().size() > 0) {
                    adapter.setData(data);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void errorViewClick() {
        // Shows the loading state again and retries the same request.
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
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        initData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

}
