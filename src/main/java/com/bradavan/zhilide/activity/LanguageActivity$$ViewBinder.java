/*
 * Binds LanguageActivity's back, title, English and Chinese views to its fields. Clicks on those
 * views and on the save button all go to the single onViewClicked(View), which tells them apart by
 * id.
 */
package com.bradavan.zhilide.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.zhilide.R;
import com.bradavan.zhilide.view.SelectTextView;

public class LanguageActivity$$ViewBinder<T extends LanguageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing view for any of these ids makes findRequiredView fail, naming the field or method
    // in its message.
    view = finder.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = finder.castView(view, R.id.mTvBack, "field 'mTvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    // Each clickable view gets its own listener instance. All of them forward the clicked view p0
    // to the same handler.
    view = finder.findRequiredView(source, R.id.mTvEn, "field 'mTvEn' and method 'onViewClicked'");
    target.mTvEn = finder.castView(view, R.id.mTvEn, "field 'mTvEn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvCh, "field 'mTvCh' and method 'onViewClicked'");
    target.mTvCh = finder.castView(view, R.id.mTvCh, "field 'mTvCh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The save button has no field, so only its click listener is attached and unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.mBtSave, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the four fields. The four click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.mTvBack = null;
    target.mTvTitle = null;
    target.mTvEn = null;
    target.mTvCh = null;
  }
}
