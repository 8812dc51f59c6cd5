/*
 * Binds DeviceOneExperienceActivity's views after its layout is inflated. Each of the seven views
 * is found by id (throwing if it is absent from the layout), cast to its field's type, and stored
 * on the target. All views except the title also get a debounced click listener that forwards the
 * clicked view to onViewClicked, which then branches on the view id. unbind nulls the same seven
 * fields, so the activity drops its references to the views.
 */
package com.bradavan.zhilide.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.zhilide.R;

public class DeviceOneExperienceActivity$$ViewBinder<T extends DeviceOneExperienceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = finder.castView(view, R.id.mTvBack, "field 'mTvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Unlike the fail screen's binder, the right-hand title view is clickable here; onViewClicked
    // uses it to open MoreActivity.
    view = finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = finder.castView(view, R.id.mTvRight, "field 'mTvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    // The outlet image is clickable, and onViewClicked uses it to toggle the simulated on/off
    // state.
    view = finder.findRequiredView(source, R.id.mIvChaZuo, "field 'mIvChaZuo' and method 'onViewClicked'");
    target.mIvChaZuo = finder.castView(view, R.id.mIvChaZuo, "field 'mIvChaZuo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two mode views and the timing view share one handler, which tells them apart by id.
    view = finder.findRequiredView(source, R.id.mTvSelfLock, "field 'mTvSelfLock' and method 'onViewClicked'");
    target.mTvSelfLock = finder.castView(view, R.id.mTvSelfLock, "field 'mTvSelfLock'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvNonLock, "field 'mTvNonLock' and method 'onViewClicked'");
    target.mTvNonLock = finder.castView(view, R.id.mTvNonLock, "field 'mTvNonLock'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvTiming, "field 'mTvTiming' and method 'onViewClicked'");
    target.mTvTiming = finder.castView(view, R.id.mTvTiming, "field 'mTvTiming'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Called from onDestroy, so any later use of these fields would fail on null.
   */
  @Override
  public void unbind(T target) {
    target.mTvBack = null;
    target.mTvRight = null;
    target.mTvTitle = null;
    target.mIvChaZuo = null;
    target.mTvSelfLock = null;
    target.mTvNonLock = null;
    target.mTvTiming = null;
  }
}
