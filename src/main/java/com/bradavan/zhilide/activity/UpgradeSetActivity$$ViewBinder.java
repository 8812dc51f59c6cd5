/*
 * Binds UpgradeSetActivity's back label, title and the two SelectTextView options to fields, and
 * routes clicks on back, both options and the save button to onViewClicked(View), which switches
 * on the view id.
 */
package com.bradavan.zhilide.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.zhilide.R;
import com.bradavan.zhilide.view.SelectTextView;

public class UpgradeSetActivity$$ViewBinder<T extends UpgradeSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    // findRequiredView fails at bind time with this description if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.mTvEn, "field 'mTvEn' and method 'onViewClicked'");
    target.mTvEn = finder.castView(view, R.id.mTvEn, "field 'mTvEn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvCh, "field 'mTvCh' and method 'onViewClicked'");
    target.mTvCh = finder.castView(view, R.id.mTvCh, "field 'mTvCh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The save button is bound only for its click and gets no field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.mBtSave, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears exactly the four fields bind assigned; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mTvBack = null;
    target.mTvTitle = null;
    target.mTvEn = null;
    target.mTvCh = null;
  }
}
