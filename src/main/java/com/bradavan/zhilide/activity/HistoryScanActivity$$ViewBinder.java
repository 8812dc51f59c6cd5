/*
 * Binds HistoryScanActivity's back, right, title, refresh-layout and list views from its layout.
 * Only the back view gets a click listener, which passes the tapped view to onViewClicked(View).
 * unbind nulls all five fields.
 */
package com.bradavan.zhilide.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.zhilide.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HistoryScanActivity$$ViewBinder<T extends HistoryScanActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = finder.castView(view, R.id.mTvBack, "field 'mTvBack'");
    // The clicked view p0 is forwarded so the activity's handler can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mTvRight is bound but given no listener here. Any behaviour for it has to be added in the
    // activity.
    view = finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.mTvRight, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.mRefreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.mRefreshLayout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.mRvHistory, "field 'mRvHistory'");
    target.mRvHistory = finder.castView(view, R.id.mRvHistory, "field 'mRvHistory'");
  }

  /**
   * Clears every field set in bind, in the same order. The back view's listener is left attached.
   */
  @Override public void unbind(T target) {
    target.mTvBack = null;
    target.mTvRight = null;
    target.mTvTitle = null;
    target.mRefreshLayout = null;
    target.mRvHistory = null;
  }
}
