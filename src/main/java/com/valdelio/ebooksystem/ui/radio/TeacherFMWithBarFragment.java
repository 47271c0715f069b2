/*
 * Builds a tabbed pager over the resources of the first block in the given FMTeachData, with one
 * page per resource, each titled by that resource. Each page is a TeacherFMNoBarFragment created
 * with its position and the whole data object. Every page change posts the new position as an
 * FMViewPagerEvent on the default EventBus. The data arrives through getInstance and must be set
 * before onCreateView runs.
 */
package com.valdelio.ebooksystem.ui.radio;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.event.FMViewPagerEvent;
import com.valdelio.ebooksystem.model.fmradio.FMTeachData;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 第一个区块有多个资源时：每个资源一个标签页，页内为 TeacherFMNoBarFragment；切换页面时发 FMViewPagerEvent
 */
public class TeacherFMWithBarFragment extends Fragment {

    /**
     * Set by getInstance and read in onCreateView, which needs it non-null and holding at least
     * one block.
     */
    private FMTeachData fmTeachData;

    public static TeacherFMWithBarFragment getInstance(FMTeachData fmTeachData) {
        TeacherFMWithBarFragment fragment = new TeacherFMWithBarFragment();
        fragment.fmTeachData = fmTeachData;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fm_withbar, container, false);
        // Only block 0 is used: its resource count sets the page count and its resource titles set
        // the tab labels.
        final List<FMTeachData.BlockArrBean.ResArrBean> resList = fmTeachData.getBlock_arr().get(0).getRes_arr();
        ViewPager viewPager = view.findViewById(R.id.vp_fm);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page receives the full data plus its index rather than a single resource.
                return TeacherFMNoBarFragment.getInstance(position, fmTeachData);
            }

            @Override
            public int getCount() {
                return resList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return resList.get(position).getTitle();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Lets other components follow the selected page; this fires on a page change, not
                // for the page first shown.
                EventBus.getDefault().post(new FMViewPagerEvent(position));
            }
        });
        TabLayout tabLayout = view.findViewById(R.id.tl_fm);
        // Creates one tab per page from getPageTitle and keeps the tabs and pages in sync in both
        // directions.
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }
}
