/*
 * Reads the title and url extras and builds the shared course-list screen from them through
 * IncAndPubCourseActivity.showCourseList; a missing title shows as empty text.
 */
package com.valdelio.ebooksystem.ui.home;

import android.os.Bundle;

import com.valdelio.ebooksystem.ui.BaseActivity;
import com.valdelio.ebooksystem.ui.course.IncAndPubCourseActivity;

/**
 * 模块页：Bundle 中 title 与 url 的课程列表
 */
public class BlockPageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IncAndPubCourseActivity.showCourseList(this, getIntent().getStringExtra("title"), getIntent().getStringExtra("url"));
    }
}
