/*
 * Wires the back view, title and selection list of CourseTabSelectActivity into its fields by id
 * and sends taps on the back view to onViewClicked; unbind clears the three fields.
 */
package com.valdelio.ebooksystem.ui.selectfavourite;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdelio.ebooksystem.R;

/**
 * Binds views by id; every id must exist in activity_course_tab_select or binding throws.
 */
public class CourseTabSelectActivity$$ViewBinder<T extends CourseTabSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back view is stored and also gets a debouncing listener, so rapid repeat taps do not all
    // reach onViewClicked.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.rcv_select, "field 'rcvSelect'");
    target.rcvSelect = finder.castView(view, R.id.rcv_select, "field 'rcvSelect'");
  }

  /**
   * Nulls each field set in bind, so the target holds no view reference after unbinding.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.title = null;
    target.rcvSelect = null;
  }
}
