/*
 * Shows the course tab titles passed in the intent as a vertical list and waits for the user to
 * pick one. Tapping a row clears MyCourseFragment.isSelect, posts a sticky MyCourseViewPagerEvent
 * carrying that row's index and closes the screen. The back icon closes it without posting
 * anything.
 */
package com.valdelio.ebooksystem.ui.selectfavourite;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.event.MyCourseViewPagerEvent;
import com.valdelio.ebooksystem.ui.BaseActivity;
import com.valdelio.ebooksystem.ui.myCourse.MyCourseFragment;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class CourseTabSelectActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.rcv_select)
    RecyclerView rcvSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_tab_select);
        super.init(this, true, false, true);
        ImmersionBar.with(this).fitsSystemWindows(true).init();
        title.setText("选择课程");
        // The key must match the sender's spelling exactly. The list order decides which index
        // each row posts.
        ArrayList<String> courseTabList = getIntent().getStringArrayListExtra("courese_tab_list");
        rcvSelect.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps this list reference and reads it on every bind.
        rcvSelect.setAdapter(new CourseTabSelectAdapter(this, courseTabList));
    }

    /**
     * Leaving this way posts no event, so the course pager gets no position change.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    private class CourseTabSelectAdapter extends RecyclerView.Adapter {

        private final CourseTabSelectActivity activity;
        private final ArrayList<String> data;

        public CourseTabSelectAdapter(CourseTabSelectActivity activity, ArrayList<String> data) {
            this.activity = activity;
            this.data = data;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Passing the parent with attachToRoot false applies the parent's layout params and
            // leaves adding the row to RecyclerView.
            return new CourseTabSelectViewHolder(LayoutInflater.from(activity).inflate(R.layout.course_tab_select_view, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            // The cast holds because onCreateViewHolder only ever creates
            // CourseTabSelectViewHolder.
            CourseTabSelectViewHolder courseTabSelectViewHolder = (CourseTabSelectViewHolder) holder;
            courseTabSelectViewHolder.tv_tab_title.setText(data.get(position));
            // A recycled holder gets a new listener on each bind, which replaces the one left from
            // its earlier position.
            courseTabSelectViewHolder.tv_tab_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The static flag is cleared before the event is posted.
                    MyCourseFragment.isSelect = false;
                    // The event is sticky, so a subscriber that registers after this screen closes
                    // still receives it. Tapping the third row posts 2.
                    EventBus.getDefault().postSticky(new MyCourseViewPagerEvent(position));
                    activity.finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            // There is one row per string in the passed list.
            return data.size();
        }

        private class CourseTabSelectViewHolder extends RecyclerView.ViewHolder {
            TextView tv_tab_title;

            public CourseTabSelectViewHolder(View view) {
                super(view);
                // The row view is looked up directly with findViewById and not bound through
                // ButterKnife.
                tv_tab_title = view.findViewById(R.id.tv_tab_title);
            }
        }
    }
}
