/*
 * Binds MusicActivity's annotated fields and click handler to views found in a layout source
 * through ButterKnife's Finder. bind looks up each required view by id, stores the cast view in
 * the target's field, and routes clicks on the back and cancel views to the target's onViewClicked
 * through debouncing listeners. unbind later clears the four view fields.
 */
package com.bradavan.zhilide.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.zhilide.R;
import com.bradavan.zhilide.view.RecordView;

/**
 * The description strings passed to the Finder only name the field or method being bound.
 */
public class MusicActivity$$ViewBinder<T extends com.bradavan.zhilide.activity.MusicActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back view is looked up once and used for both the field and the click listener.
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
    view = finder.findRequiredView(source, R.id.recordView, "field 'recordView'");
    target.recordView = finder.castView(view, R.id.recordView, "field 'recordView'");
    view = finder.findRequiredView(source, R.id.mTvTimeText, "field 'mTvTimeText'");
    target.mTvTimeText = finder.castView(view, R.id.mTvTimeText, "field 'mTvTimeText'");
    // The cancel view gets a listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.mTvCancel, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the listeners stay attached to their views.
    target.mTvBack = null;
    target.mTvTitle = null;
    target.recordView = null;
    target.mTvTimeText = null;
  }
}
