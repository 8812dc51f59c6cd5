/*
 * Binds the views of a DeviceOnlineActivity: bind looks up six required views in source by id,
 * casts each into the matching target field, and gives the back and cancel views click listeners
 * that forward to onViewClicked; unbind clears the same fields.
 */
package com.bradavan.zhilide.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.zhilide.R;
import com.bradavan.zhilide.view.NoScrollSeekBar;

public class DeviceOnlineActivity$$ViewBinder<T extends DeviceOnlineActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent from the layout, so
    // every one of these views must exist.
    view = finder.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = finder.castView(view, R.id.mTvBack, "field 'mTvBack'");
    // ButterKnife's debouncing listener ignores rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.mTvRight, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.mTvPercent, "field 'mTvPercent'");
    target.mTvPercent = finder.castView(view, R.id.mTvPercent, "field 'mTvPercent'");
    view = finder.findRequiredView(source, R.id.mSbProgress, "field 'mSbProgress'");
    target.mSbProgress = finder.castView(view, R.id.mSbProgress, "field 'mSbProgress'");
    view = finder.findRequiredView(source, R.id.mTvCancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = finder.castView(view, R.id.mTvCancel, "field 'mTvCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls every field set in bind so the activity no longer holds these views.
   */
  @Override public void unbind(T target) {
    target.mTvBack = null;
    target.mTvRight = null;
    target.mTvTitle = null;
    target.mTvPercent = null;
    target.mSbProgress = null;
    target.mTvCancel = null;
  }
}
