/*
 * Binds NonLockOneActivity's annotated fields to views found in a layout source through
 * ButterKnife's Finder, then clears them in unbind. It covers the single-time layout, which has
 * one time field and no second one. Click listeners are attached by the activity itself in
 * initEvents.
 */
package com.bradavan.zhilide.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bradavan.zhilide.R;

public class NonLockOneActivity$$ViewBinder<T extends com.bradavan.zhilide.activity.NonLockOneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // mRlTitle and ivBack are plain View fields, so no cast is needed.
    view = finder.findRequiredView(source, R.id.mRlTitle, "field 'mRlTitle'");
    target.mRlTitle = view;
    view = finder.findRequiredView(source, R.id.mTvBack, "field 'ivBack'");
    target.ivBack = view;
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.mTvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.etTime1, "field 'etTime1'");
    target.etTime1 = finder.castView(view, R.id.etTime1, "field 'etTime1'");
    view = finder.findRequiredView(source, R.id.tvSave, "field 'tvSave'");
    target.tvSave = finder.castView(view, R.id.tvSave, "field 'tvSave'");
  }

  @Override
  public void unbind(T target) {
    target.mRlTitle = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.etTime1 = null;
    target.tvSave = null;
  }
}
