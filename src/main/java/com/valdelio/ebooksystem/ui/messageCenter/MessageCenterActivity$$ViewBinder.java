/*
 * Connects MessageCenterActivity's view fields and click handlers to the views of its layout: bind
 * looks up each id, casts the view to the field's type and attaches listeners, and unbind clears
 * the fields again. Each description string passed with an id is what the failure message names
 * when a view is missing or has the wrong type, so it identifies the field and any handler bound
 * to that view.
 */
package com.valdelio.ebooksystem.ui.messageCenter;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdelio.ebooksystem.R;

/**
 * Binds views by id and routes clicks; every id must exist in activity_message_center or binding
 * throws.
 */
public class MessageCenterActivity$$ViewBinder<T extends MessageCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener is attached right after its own
    // lookup and before the next lookup replaces the reference.
    View view;
    view = finder.findRequiredView(source, R.id.include_top_back_true, "field 'includeTopBackTrue'");
    // castView turns the found View into the field's declared type, so a layout view of another
    // class fails binding here rather than later.
    target.includeTopBackTrue = finder.castView(view, R.id.include_top_back_true, "field 'includeTopBackTrue'");
    view = finder.findRequiredView(source, R.id.top_center_tv, "field 'topCenterTv'");
    target.topCenterTv = finder.castView(view, R.id.top_center_tv, "field 'topCenterTv'");
    view = finder.findRequiredView(source, R.id.gotoSearch_img, "field 'gotoSearchImg'");
    target.gotoSearchImg = finder.castView(view, R.id.gotoSearch_img, "field 'gotoSearchImg'");
    view = finder.findRequiredView(source, R.id.right_img, "field 'rightImg'");
    target.rightImg = finder.castView(view, R.id.right_img, "field 'rightImg'");
    view = finder.findRequiredView(source, R.id.gotoSearch_tv, "field 'gotoSearchTv'");
    target.gotoSearchTv = finder.castView(view, R.id.gotoSearch_tv, "field 'gotoSearchTv'");
    view = finder.findRequiredView(source, R.id.add_new_coupon, "field 'addNewCoupon'");
    target.addNewCoupon = finder.castView(view, R.id.add_new_coupon, "field 'addNewCoupon'");
    // The description names both the field and back(), since this one view serves both.
    view = finder.findRequiredView(source, R.id.include_top_back_img, "field 'includeTopBackImg' and method 'back'");
    target.includeTopBackImg = finder.castView(view, R.id.include_top_back_img, "field 'includeTopBackImg'");
    // DebouncingOnClickListener drops rapid repeat taps, so one quick double tap does not run
    // back() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.add_coupon_right, "field 'addCouponRight'");
    target.addCouponRight = finder.castView(view, R.id.add_coupon_right, "field 'addCouponRight'");
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.messageCenterLv, "field 'messageCenterLv' and method 'itemClick'");
    target.messageCenterLv = finder.castView(view, R.id.messageCenterLv, "field 'messageCenterLv'");
    // @OnItemClick: the row position is passed on.
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      // Not debounced, unlike the button handlers; the row id p3 is not passed on.
      @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.itemClick(p2);
      }
    });
    view = finder.findRequiredView(source, R.id.emptyTV, "field 'emptyTV'");
    target.emptyTV = finder.castView(view, R.id.emptyTV, "field 'emptyTV'");
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    // The field is a plain View, so no cast is made.
    target.divider = view;
    // Select-all and delete share onViewClicked(View), which switches on the view id.
    view = finder.findRequiredView(source, R.id.selectAllOrCancel, "field 'selectAllOrCancel' and method 'onViewClicked'");
    target.selectAllOrCancel = finder.castView(view, R.id.selectAllOrCancel, "field 'selectAllOrCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.delete, "field 'delete' and method 'onViewClicked'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.editLayout, "field 'editLayout'");
    target.editLayout = finder.castView(view, R.id.editLayout, "field 'editLayout'");
    view = finder.findRequiredView(source, R.id.close_all, "field 'closeAll'");
    target.closeAll = finder.castView(view, R.id.close_all, "field 'closeAll'");
    // tv_edit calls the no-argument onViewClicked, which toggles edit mode.
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tv_edit' and method 'onViewClicked'");
    target.tv_edit = finder.castView(view, R.id.tv_edit, "field 'tv_edit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Clears each field that bind set, so the activity holds no view references after unbinding; the
   * listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.includeTopBackTrue = null;
    target.topCenterTv = null;
    target.gotoSearchImg = null;
    target.rightImg = null;
    target.gotoSearchTv = null;
    target.addNewCoupon = null;
    target.includeTopBackImg = null;
    target.addCouponRight = null;
    target.titleBar = null;
    target.messageCenterLv = null;
    target.emptyTV = null;
    target.divider = null;
    target.selectAllOrCancel = null;
    target.delete = null;
    target.editLayout = null;
    target.closeAll = null;
    target.tv_edit = null;
  }
}
