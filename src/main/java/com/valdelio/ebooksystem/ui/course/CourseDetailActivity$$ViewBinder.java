/*
 * Connects the course detail screen's layout to its activity fields and click handlers. The bind
 * method looks up each required view in source by id and casts it into the matching field on
 * target. Views that react to taps get a debouncing listener that forwards to an activity method.
 * Fields and listeners are attached in the order written. The unbind method clears the same fields
 * and leaves the listeners in place. It must run after the layout is inflated, or the required
 * lookups fail.
 */
package com.valdelio.ebooksystem.ui.course;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdelio.ebooksystem.R;

public class CourseDetailActivity$$ViewBinder<T extends CourseDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder decides how source is searched. A view that cannot be found makes findRequiredView
   * fail with the quoted description, so every id here must exist in the inflated layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.onSale, "field 'onSale'");
    target.onSale = finder.castView(view, R.id.onSale, "field 'onSale'");
    view = finder.findRequiredView(source, R.id.priceAndBuy, "field 'priceAndBuy'");
    target.priceAndBuy = finder.castView(view, R.id.priceAndBuy, "field 'priceAndBuy'");
    view = finder.findRequiredView(source, R.id.videoHolder, "field 'videoHolder'");
    target.videoHolder = finder.castView(view, R.id.videoHolder, "field 'videoHolder'");
    // The error layout is both stored and made clickable: a tap reruns the detail load through
    // reloadData.
    view = finder.findRequiredView(source, R.id.errorLayout, "field 'errorLayout' and method 'reloadData'");
    target.errorLayout = finder.castView(view, R.id.errorLayout, "field 'errorLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.reloadData();
      }
    });
    view = finder.findRequiredView(source, R.id.loadingLayout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loadingLayout, "field 'loadingLayout'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.originPrice, "field 'originPrice'");
    target.originPrice = finder.castView(view, R.id.originPrice, "field 'originPrice'");
    view = finder.findRequiredView(source, R.id.buyContainer, "field 'buyContainer'");
    target.buyContainer = finder.castView(view, R.id.buyContainer, "field 'buyContainer'");
    view = finder.findRequiredView(source, R.id.alBuyContainer, "field 'alBuyContainer'");
    target.alBuyContainer = finder.castView(view, R.id.alBuyContainer, "field 'alBuyContainer'");
    // The view with id buy is kept in the authByPayLayout field, and tapping it starts the
    // purchase flow.
    view = finder.findRequiredView(source, R.id.buy, "field 'authByPayLayout' and method 'buy'");
    target.authByPayLayout = finder.castView(view, R.id.buy, "field 'authByPayLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.buy();
      }
    });
    view = finder.findRequiredView(source, R.id.auth_by_code_layout, "field 'authByCodeLayout' and method 'authByCode'");
    target.authByCodeLayout = finder.castView(view, R.id.auth_by_code_layout, "field 'authByCodeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.authByCode();
      }
    });
    // The comment entry and the two message ids are only given click listeners. The activity holds
    // no field for them.
    view = finder.findRequiredView(source, R.id.sendComment, "method 'go2Comment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.go2Comment();
      }
    });
    view = finder.findRequiredView(source, R.id.message_custom, "method 'setMessageCustom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setMessageCustom();
      }
    });
    // A second view is wired to the same setMessageCustom handler, so both message entries open
    // the same chat.
    view = finder.findRequiredView(source, R.id.buy_message_custom, "method 'setMessageCustom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setMessageCustom();
      }
    });
  }

  /**
   * Only the eleven bound fields are nulled. The click listeners stay on their views, and each one
   * still holds target.
   */
  @Override public void unbind(T target) {
    target.onSale = null;
    target.priceAndBuy = null;
    target.videoHolder = null;
    target.errorLayout = null;
    target.loadingLayout = null;
    target.price = null;
    target.originPrice = null;
    target.buyContainer = null;
    target.alBuyContainer = null;
    target.authByPayLayout = null;
    target.authByCodeLayout = null;
  }
}
