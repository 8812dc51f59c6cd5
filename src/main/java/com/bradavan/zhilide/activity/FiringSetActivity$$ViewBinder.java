/*
 * Binds FiringSetActivity's header, the two radio groups, the three weight buttons, the three
 * colour buttons and the save text into the activity's fields. Only back and save receive click
 * listeners, and both call onViewClicked. Choosing a radio option is handled by listeners that the
 * activity attaches itself. unbind clears all eleven fields set in bind.
 */
package com.bradavan.zhilide.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.zhilide.R;

public class FiringSetActivity$$ViewBinder<T extends com.bradavan.zhilide.activity.FiringSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Back and save share one handler, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = finder.castView(view, R.id.mTvBack, "field 'mTvBack'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    // The groups get no listener here; FiringSetActivity.initEvents attaches its own check-change
    // listeners to them.
    view = finder.findRequiredView(source, R.id.mRgBreadWeight, "field 'mRgBreadWeight'");
    target.mRgBreadWeight = finder.castView(view, R.id.mRgBreadWeight, "field 'mRgBreadWeight'");
    view = finder.findRequiredView(source, R.id.mRgColor, "field 'mRgColor'");
    target.mRgColor = finder.castView(view, R.id.mRgColor, "field 'mRgColor'");
    view = finder.findRequiredView(source, R.id.mTvSave, "field 'mTvSave' and method 'onViewClicked'");
    target.mTvSave = finder.castView(view, R.id.mTvSave, "field 'mTvSave'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Despite the mRg prefix, these three fields are RadioButtons; the activity checks them
    // directly in initData.
    view = finder.findRequiredView(source, R.id.mRgWeight1, "field 'mRgWeight1'");
    target.mRgWeight1 = finder.castView(view, R.id.mRgWeight1, "field 'mRgWeight1'");
    view = finder.findRequiredView(source, R.id.mRgWeight2, "field 'mRgWeight2'");
    target.mRgWeight2 = finder.castView(view, R.id.mRgWeight2, "field 'mRgWeight2'");
    view = finder.findRequiredView(source, R.id.mRgWeight3, "field 'mRgWeight3'");
    target.mRgWeight3 = finder.castView(view, R.id.mRgWeight3, "field 'mRgWeight3'");
    view = finder.findRequiredView(source, R.id.mRbColor1, "field 'mRbColor1'");
    target.mRbColor1 = finder.castView(view, R.id.mRbColor1, "field 'mRbColor1'");
    view = finder.findRequiredView(source, R.id.mRbColor2, "field 'mRbColor2'");
    target.mRbColor2 = finder.castView(view, R.id.mRbColor2, "field 'mRbColor2'");
    view = finder.findRequiredView(source, R.id.mRbColor3, "field 'mRbColor3'");
    target.mRbColor3 = finder.castView(view, R.id.mRbColor3, "field 'mRbColor3'");
  }

  /**
   * The references are cleared in the same set as bind. The group listeners added by the activity
   * are left in place.
   */
  @Override
  public void unbind(T target) {
    target.mTvBack = null;
    target.mTvTitle = null;
    target.mRgBreadWeight = null;
    target.mRgColor = null;
    target.mTvSave = null;
    target.mRgWeight1 = null;
    target.mRgWeight2 = null;
    target.mRgWeight3 = null;
    target.mRbColor1 = null;
    target.mRbColor2 = null;
    target.mRbColor3 = null;
  }
}
