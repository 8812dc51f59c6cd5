/*
 * Wires RenameUserActivity's views to its fields and its click handler, and clears them again on
 * unbind. bind looks up each view by id in the source, casts it to the field's type and stores it
 * on the target. The back text, the delete icon and the save button also get debouncing listeners
 * that forward to onViewClicked, which tells them apart by view id. unbind nulls the six fields.
 */
package com.bradavan.zhilide.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.zhilide.R;

public class RenameUserActivity$$ViewBinder<T extends RenameUserActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description string when the layout has no such id, so a
    // layout that drops one of these views breaks bind rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = finder.castView(view, R.id.mTvBack, "field 'mTvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // No listener is attached to the right-hand text or the title here, so clicks on them reach no
    // handler from this binder.
    view = finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.mTvRight, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.mEtDeviceName, "field 'mEtDeviceName'");
    target.mEtDeviceName = finder.castView(view, R.id.mEtDeviceName, "field 'mEtDeviceName'");
    view = finder.findRequiredView(source, R.id.mIvDeleteName, "field 'mIvDeleteName' and method 'onViewClicked'");
    target.mIvDeleteName = finder.castView(view, R.id.mIvDeleteName, "field 'mIvDeleteName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mBtSave, "field 'mBtSave' and method 'onViewClicked'");
    target.mBtSave = finder.castView(view, R.id.mBtSave, "field 'mBtSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTvBack = null;
    target.mTvRight = null;
    target.mTvTitle = null;
    target.mEtDeviceName = null;
    target.mIvDeleteName = null;
    target.mBtSave = null;
  }
}
