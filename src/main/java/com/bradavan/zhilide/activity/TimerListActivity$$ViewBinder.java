/*
 * Connects TimerListActivity's five view fields to the views in its layout and sends clicks on the
 * back and add buttons to onViewClicked. bind has to run before the activity reads any of these
 * fields, and unbind clears them again when the activity is torn down.
 */
package com.bradavan.zhilide.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.zhilide.R;

public class TimerListActivity$$ViewBinder<T extends TimerListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the inflated layout has no view with this id, so
    // every id bound here must exist in activity_time_list_layout.
    view = finder.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = (TextView) finder.castView(view, R.id.mTvBack, "field 'mTvBack'");
    // Each click is forwarded to target.onViewClicked, which switches on the view id. mTvRight
    // below gets the same kind of listener, so both buttons share one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = (TextView) finder.castView(view, R.id.mTvRight, "field 'mTvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mRvTimer, "field 'mRvTimer'");
    target.mRvTimer = (RecyclerView) finder.castView(view, R.id.mRvTimer, "field 'mRvTimer'");
    view = finder.findRequiredView(source, R.id.mTvNoTime, "field 'mTvNoTime'");
    target.mTvNoTime = (TextView) finder.castView(view, R.id.mTvNoTime, "field 'mTvNoTime'");
  }

  /**
   * Nulls every field that bind set, so after ButterKnife.unbind in onDestroy the activity no
   * longer holds these views.
   */
  @Override public void unbind(T target) {
    target.mTvBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRvTimer = null;
    target.mTvNoTime = null;
  }
}
