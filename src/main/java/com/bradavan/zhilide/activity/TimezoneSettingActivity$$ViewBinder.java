/*
 * Wires the six views of TimezoneSettingActivity into its fields through ButterKnife and routes
 * clicks on back, save and the two side labels to onViewClicked(View). bind must run before the
 * activity touches any of these fields, and unbind clears every field that bind set.
 */
package com.bradavan.zhilide.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aigestudio.wheelpicker.WheelPicker;
import com.bradavan.zhilide.R;

public class TimezoneSettingActivity$$ViewBinder<T extends TimezoneSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the layout has no view with this id, so
    // a renamed or removed id shows up at bind time rather than as a null field later.
    view = finder.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = finder.castView(view, R.id.mTvBack, "field 'mTvBack'");
    // The debouncing listener passes the clicked view on, which lets one onViewClicked switch on
    // its id for all four clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = finder.castView(view, R.id.mTvRight, "field 'mTvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Title and wheel get fields only; wheel changes are handled by the listener the activity sets
    // in initEvents.
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.mWpZone, "field 'mWpZone'");
    target.mWpZone = finder.castView(view, R.id.mWpZone, "field 'mWpZone'");
    view = finder.findRequiredView(source, R.id.mTvEastern, "field 'mTvEastern' and method 'onViewClicked'");
    target.mTvEastern = finder.castView(view, R.id.mTvEastern, "field 'mTvEastern'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvEstern, "field 'mTvEstern' and method 'onViewClicked'");
    target.mTvEstern = finder.castView(view, R.id.mTvEstern, "field 'mTvEstern'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTvBack = null;
    target.mTvRight = null;
    target.mTvTitle = null;
    target.mWpZone = null;
    target.mTvEastern = null;
    target.mTvEstern = null;
  }
}
