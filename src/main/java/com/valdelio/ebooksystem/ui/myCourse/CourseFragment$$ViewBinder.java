/*
 * Binds the required course_rcv view to CourseFragment.courseRcv, casting it to RecyclerView, and
 * clears that field again in unbind.
 */
package com.valdelio.ebooksystem.ui.myCourse;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.valdelio.ebooksystem.R;

public class CourseFragment$$ViewBinder<T extends CourseFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.course_rcv, "field 'courseRcv'");
    target.courseRcv = (RecyclerView) finder.castView(view, R.id.course_rcv, "field 'courseRcv'");
  }

  @Override
  public void unbind(T target) {
    target.courseRcv = null;
  }
}
