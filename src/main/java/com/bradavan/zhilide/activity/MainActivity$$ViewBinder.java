/*
 * Connects MainActivity to its layout. bind looks up each view by id and stores it in the matching
 * field of the target. It also gives the three tab views click listeners that all call the
 * target's single onViewClicked, which tells the tabs apart by view id. unbind clears the same six
 * fields, and the activity calls it through ButterKnife.unbind in onDestroy.
 */
package com.bradavan.zhilide.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.lib.view.NoScrollViewPager;
import com.bradavan.zhilide.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout; the quoted text names the
    // field, and the method if any, in that error.
    view = finder.findRequiredView(source, R.id.mNvHome, "field 'mNvHome'");
    target.mNvHome = finder.castView(view, R.id.mNvHome, "field 'mNvHome'");
    view = finder.findRequiredView(source, R.id.mTvDevice, "field 'mTvDevice' and method 'onViewClicked'");
    target.mTvDevice = finder.castView(view, R.id.mTvDevice, "field 'mTvDevice'");
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a quick double tap switches tabs only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvFind, "field 'mTvFind' and method 'onViewClicked'");
    target.mTvFind = finder.castView(view, R.id.mTvFind, "field 'mTvFind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvMine, "field 'mTvMine' and method 'onViewClicked'");
    target.mTvMine = finder.castView(view, R.id.mTvMine, "field 'mTvMine'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mLlMain, "field 'mLlMain'");
    target.mLlMain = finder.castView(view, R.id.mLlMain, "field 'mLlMain'");
    view = finder.findRequiredView(source, R.id.mLlBottom, "field 'mLlBottom'");
    target.mLlBottom = finder.castView(view, R.id.mLlBottom, "field 'mLlBottom'");
  }

  /**
   * Nulling the fields drops the activity's references to its views once it is torn down.
   */
  @Override public void unbind(T target) {
    target.mNvHome = null;
    target.mTvDevice = null;
    target.mTvFind = null;
    target.mTvMine = null;
    target.mLlMain = null;
    target.mLlBottom = null;
  }
}
