/*
 * Binds AddDeviceTipOtherActivity's back button, title, add-device row, online-tip text, checkbox
 * and image flipper to its fields. The back button, row and online tip get a debouncing click
 * listener that forwards to onViewClicked. unbind clears all six fields.
 */
package com.bradavan.zhilide.activity;

import android.view.View;
import android.widget.AdapterViewFlipper;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.zhilide.R;

public class AddDeviceTipOtherActivity$$ViewBinder<T extends com.bradavan.zhilide.activity.AddDeviceTipOtherActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Binding throws with the quoted description if the layout has no view with this id or the
    // view cannot be cast to the field's type, so the inflated layout must hold all six ids.
    view = finder.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = finder.castView(view, R.id.mTvBack, "field 'mTvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    // Although a listener is set, clicks reach onViewClicked only after the activity enables the
    // row when mCbShan is checked.
    view = finder.findRequiredView(source, R.id.mRlAddDevice, "field 'mRlAddDevice' and method 'onViewClicked'");
    target.mRlAddDevice = finder.castView(view, R.id.mRlAddDevice, "field 'mRlAddDevice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvOnlineTip, "field 'mTvOnlineTip' and method 'onViewClicked'");
    target.mTvOnlineTip = finder.castView(view, R.id.mTvOnlineTip, "field 'mTvOnlineTip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
    // The checkbox's change listener is attached by the activity in initEvents, not here.
    view = finder.findRequiredView(source, R.id.mCbShan, "field 'mCbShan'");
    target.mCbShan = finder.castView(view, R.id.mCbShan, "field 'mCbShan'");
    view = finder.findRequiredView(source, R.id.mAvShan, "field 'mAvShan'");
    target.mAvShan = finder.castView(view, R.id.mAvShan, "field 'mAvShan'");
  }

  @Override
  public void unbind(T target) {
    target.mTvBack = null;
    target.mTvTitle = null;
    target.mRlAddDevice = null;
    target.mTvOnlineTip = null;
    target.mCbShan = null;
    target.mAvShan = null;
  }
}
