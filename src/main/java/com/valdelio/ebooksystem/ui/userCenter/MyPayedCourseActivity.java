/*
 * Opens the purchased-course list by handing this activity, the title 已购课程 and the "url" intent
 * extra to IncAndPubCourseActivity.showCourseList; no layout is set here.
 */
package com.valdelio.ebooksystem.ui.userCenter;

import android.os.Bundle;

import com.valdelio.ebooksystem.ui.BaseActivity;
import com.valdelio.ebooksystem.ui.course.IncAndPubCourseActivity;

/**
 * 已购课程：url 的课程列表
 */
public class MyPayedCourseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IncAndPubCourseActivity.showCourseList(this, "已购课程", getIntent().getStringExtra("url"));
    }
}
