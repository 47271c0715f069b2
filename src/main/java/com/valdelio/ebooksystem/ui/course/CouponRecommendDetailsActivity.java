/*
 * Opens the shared course-list screen with the fixed title 推荐课程 and the url from the "urlId"
 * intent extra.
 */
package com.valdelio.ebooksystem.ui.course;

import android.os.Bundle;

import com.valdelio.ebooksystem.ui.BaseActivity;

/**
 * 课程组：urlId 的课程列表
 */
public class CouponRecommendDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "urlId" extra passes null through as the url given to CourseFragment.
        IncAndPubCourseActivity.showCourseList(this, "推荐课程", getIntent().getStringExtra("urlId"));
    }
}
