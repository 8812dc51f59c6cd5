/*
 * Binds the views of MoreActivity's layout to its fields, routes their clicks to onViewClicked,
 * and clears those fields on unbind. bind looks up each id in source through the Finder and casts
 * it to the field's type. For the back label and the four clickable rows, it also attaches a
 * debouncing listener that forwards the clicked view. unbind nulls the same ten fields, so the
 * activity holds no view references afterwards.
 */
package com.bradavan.zhilide.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.zhilide.R;

public class MoreActivity$$ViewBinder<T extends MoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from source, so
    // every id here must exist in the layout; the single view variable is reused for each lookup.
    view = finder.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = finder.castView(view, R.id.mTvBack, "field 'mTvBack'");
    // DebouncingOnClickListener drops rapid repeat clicks; it passes the view itself so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The title, right label, version badge, Wi-Fi name and MAC views are bound as fields only,
    // with no click listener.
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.mTvRight, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.mRlHistory, "field 'mRlHistory' and method 'onViewClicked'");
    target.mRlHistory = finder.castView(view, R.id.mRlHistory, "field 'mRlHistory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mRlShare, "field 'mRlShare' and method 'onViewClicked'");
    target.mRlShare = finder.castView(view, R.id.mRlShare, "field 'mRlShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mRlTimezone, "field 'mRlTimezone' and method 'onViewClicked'");
    target.mRlTimezone = finder.castView(view, R.id.mRlTimezone, "field 'mRlTimezone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvNewVersion, "field 'mTvNewVersion'");
    target.mTvNewVersion = finder.castView(view, R.id.mTvNewVersion, "field 'mTvNewVersion'");
    view = finder.findRequiredView(source, R.id.mRlUpgrade, "field 'mRlUpgrade' and method 'onViewClicked'");
    target.mRlUpgrade = finder.castView(view, R.id.mRlUpgrade, "field 'mRlUpgrade'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvWifiName, "field 'mTvWifiName'");
    target.mTvWifiName = finder.castView(view, R.id.mTvWifiName, "field 'mTvWifiName'");
    view = finder.findRequiredView(source, R.id.mTvMac, "field 'mTvMac'");
    target.mTvMac = finder.castView(view, R.id.mTvMac, "field 'mTvMac'");
  }

  /**
   * Nulls exactly the fields that bind set; the listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mTvBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlHistory = null;
    target.mRlShare = null;
    target.mRlTimezone = null;
    target.mTvNewVersion = null;
    target.mRlUpgrade = null;
    target.mTvWifiName = null;
    target.mTvMac = null;
  }
}
