/*
 * Wires the four views of TeacherFMActivity into its fields by resource id and routes taps on the
 * back view to onViewClicked; unbind clears those fields again.
 */
package com.valdelio.ebooksystem.ui.radio;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdelio.ebooksystem.R;

/**
 * Binds views by id; every id must exist in activity_teacher_fm or binding throws.
 */
public class TeacherFMActivity$$ViewBinder<T extends TeacherFMActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back view is both stored and made clickable; the debouncing listener filters rapid
    // repeat taps before it calls onViewClicked.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.edit, "field 'edit'");
    target.edit = finder.castView(view, R.id.edit, "field 'edit'");
    view = finder.findRequiredView(source, R.id.radio_content, "field 'radioContent'");
    target.radioContent = finder.castView(view, R.id.radio_content, "field 'radioContent'");
  }

  /**
   * Nulls every field that bind set, so the target holds no view reference after unbinding.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.title = null;
    target.edit = null;
    target.radioContent = null;
  }
}
