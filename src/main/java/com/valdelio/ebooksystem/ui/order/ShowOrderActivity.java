/*
 * Opens the order list by handing this activity, the title 我的订单 and the "url" intent extra to
 * IncAndPubCourseActivity.showCourseList; no layout is set here.
 */
package com.valdelio.ebooksystem.ui.order;

import android.os.Bundle;

import com.valdelio.ebooksystem.ui.BaseActivity;
import com.valdelio.ebooksystem.ui.course.IncAndPubCourseActivity;

/**
 * 我的订单：url 的课程列表
 */
public class ShowOrderActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IncAndPubCourseActivity.showCourseList(this, "我的订单", getIntent().getStringExtra("url"));
    }
}
