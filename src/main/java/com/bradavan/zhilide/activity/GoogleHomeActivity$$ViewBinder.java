/*
 * Binds the three views of a GoogleHomeActivity by resource id, casting each into its target
 * field; only the back view gets a debouncing listener, which calls target.onViewClicked with no
 * arguments. unbind nulls the same three fields.
 */
package com.bradavan.zhilide.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.zhilide.R;

public class GoogleHomeActivity$$ViewBinder<T extends GoogleHomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = (TextView) finder.castView(view, R.id.mTvBack, "field 'mTvBack'");
    // The debouncing listener drops further clicks until the current one has been handled on the
    // main thread, so a double tap closes the screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.mIvGoogle, "field 'mIvGoogle'");
    target.mIvGoogle = (ImageView) finder.castView(view, R.id.mIvGoogle, "field 'mIvGoogle'");
  }

  @Override public void unbind(T target) {
    target.mTvBack = null;
    target.mTvTitle = null;
    target.mIvGoogle = null;
  }
}
