/*
 * Shows one tab of the books page: it picks the res_arr entry at index from the given block,
 * requests that entry's url, and fills a DiscoveryAdapter list with the response. Overlay state
 * comes from LoadingFragment: success clears it, failure shows the retry overlay, and a tap there
 * runs errorViewClick, which shows loading and sends the same request again.
 */
package com.valdelio.ebooksystem.ui.discovery;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.model.discovery.DiscoveryData;
import com.valdelio.ebooksystem.model.discovery.IntroduceBooksData;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.valdelio.ebooksystem.ui.discovery.adapter.DiscoveryAdapter;
import com.valdelio.ebooksystem.ui.loading.LoadingFragment;
import com.valdelio.ebooksystem.utils.ErrorManager;
import com.valdelio.ebooksystem.utils.RxUtil;
import com.valdelio.ebooksystem.utils.WebUtil;

import rx.functions.Action1;

/**
 * 书籍页的一个标签页：从该标签项的 url 加载书籍列表
 */
public class IntroduceBooksFragment extends LoadingFragment {

    private IntroduceBooksData.DataBean.BlockArrBean blockArrBean;
    // res_arr 中的下标，按传入的值使用
    private int index;
    private DiscoveryAdapter adapter;

    public static IntroduceBooksFragment getInstance(String title, IntroduceBooksData.DataBean.BlockArrBean blockArrBean, int index) {
        IntroduceBooksFragment fragment = new IntroduceBooksFragment();
        fragment.blockArrBean = blockArrBean;
        fragment.index = index;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_introduce_books, container, false);
        // Creates the LoadingControl on this root view; it must run before initData so the success
        // and error callbacks have a control to update.
        super.init(this, false, false, view);
        RecyclerView rcv = view.findViewById(R.id.rcv_books);
        rcv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DiscoveryAdapter(getActivity(), getContext());
        rcv.setAdapter(adapter);
        initData();
        return view;
    }

    private void initData() {
        // Missing data or an index at or past the end, for example index 3 with a three-entry
        // res_arr, returns with no request and leaves the view as init left it.
        if (blockArrBean == null || blockArrBean.getRes_arr() == null || index >= blockArrBean.getRes_arr().size())
            return;
        ZaxueService.getNewCourseData(WebUtil.formatUrl(blockArrBean.getRes_arr().get(index).getUrl()))
                .compose(RxUtil.<DiscoveryData>mainAsync())
                .subscribe(new Action1<DiscoveryData>() {
                    @Override
                    public void call(DiscoveryData data) {
                        // The overlay is cleared before the list is filled; if the view has been
                        // destroyed by now, LoadingFragment ignores the state change but the
                        // adapter still receives the data.
                        LoadingSuccess();
                        adapter.setData(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ErrorManager.handle(throwable);
                        LoadingError();
                    }
                });
    }

    @Override
    public void errorViewClick() {
        LoadingStart();
        initData();
    }
}
