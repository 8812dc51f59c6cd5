/*
 * Connects FindFragment's mTvExperience view by its id and sends that view's clicks to
 * onViewClicked through a debouncing listener. unbind nulls the field once the fragment's view is
 * gone.
 */
package com.bradavan.zhilide.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.zhilide.R;

public class FindFragment$$ViewBinder<T extends FindFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails the bind when the layout has no mTvExperience. The quoted text names
    // the field and method in that error.
    view = finder.findRequiredView(source, R.id.mTvExperience, "field 'mTvExperience' and method 'onViewClicked'");
    target.mTvExperience = finder.castView(view, R.id.mTvExperience, "field 'mTvExperience'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTvExperience = null;
  }
}
