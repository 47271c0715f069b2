/*
 * Connects the list fragment's two view fields to their views in the layout, and clears them again
 * on unbind.
 */
package com.valdelio.ebooksystem.ui.radio;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.valdelio.ebooksystem.R;

public class TeacherFMNoBarFragment$$ViewBinder<T extends TeacherFMNoBarFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Both views are required, so a layout without either id makes the lookup fail instead of
   * leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcv_teacher_fm, "field 'rcvTeacherFm'");
    target.rcvTeacherFm = finder.castView(view, R.id.rcv_teacher_fm, "field 'rcvTeacherFm'");
    view = finder.findRequiredView(source, R.id.rl_modulename_refresh, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.rl_modulename_refresh, "field 'mRefreshLayout'");
  }

  /**
   * Clearing the fields drops the fragment's references to views that are being torn down.
   */
  @Override public void unbind(T target) {
    target.rcvTeacherFm = null;
    target.mRefreshLayout = null;
  }
}
