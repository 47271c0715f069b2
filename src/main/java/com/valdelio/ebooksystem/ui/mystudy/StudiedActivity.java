/*
 * Requests the user's course progress once in onCreate and fills a ListView with one text row per
 * course, showing its title and percent studied; tapping a row routes to that course's url and
 * url_op. A failed request and an empty list each show a message in emptyTv instead.
 */
package com.valdelio.ebooksystem.ui.mystudy;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.common.Router;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.valdelio.ebooksystem.ui.BaseActivity;
import com.valdelio.ebooksystem.ui.myCourse.CourseProgress;
import com.valdelio.ebooksystem.utils.ErrorManager;
import com.valdelio.ebooksystem.utils.RxUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 我的学习：用户的课程及学习进度，点击进入课程
 */
public class StudiedActivity extends BaseActivity {

    private ListView listView;
    private TextView emptyTv;
    /**
     * Holds the list the rows were built from, in the same order, so a row's position indexes its
     * course; it starts empty and only initView replaces it.
     */
    private List<CourseProgress.CoursesBean> courses = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studied);
        listView = findViewById(R.id.lv_studied);
        emptyTv = findViewById(R.id.tv_studied_empty);
        ((TextView) findViewById(R.id.title)).setText("我的学习");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CourseProgress.CoursesBean course = courses.get(position);
                new Router(course.getUrl(), course.getUrl_op()).action(StudiedActivity.this);
            }
        });
        initData();
    }

    private void initData() {
        ZaxueService.getCourseProcess("1").compose(RxUtil.<CourseProgress>mainAsync())
                .subscribe(new Action1<CourseProgress>() {
                    @Override
                    public void call(CourseProgress data) {
                        initView(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ErrorManager.handle(throwable);
                        // On failure the list adapter is left as it was and only the message is
                        // shown.
                        emptyTv.setText("加载失败");
                        emptyTv.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void initView(CourseProgress data) {
        // Null data or a null course list fall back to an empty list, which shows 暂无学习记录.
        courses = data != null && data.getCourses() != null ? data.getCourses() : new ArrayList<CourseProgress.CoursesBean>();
        List<String> rows = new ArrayList<>();
        for (CourseProgress.CoursesBean course : courses) {
            // A title "Java" with progress 40 gives "Java" and "已学习 40%" on two lines.
            rows.add(course.getTitle() + "\n已学习 " + course.getProgress() + "%");
        }
        // ArrayAdapter needs item_studied to be a single TextView, since no text view id is given.
        listView.setAdapter(new ArrayAdapter<>(this, R.layout.item_studied, rows));
        emptyTv.setText("暂无学习记录");
        emptyTv.setVisibility(courses.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
