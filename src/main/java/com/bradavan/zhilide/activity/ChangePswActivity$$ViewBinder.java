/*
 * Connects ChangePswActivity's view fields to the views of its layout and routes clicks on five of
 * them to its onViewClicked method. bind looks up each view by id in source, casts it to the
 * field's type and stores it on target. unbind sets the same ten fields back to null so the views
 * are no longer held.
 */
package com.bradavan.zhilide.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.zhilide.R;

public class ChangePswActivity$$ViewBinder<T extends ChangePswActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout has no view with this id, and the description string
    // names the field and method in the message, so a renamed or removed id fails at bind time
    // rather than showing up later as a null field.
    view = finder.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = finder.castView(view, R.id.mTvBack, "field 'mTvBack'");
    // Every click goes to the single onViewClicked method, which tells the views apart by id, so
    // one handler serves the back text, the change button and the three clear icons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mTvRight and mTvTitle are stored but get no click listener.
    view = finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.mTvRight, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.mEtOldPsw, "field 'mEtOldPsw'");
    target.mEtOldPsw = finder.castView(view, R.id.mEtOldPsw, "field 'mEtOldPsw'");
    view = finder.findRequiredView(source, R.id.mEtNewPsw, "field 'mEtNewPsw'");
    target.mEtNewPsw = finder.castView(view, R.id.mEtNewPsw, "field 'mEtNewPsw'");
    view = finder.findRequiredView(source, R.id.mEtCNewPsw, "field 'mEtCNewPsw'");
    target.mEtCNewPsw = finder.castView(view, R.id.mEtCNewPsw, "field 'mEtCNewPsw'");
    view = finder.findRequiredView(source, R.id.mBtChangePsw, "field 'mBtChangePsw' and method 'onViewClicked'");
    target.mBtChangePsw = finder.castView(view, R.id.mBtChangePsw, "field 'mBtChangePsw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mIvOld, "field 'mIvOld' and method 'onViewClicked'");
    target.mIvOld = finder.castView(view, R.id.mIvOld, "field 'mIvOld'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mIvNew, "field 'mIvNew' and method 'onViewClicked'");
    target.mIvNew = finder.castView(view, R.id.mIvNew, "field 'mIvNew'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mIvNewC, "field 'mIvNewC' and method 'onViewClicked'");
    target.mIvNewC = finder.castView(view, R.id.mIvNewC, "field 'mIvNewC'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must clear the same fields that bind sets; a field left out here would keep its view after
   * unbind.
   */
  @Override public void unbind(T target) {
    target.mTvBack = null;
    target.mTvRight = null;
    target.mTvTitle = null;
    target.mEtOldPsw = null;
    target.mEtNewPsw = null;
    target.mEtCNewPsw = null;
    target.mBtChangePsw = null;
    target.mIvOld = null;
    target.mIvNew = null;
    target.mIvNewC = null;
  }
}
