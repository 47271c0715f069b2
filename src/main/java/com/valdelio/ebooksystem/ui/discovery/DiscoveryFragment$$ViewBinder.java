/*
 * Binds the discovery screen's views into a DiscoveryFragment. bind looks up six views by resource
 * id in source, casts each one into the matching target field, and wires the search area and the
 * code text view to target.onViewClicked. unbind sets those same six fields back to null, so the
 * fragment holds no views once they are torn down.
 */
package com.valdelio.ebooksystem.ui.discovery;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdelio.ebooksystem.R;

public class DiscoveryFragment$$ViewBinder<T extends com.valdelio.ebooksystem.ui.discovery.DiscoveryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.homeCategorySwitch, "field 'homeCategorySwitch'");
    target.homeCategorySwitch = finder.castView(view, R.id.homeCategorySwitch, "field 'homeCategorySwitch'");
    view = finder.findRequiredView(source, R.id.rl_dis_search, "field 'rlDisSearch' and method 'onViewClicked'");
    target.rlDisSearch = finder.castView(view, R.id.rl_dis_search, "field 'rlDisSearch'");
    // The listener is debounced, so a rapid second tap is dropped instead of opening the search
    // screen twice. The tv_code listener below works the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.dis_rcv, "field 'disRcv'");
    target.disRcv = finder.castView(view, R.id.dis_rcv, "field 'disRcv'");
    view = finder.findRequiredView(source, R.id.top, "field 'top'");
    target.top = finder.castView(view, R.id.top, "field 'top'");
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = finder.castView(view, R.id.tv_code, "field 'tvCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_modulename_refresh, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.rl_modulename_refresh, "field 'mRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.homeCategorySwitch = null;
    target.rlDisSearch = null;
    target.disRcv = null;
    target.top = null;
    target.tvCode = null;
    target.mRefreshLayout = null;
  }
}
