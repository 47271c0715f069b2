/*
 * Builds the course intro view from what newInstance hands in: the title, the price or 免费 for free
 * courses, and an optional recommended-course row that routes to that course when tapped. Both
 * inputs are kept on plain fields rather than in fragment arguments, and onCreateView reads them
 * each time it inflates the layout.
 */
package com.valdelio.ebooksystem.ui.course;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.common.Router;
import com.valdelio.ebooksystem.model.Course;
import com.valdelio.ebooksystem.model.detail.CourseDetailData;

/**
 * 课程简介：标题、价格，以及推荐课程（有时显示，点击跳转）
 */
public class CourseDetailFragmentInfo extends Fragment {

    /**
     * Read only in onCreateView; when it or its basic info is null, the title and price views keep
     * whatever the layout defines.
     */
    private CourseDetailData courseDetailData;
    /**
     * Null removes the recommend block; otherwise its title is shown and its url and url_op drive
     * the click.
     */
    private Course recommendCourse;

    /**
     * dataUrl 为课程详情页的数据地址，这里未用到
     */
    public static CourseDetailFragmentInfo newInstance(CourseDetailData courseDetailData, @Nullable Course recommendCourse, String dataUrl) {
        CourseDetailFragmentInfo fragment = new CourseDetailFragmentInfo();
        fragment.courseDetailData = courseDetailData;
        fragment.recommendCourse = recommendCourse;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_detail_info, container, false);
        if (courseDetailData != null && courseDetailData.getCourse_basic_info() != null) {
            CourseDetailData.CourseBasicInfoEntity info = courseDetailData.getCourse_basic_info();
            ((TextView) view.findViewById(R.id.tv_course_title)).setText(info.getTitle());
            ((TextView) view.findViewById(R.id.tv_course_price)).setText(info.getIs_free() ? "免费" : info.getPriceStr());
        }
        View recommendLayout = view.findViewById(R.id.recommend_layout);
        if (recommendCourse == null) {
            // GONE rather than INVISIBLE, so the block takes no space in the layout.
            recommendLayout.setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(R.id.tv_recommend_title)).setText(recommendCourse.getTitle());
            recommendLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity is looked up at click time, so the route starts from whatever
                    // host the fragment is attached to when tapped.
                    new Router(recommendCourse.getUrl(), recommendCourse.getUrl_op()).action(getActivity());
                }
            });
        }
        return view;
    }
}
