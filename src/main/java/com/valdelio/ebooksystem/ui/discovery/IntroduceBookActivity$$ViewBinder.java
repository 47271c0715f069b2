/*
 * Binds IntroduceBookActivity's banner, header, back button and refresh layout fields by resource
 * id, and sends debounced back-button clicks to onViewClicked. unbind clears the same four fields.
 */
package com.valdelio.ebooksystem.ui.discovery;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdelio.ebooksystem.R;

public class IntroduceBookActivity$$ViewBinder<T extends com.valdelio.ebooksystem.ui.discovery.IntroduceBookActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    // The description names both the field and the click method, so a missing iv_back id reports
    // that both bindings failed.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_modulename_refresh, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.rl_modulename_refresh, "field 'mRefreshLayout'");
  }

  /**
   * Runs when the target is torn down. After this the fields are null and must not be used.
   */
  @Override
  public void unbind(T target) {
    target.banner = null;
    target.headerView = null;
    target.iv_back = null;
    target.mRefreshLayout = null;
  }
}
