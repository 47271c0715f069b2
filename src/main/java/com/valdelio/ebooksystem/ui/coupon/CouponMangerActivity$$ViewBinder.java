/*
 * Wires CouponMangerActivity's loading layout, tab strip, pager, back button, title and right-hand
 * add view into its fields. It also attaches debounced clicks: the back button calls
 * finishThisActivity and add_new_coupon calls setAddNewCoupon. unbind clears the six stored
 * fields.
 */
package com.valdelio.ebooksystem.ui.coupon;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdelio.ebooksystem.R;

/**
 * Binds views by id; every id must exist in activity_coupon or binding throws.
 */
public class CouponMangerActivity$$ViewBinder<T extends CouponMangerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loadingLayout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loadingLayout, "field 'loadingLayout'");
    // The field tabLayout is bound from the id tab_coupon_indicator. Because the names differ,
    // search for both when renaming either one.
    view = finder.findRequiredView(source, R.id.tab_coupon_indicator, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_coupon_indicator, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.tab_vp, "field 'tabVp'");
    target.tabVp = finder.castView(view, R.id.tab_vp, "field 'tabVp'");
    // This one view serves as both a field and a click target, which the message text reflects.
    view = finder.findRequiredView(source, R.id.include_top_back_img, "field 'includeTopBackImg' and method 'finishThisActivity'");
    target.includeTopBackImg = finder.castView(view, R.id.include_top_back_img, "field 'includeTopBackImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.finishThisActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.top_center_tv, "field 'topCenterTv'");
    target.topCenterTv = finder.castView(view, R.id.top_center_tv, "field 'topCenterTv'");
    view = finder.findRequiredView(source, R.id.add_coupon_right, "field 'addCouponRight'");
    target.addCouponRight = finder.castView(view, R.id.add_coupon_right, "field 'addCouponRight'");
    // add_new_coupon is looked up only to attach the click. No field keeps it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.add_new_coupon, "method 'setAddNewCoupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setAddNewCoupon();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners remain attached to their views.
   */
  @Override public void unbind(T target) {
    target.loadingLayout = null;
    target.tabLayout = null;
    target.tabVp = null;
    target.includeTopBackImg = null;
    target.topCenterTv = null;
    target.addCouponRight = null;
  }
}
