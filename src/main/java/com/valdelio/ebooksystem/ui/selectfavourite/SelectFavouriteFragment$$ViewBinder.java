/*
 * Wires six views of SelectFavouriteFragment into its fields by id and attaches click handlers to
 * three of them. The back image calls onBackButtonClick, the next button calls setNextBtn and the
 * error layout calls setErrorLayout. The handlers use debouncing listeners, so a fast double tap
 * is filtered before it reaches the fragment. unbind nulls all six fields.
 */
package com.valdelio.ebooksystem.ui.selectfavourite;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdelio.ebooksystem.R;

/**
 * Binds views by id from the fragment's root; every id must exist in select_favourite_fragment or
 * binding throws.
 */
public class SelectFavouriteFragment$$ViewBinder<T extends SelectFavouriteFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each clickable view is cast and stored before its listener is set, so the fragment's field
    // is already filled when a handler runs.
    view = finder.findRequiredView(source, R.id.include_top_back_true, "field 'mBackImg' and method 'onBackButtonClick'");
    target.mBackImg = finder.castView(view, R.id.include_top_back_true, "field 'mBackImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.go_to_next_btn, "field 'nextBtn' and method 'setNextBtn'");
    target.nextBtn = finder.castView(view, R.id.go_to_next_btn, "field 'nextBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setNextBtn();
      }
    });
    // The whole error layout is clickable, so a tap anywhere on it calls setErrorLayout.
    view = finder.findRequiredView(source, R.id.errorLayout, "field 'errorLayout' and method 'setErrorLayout'");
    target.errorLayout = finder.castView(view, R.id.errorLayout, "field 'errorLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setErrorLayout();
      }
    });
    // The remaining views get no handlers; they are only stored for the fragment to update.
    view = finder.findRequiredView(source, R.id.selectFlowlayout, "field 'mFlowLayout'");
    target.mFlowLayout = finder.castView(view, R.id.selectFlowlayout, "field 'mFlowLayout'");
    view = finder.findRequiredView(source, R.id.top_center_tv, "field 'centerTv'");
    target.centerTv = finder.castView(view, R.id.top_center_tv, "field 'centerTv'");
    view = finder.findRequiredView(source, R.id.loadingLayout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loadingLayout, "field 'loadingLayout'");
  }

  /**
   * Clears every field set in bind, including the three that carry click handlers.
   */
  @Override public void unbind(T target) {
    target.mBackImg = null;
    target.nextBtn = null;
    target.errorLayout = null;
    target.mFlowLayout = null;
    target.centerTv = null;
    target.loadingLayout = null;
  }
}
