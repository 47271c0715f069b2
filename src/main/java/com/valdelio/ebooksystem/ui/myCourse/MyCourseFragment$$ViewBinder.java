/*
 * Binds MyCourseFragment's annotated view fields to views found in a layout, wires its listeners,
 * and clears those fields on unbind. bind looks up each id with findRequiredView and casts the
 * view to the field's type. For the search row, the more-tabs image and the ViewPager, it also
 * attaches a listener that calls back into the target. Each describe string names the field or
 * method it serves, so a missing view or wrong type is reported against that member.
 */
package com.valdelio.ebooksystem.ui.myCourse;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdelio.ebooksystem.R;

public class MyCourseFragment$$ViewBinder<T extends MyCourseFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * One view reference is reused for every id, so each listener is attached right after its cast,
   * while the reference still points at that id's view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top, "field 'top'");
    target.top = finder.castView(view, R.id.top, "field 'top'");
    view = finder.findRequiredView(source, R.id.courseCategorySwitch, "field 'courseCategorySwitch'");
    target.courseCategorySwitch = finder.castView(view, R.id.courseCategorySwitch, "field 'courseCategorySwitch'");
    view = finder.findRequiredView(source, R.id.rl_course_search, "field 'rlCourseSearch' and method 'onViewClicked'");
    target.rlCourseSearch = finder.castView(view, R.id.rl_course_search, "field 'rlCourseSearch'");
    // doClick forwards to onViewClicked, a handler shared with tv_more_title that tells the two
    // views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_course_search_bg, "field 'rlCourseSearchBg'");
    target.rlCourseSearchBg = finder.castView(view, R.id.rl_course_search_bg, "field 'rlCourseSearchBg'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager' and method 'onPageChange'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    ((ViewPager) view).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrollStateChanged(int p0) {
      }

      @Override public void onPageScrolled(int p0, float p1, int p2) {
      }

      @Override public void onPageSelected(int p0) {
        target.onPageChange(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_more_title, "field 'tv_more_title' and method 'onViewClicked'");
    target.tv_more_title = finder.castView(view, R.id.tv_more_title, "field 'tv_more_title'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_modulename_refresh, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.rl_modulename_refresh, "field 'mRefreshLayout'");
  }

  /**
   * Nulls the same eight fields bind set. The listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.top = null;
    target.courseCategorySwitch = null;
    target.rlCourseSearch = null;
    target.rlCourseSearchBg = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.tv_more_title = null;
    target.mRefreshLayout = null;
  }
}
