/*
 * Home screen with two pager tabs, 发现 for DiscoveryFragment and 课程 for MyCourseFragment, linked to
 * a TabLayout. Both onCreate and onNewIntent check the incoming intent for the author-code extra
 * and switch to the 课程 tab when it is present.
 */
package com.valdelio.ebooksystem.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.common.Def;
import com.valdelio.ebooksystem.ui.BaseActivity;
import com.valdelio.ebooksystem.ui.discovery.DiscoveryFragment;
import com.valdelio.ebooksystem.ui.myCourse.MyCourseFragment;

/**
 * 首页：发现和课程两个标签；带 Def.KEY_AUTHOR_CODE 打开时显示课程
 */
public class MainActivity extends BaseActivity {

    private static final String[] TITLES = {"发现", "课程"};
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        viewPager = findViewById(R.id.main_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 gives MyCourseFragment; the pager asks for a position
                // only when its fragment is not already in the fragment manager.
                return position == 0 ? new DiscoveryFragment() : new MyCourseFragment();
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        TabLayout tabLayout = findViewById(R.id.main_tabs);
        tabLayout.setupWithViewPager(viewPager);
        showCourseIfAuthorized(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes later getIntent() calls return this intent instead of the one that first created
        // the activity.
        setIntent(intent);
        showCourseIfAuthorized(intent);
    }

    // 添加授权码成功后回到首页时进入课程
    private void showCourseIfAuthorized(Intent intent) {
        if (intent.getStringExtra(Def.KEY_AUTHOR_CODE) != null) {
            // Index 1 is 课程 in TITLES; without the extra the current tab stays as it is.
            viewPager.setCurrentItem(1);
        }
    }
}
