/*
 * Connects SelfSetActivity's layout views to its fields and its click handler. bind finds each
 * required view by id in the source, casts it into the matching field, and sends clicks on the
 * back and save views to onViewClicked. unbind clears the same seven fields, so bind must run
 * before any field is read and unbind only after the last use.
 */
package com.bradavan.zhilide.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.zhilide.R;

public class SelfSetActivity$$ViewBinder<T extends SelfSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, with this description, if the id is absent from the layout, so the
    // layout must hold all seven ids.
    view = finder.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = finder.castView(view, R.id.mTvBack, "field 'mTvBack'");
    // The debouncing listener ignores a second tap that arrives before its reset is posted back to
    // the main thread, so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.mSbTime, "field 'mSbTime'");
    target.mSbTime = finder.castView(view, R.id.mSbTime, "field 'mSbTime'");
    view = finder.findRequiredView(source, R.id.mTvTime, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.mTvTime, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.mRbColor2, "field 'mRbColor2'");
    target.mRbColor2 = finder.castView(view, R.id.mRbColor2, "field 'mRbColor2'");
    view = finder.findRequiredView(source, R.id.mRbColor3, "field 'mRbColor3'");
    target.mRbColor3 = finder.castView(view, R.id.mRbColor3, "field 'mRbColor3'");
    // Save shares the same handler method as back; onViewClicked tells them apart by view id.
    view = finder.findRequiredView(source, R.id.mTvSave, "field 'mTvSave' and method 'onViewClicked'");
    target.mTvSave = finder.castView(view, R.id.mTvSave, "field 'mTvSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls every bound field so the activity stops holding its views; reached from onDestroy
   * through ButterKnife.unbind.
   */
  @Override public void unbind(T target) {
    target.mTvBack = null;
    target.mTvTitle = null;
    target.mSbTime = null;
    target.mTvTime = null;
    target.mRbColor2 = null;
    target.mRbColor3 = null;
    target.mTvSave = null;
  }
}
