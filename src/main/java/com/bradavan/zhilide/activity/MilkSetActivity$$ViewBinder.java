/*
 * Connects MilkSetActivity to its layout. bind finds the back, title, seek bar, save and time
 * views by id and stores each one in the target's field. It routes clicks on back and save to the
 * target's single onViewClicked. unbind clears those five fields afterwards.
 */
package com.bradavan.zhilide.activity;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.zhilide.R;

public class MilkSetActivity$$ViewBinder<T extends MilkSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw, with the quoted text naming the field and method
    // in the error.
    view = finder.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = finder.castView(view, R.id.mTvBack, "field 'mTvBack'");
    // Debouncing ignores repeat clicks until the main thread has handled the current one, so a
    // double tap on save or back acts only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.mSbTime, "field 'mSbTime'");
    target.mSbTime = finder.castView(view, R.id.mSbTime, "field 'mSbTime'");
    view = finder.findRequiredView(source, R.id.mTvSave, "field 'mTvSave' and method 'onViewClicked'");
    target.mTvSave = finder.castView(view, R.id.mTvSave, "field 'mTvSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvTime, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.mTvTime, "field 'mTvTime'");
  }

  /**
   * Clearing the fields drops references to the views after the activity is torn down.
   */
  @Override public void unbind(T target) {
    target.mTvBack = null;
    target.mTvTitle = null;
    target.mSbTime = null;
    target.mTvSave = null;
    target.mTvTime = null;
  }
}
