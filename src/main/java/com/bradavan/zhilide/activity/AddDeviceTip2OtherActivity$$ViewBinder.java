/*
 * Binds AddDeviceTip2OtherActivity's back button and title to its fields, routes back-button
 * clicks to onViewClicked through a debouncing listener, and nulls both fields on unbind.
 */
package com.bradavan.zhilide.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.zhilide.R;

public class AddDeviceTip2OtherActivity$$ViewBinder<T extends com.bradavan.zhilide.activity.AddDeviceTip2OtherActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing mTvBack id, or a view that is not a TextView, makes binding throw with the quoted
    // description.
    view = finder.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = finder.castView(view, R.id.mTvBack, "field 'mTvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
  }

  @Override
  public void unbind(T target) {
    target.mTvBack = null;
    target.mTvTitle = null;
  }
}
