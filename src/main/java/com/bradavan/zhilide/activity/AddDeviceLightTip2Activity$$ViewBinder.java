/*
 * Binds the back text and title of AddDeviceLightTip2Activity into its fields, sends back clicks
 * through a debouncing listener to onViewClicked, and nulls both fields in unbind when the
 * activity is destroyed.
 */
package com.bradavan.zhilide.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.zhilide.R;

public class AddDeviceLightTip2Activity$$ViewBinder<T extends AddDeviceLightTip2Activity> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    // Only the back text gets a listener; the title is bound as a field alone.
    view = finder.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = finder.castView(view, R.id.mTvBack, "field 'mTvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
  }

  @Override public void unbind(T target) {
    target.mTvBack = null;
    target.mTvTitle = null;
  }
}
