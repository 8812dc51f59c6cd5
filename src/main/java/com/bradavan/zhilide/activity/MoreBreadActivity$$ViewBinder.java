/*
 * Binds the activity's nine annotated view fields to views in its layout and routes taps on the
 * four clickable ones into the activity's single click handler. bind looks up each id through the
 * finder, casts the view to the field's type and stores it on the target. unbind clears the same
 * fields, so the activity no longer holds the views.
 */
package com.bradavan.zhilide.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.zhilide.R;

public class MoreBreadActivity$$ViewBinder<T extends MoreBreadActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required. The text passed with the id names the field, and the handler for
   * clickable views, in the error the finder reports when the layout lacks that id.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = finder.castView(view, R.id.mTvBack, "field 'mTvBack'");
    // The debouncing listener collapses rapid repeated taps before it forwards the view, and
    // onViewClicked then switches on that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.mTvRight, "field 'mTvRight'");
    // The share, upgrade and set-time rows use the same handler as the back button, so only the
    // view passed in tells them apart.
    view = finder.findRequiredView(source, R.id.mRlShare, "field 'mRlShare' and method 'onViewClicked'");
    target.mRlShare = finder.castView(view, R.id.mRlShare, "field 'mRlShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvNewVersion, "field 'mTvNewVersion'");
    target.mTvNewVersion = finder.castView(view, R.id.mTvNewVersion, "field 'mTvNewVersion'");
    view = finder.findRequiredView(source, R.id.mRlUpgrade, "field 'mRlUpgrade' and method 'onViewClicked'");
    target.mRlUpgrade = finder.castView(view, R.id.mRlUpgrade, "field 'mRlUpgrade'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvWifiName, "field 'mTvWifiName'");
    target.mTvWifiName = finder.castView(view, R.id.mTvWifiName, "field 'mTvWifiName'");
    view = finder.findRequiredView(source, R.id.mTvMac, "field 'mTvMac'");
    target.mTvMac = finder.castView(view, R.id.mTvMac, "field 'mTvMac'");
    view = finder.findRequiredView(source, R.id.mRlSetTime, "field 'mRlSetTime' and method 'onViewClicked'");
    target.mRlSetTime = finder.castView(view, R.id.mRlSetTime, "field 'mRlSetTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTvBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlShare = null;
    target.mTvNewVersion = null;
    target.mRlUpgrade = null;
    target.mTvWifiName = null;
    target.mTvMac = null;
    target.mRlSetTime = null;
  }
}
