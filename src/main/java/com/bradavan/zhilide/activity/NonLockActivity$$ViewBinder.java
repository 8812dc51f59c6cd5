/*
 * Binds NonLockActivity's annotated fields to views found in a layout source through ButterKnife's
 * Finder, then clears them in unbind. bind looks up each id as a required view and casts the typed
 * ones into the target's fields. No listeners are set here; the activity attaches its own in
 * initEvents.
 */
package com.bradavan.zhilide.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bradavan.zhilide.R;

public class NonLockActivity$$ViewBinder<T extends com.bradavan.zhilide.activity.NonLockActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // mRlTitle and ivBack are declared as plain View, so they are stored without a cast.
    view = finder.findRequiredView(source, R.id.mRlTitle, "field 'mRlTitle'");
    target.mRlTitle = view;
    // The field ivBack is bound to the id mTvBack, which is the id that NonLockActivity.onClick
    // matches for going back.
    view = finder.findRequiredView(source, R.id.mTvBack, "field 'ivBack'");
    target.ivBack = view;
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.mTvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.etTime1, "field 'etTime1'");
    target.etTime1 = finder.castView(view, R.id.etTime1, "field 'etTime1'");
    view = finder.findRequiredView(source, R.id.etTime2, "field 'etTime2'");
    target.etTime2 = finder.castView(view, R.id.etTime2, "field 'etTime2'");
    view = finder.findRequiredView(source, R.id.tvSave, "field 'tvSave'");
    target.tvSave = finder.castView(view, R.id.tvSave, "field 'tvSave'");
  }

  @Override
  public void unbind(T target) {
    target.mRlTitle = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.etTime1 = null;
    target.etTime2 = null;
    target.tvSave = null;
  }
}
