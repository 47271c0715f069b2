/*
 * Wires AddNewCouponActivity's view fields and click handlers. bind finds each id in the source,
 * casts the view to the field's type and assigns it. It also attaches click listeners that call
 * backTo and add_coupon. unbind nulls the same five fields.
 */
package com.valdelio.ebooksystem.ui.coupon;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdelio.ebooksystem.R;

/**
 * Binds views by id; every id must exist in activity_add_new_coupon or binding throws.
 */
public class AddNewCouponActivity$$ViewBinder<T extends AddNewCouponActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final so the anonymous listeners can call it. Through those listeners the views keep
   * a reference to the activity.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text argument only labels the error when the view is missing; it names the field and
    // method being bound.
    view = finder.findRequiredView(source, R.id.include_top_back_img, "field 'includeTopBackImg' and method 'backTo'");
    target.includeTopBackImg = finder.castView(view, R.id.include_top_back_img, "field 'includeTopBackImg'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a double tap calls backTo once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backTo();
      }
    });
    view = finder.findRequiredView(source, R.id.add_btn, "field 'addBtn' and method 'add_coupon'");
    target.addBtn = finder.castView(view, R.id.add_btn, "field 'addBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.add_coupon();
      }
    });
    view = finder.findRequiredView(source, R.id.top_center_tv, "field 'topCenterTv'");
    target.topCenterTv = finder.castView(view, R.id.top_center_tv, "field 'topCenterTv'");
    view = finder.findRequiredView(source, R.id.add_et, "field 'addEt'");
    target.addEt = finder.castView(view, R.id.add_et, "field 'addEt'");
    // add_new_coupon is only stored in a field here; no listener is attached to it.
    view = finder.findRequiredView(source, R.id.add_new_coupon, "field 'addNewCoupon'");
    target.addNewCoupon = finder.castView(view, R.id.add_new_coupon, "field 'addNewCoupon'");
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.includeTopBackImg = null;
    target.addBtn = null;
    target.topCenterTv = null;
    target.addEt = null;
    target.addNewCoupon = null;
  }
}
