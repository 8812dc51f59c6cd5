/*
 * Wires the aroma layout to AromaActivity: bind finds mTvBack and mTvTitle by id and stores them
 * in target, and unbind nulls both.
 */
package com.bradavan.zhilide.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.zhilide.R;

public class AromaActivity$$ViewBinder<T extends AromaActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView stops with the quoted description if the id is missing.
    view = finder.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = finder.castView(view, R.id.mTvBack, "field 'mTvBack'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
      	@Override
        public void doClick(View v) {
          // onViewClicked takes no argument here, so the clicked view is not passed along.
          target.onViewClicked();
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
