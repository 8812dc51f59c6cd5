/*
 * Binds the six views of AddDeviceLightTipActivity into its fields. Clicks on the back text, the
 * add-device row and the online-tip text all go to the one onViewClicked method, which tells them
 * apart by view id. Bind runs from ButterKnife.bind in initView, and unbind nulls the fields when
 * onDestroy calls ButterKnife.unbind.
 */
package com.bradavan.zhilide.activity;

import android.view.View;
import android.widget.AdapterViewFlipper;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.zhilide.R;

public class AddDeviceLightTipActivity$$ViewBinder<T extends AddDeviceLightTipActivity> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = finder.castView(view, R.id.mTvBack, "field 'mTvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    // The add-device row always gets its listener here; whether a click reaches it depends on the
    // enabled state the activity sets from the checkbox.
    view = finder.findRequiredView(source, R.id.mRlAddDevice, "field 'mRlAddDevice' and method 'onViewClicked'");
    target.mRlAddDevice = finder.castView(view, R.id.mRlAddDevice, "field 'mRlAddDevice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvOnlineTip, "field 'mTvOnlineTip' and method 'onViewClicked'");
    target.mTvOnlineTip = finder.castView(view, R.id.mTvOnlineTip, "field 'mTvOnlineTip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The checkbox and the picture flipper get no click listener here; the activity wires the
    // checkbox itself in initEvents and fills the flipper in initData.
    view = finder.findRequiredView(source, R.id.mCbShan, "field 'mCbShan'");
    target.mCbShan = finder.castView(view, R.id.mCbShan, "field 'mCbShan'");
    view = finder.findRequiredView(source, R.id.mAvShan, "field 'mAvShan'");
    target.mAvShan = finder.castView(view, R.id.mAvShan, "field 'mAvShan'");
  }

  @Override public void unbind(T target) {
    target.mTvBack = null;
    target.mTvTitle = null;
    target.mRlAddDevice = null;
    target.mTvOnlineTip = null;
    target.mCbShan = null;
    target.mAvShan = null;
  }
}
