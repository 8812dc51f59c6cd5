/*
 * Connects CakeSetActivity's layout views to its fields and sends taps on the back and save views
 * to onViewClicked. bind fills the back and title views, the three radio buttons and their group,
 * and attaches debounced listeners to the two clickable views. The save view gets no field, so
 * unbind clears only the six fields that bind set.
 */
package com.bradavan.zhilide.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.zhilide.R;

public class CakeSetActivity$$ViewBinder<T extends CakeSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back view is the one view that is both stored in a field and given a click listener.
    view = finder.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = finder.castView(view, R.id.mTvBack, "field 'mTvBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.mRbColor1, "field 'mRbColor1'");
    target.mRbColor1 = finder.castView(view, R.id.mRbColor1, "field 'mRbColor1'");
    view = finder.findRequiredView(source, R.id.mRbColor2, "field 'mRbColor2'");
    target.mRbColor2 = finder.castView(view, R.id.mRbColor2, "field 'mRbColor2'");
    view = finder.findRequiredView(source, R.id.mRbColor3, "field 'mRbColor3'");
    target.mRbColor3 = finder.castView(view, R.id.mRbColor3, "field 'mRbColor3'");
    view = finder.findRequiredView(source, R.id.mRgColor, "field 'mRgColor'");
    target.mRgColor = finder.castView(view, R.id.mRgColor, "field 'mRgColor'");
    // The save view is looked up only to attach the listener; a missing id still fails here, as
    // with the required fields.
    view = finder.findRequiredView(source, R.id.mTvSave, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.mTvBack = null;
    target.mTvTitle = null;
    target.mRbColor1 = null;
    target.mRbColor2 = null;
    target.mRbColor3 = null;
    target.mRgColor = null;
  }
}
