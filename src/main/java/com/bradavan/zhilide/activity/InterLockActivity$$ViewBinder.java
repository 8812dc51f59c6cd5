/*
 * Fills InterLockActivity's seven view fields from its layout. Unlike the other binders shown, it
 * attaches no click listeners, because the activity registers its own in initEvents. unbind nulls
 * all seven fields.
 */
package com.bradavan.zhilide.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bradavan.zhilide.R;

public class InterLockActivity$$ViewBinder<T extends InterLockActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // mRlTitle and ivBack are declared as plain View, so the found view is assigned without
    // castView. The other fields are cast to their declared types.
    view = finder.findRequiredView(source, R.id.mRlTitle, "field 'mRlTitle'");
    target.mRlTitle = view;
    // The field ivBack is filled from the view with id mTvBack. The description string names the
    // field, not the id.
    view = finder.findRequiredView(source, R.id.mTvBack, "field 'ivBack'");
    target.ivBack = view;
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.mTvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.mTvTimeSetTip, "field 'mTvTimeSetTip'");
    target.mTvTimeSetTip = finder.castView(view, R.id.mTvTimeSetTip, "field 'mTvTimeSetTip'");
    view = finder.findRequiredView(source, R.id.etTime1, "field 'etTime1'");
    target.etTime1 = finder.castView(view, R.id.etTime1, "field 'etTime1'");
    view = finder.findRequiredView(source, R.id.etTime2, "field 'etTime2'");
    target.etTime2 = finder.castView(view, R.id.etTime2, "field 'etTime2'");
    view = finder.findRequiredView(source, R.id.tvSave, "field 'tvSave'");
    target.tvSave = finder.castView(view, R.id.tvSave, "field 'tvSave'");
  }

  /**
   * Clears every field set in bind. InterLockActivity calls this from onDestroy through
   * ButterKnife.unbind.
   */
  @Override public void unbind(T target) {
    target.mRlTitle = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.mTvTimeSetTip = null;
    target.etTime1 = null;
    target.etTime2 = null;
    target.tvSave = null;
  }
}
