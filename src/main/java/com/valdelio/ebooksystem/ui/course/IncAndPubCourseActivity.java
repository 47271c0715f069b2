/*
 * Reads the course_title and course_url extras and hands them to showCourseList, which other
 * activities also call to build the same screen from their own extras.
 */
package com.valdelio.ebooksystem.ui.course;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.ui.BaseActivity;
import com.valdelio.ebooksystem.ui.myCourse.CourseFragment;

/**
 * 课程列表页：标题 + course_url 的课程列表
 */
public class IncAndPubCourseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showCourseList(this, getIntent().getStringExtra("course_title"), getIntent().getStringExtra("course_url"));
    }

    /**
     * 各课程列表页共用：activity_course_list 布局，标题、返回和 url 的 CourseFragment
     */
    public static void showCourseList(final FragmentActivity activity, String title, String url) {
        // Replaces the caller's whole content view, so it must run after super.onCreate and before
        // any view from activity_course_list is looked up.
        activity.setContentView(R.layout.activity_course_list);
        ((TextView) activity.findViewById(R.id.title)).setText(title == null ? "" : title);
        activity.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        // replace swaps out any fragment already in R.id.container, so a second call leaves only
        // the new list; commit() carries out the transaction asynchronously.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, CourseFragment.newInstance(url, 0)).commit();
    }
}
