/*
 * Looks up DelayLockActivity's title bar, back view, title text, three time fields and save text
 * by id and stores them on the target; unbind clears the same seven fields.
 */
package com.bradavan.zhilide.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bradavan.zhilide.R;

public class DelayLockActivity$$ViewBinder<T extends DelayLockActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // mRlTitle and ivBack are kept as plain View, so no cast is needed, but findRequiredView still
    // throws if the id is missing.
    view = finder.findRequiredView(source, R.id.mRlTitle, "field 'mRlTitle'");
    target.mRlTitle = view;
    // The mTvBack id fills the field named ivBack. No click listener is set here;
    // DelayLockActivity attaches its own in initEvents.
    view = finder.findRequiredView(source, R.id.mTvBack, "field 'ivBack'");
    target.ivBack = view;
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.mTvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.etTime1, "field 'etTime1'");
    target.etTime1 = finder.castView(view, R.id.etTime1, "field 'etTime1'");
    view = finder.findRequiredView(source, R.id.etTime2, "field 'etTime2'");
    target.etTime2 = finder.castView(view, R.id.etTime2, "field 'etTime2'");
    view = finder.findRequiredView(source, R.id.etTime3, "field 'etTime3'");
    target.etTime3 = finder.castView(view, R.id.etTime3, "field 'etTime3'");
    view = finder.findRequiredView(source, R.id.tvSave, "field 'tvSave'");
    target.tvSave = finder.castView(view, R.id.tvSave, "field 'tvSave'");
  }

  @Override public void unbind(T target) {
    target.mRlTitle = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.etTime1 = null;
    target.etTime2 = null;
    target.etTime3 = null;
    target.tvSave = null;
  }
}
