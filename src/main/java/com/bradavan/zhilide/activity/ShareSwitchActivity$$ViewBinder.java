/*
 * Binds the share screen's views into the matching fields of a ShareSwitchActivity and routes
 * clicks on the back and add-member views to its onViewClicked method. bind runs a
 * lookup-then-cast step for each field, and unbind later nulls those same six fields.
 */
package com.bradavan.zhilide.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bradavan.zhilide.R;

public class ShareSwitchActivity$$ViewBinder<T extends com.bradavan.zhilide.activity.ShareSwitchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is missing from the layout, so a
    // layout without any of these ids fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = finder.castView(view, R.id.mTvBack, "field 'mTvBack'");
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled, so one tap cannot finish the screen twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.mTvRight, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.mTvManager, "field 'mTvManager'");
    target.mTvManager = finder.castView(view, R.id.mTvManager, "field 'mTvManager'");
    view = finder.findRequiredView(source, R.id.mRvShare, "field 'mRvShare'");
    target.mRvShare = finder.castView(view, R.id.mRvShare, "field 'mRvShare'");
    view = finder.findRequiredView(source, R.id.mTvTip, "field 'mTvTip'");
    target.mTvTip = finder.castView(view, R.id.mTvTip, "field 'mTvTip'");
    // The add-member view is only looked up to attach the click handler; the activity keeps no
    // field for it.
    view = finder.findRequiredView(source, R.id.mTvAddMember, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mTvBack = null;
    target.mTvRight = null;
    target.mTvTitle = null;
    target.mTvManager = null;
    target.mRvShare = null;
    target.mTvTip = null;
  }
}
