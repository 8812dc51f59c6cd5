/*
 * Wires SelectDeviceActivity's header views and its seven device-type rows to the activity's
 * fields. bind looks up each view by id, casts it to the field's type and stores it on the target.
 * The back text and all seven rows also get listeners that forward to onViewClicked, which tells
 * them apart by view id. The right-hand text and the title are bound but get no listener. unbind
 * nulls all ten fields.
 */
package com.bradavan.zhilide.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.zhilide.R;

public class SelectDeviceActivity$$ViewBinder<T extends SelectDeviceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the inflated layout has no view with
    // this id. Renaming or removing any of these ids in the layout therefore breaks bind for the
    // whole screen, not just for one field.
    view = finder.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = finder.castView(view, R.id.mTvBack, "field 'mTvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // Only a field is stored for the right-hand text and the title; no click reaches the activity
    // from them.
    view = finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.mTvRight, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    // Back and every row reach onViewClicked through debouncing listeners, which drop clicks until
    // a posted re-enable has run, so a double tap starts the next screen once.
    view = finder.findRequiredView(source, R.id.mRlOneLu, "field 'mRlOneLu' and method 'onViewClicked'");
    target.mRlOneLu = finder.castView(view, R.id.mRlOneLu, "field 'mRlOneLu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // Each row repeats the same steps: look the view up, store it, then attach a listener that
    // calls the shared onViewClicked. Which screen opens is decided only by the view id in the
    // activity's switch.
    view = finder.findRequiredView(source, R.id.mRlTwoLu, "field 'mRlTwoLu' and method 'onViewClicked'");
    target.mRlTwoLu = finder.castView(view, R.id.mRlTwoLu, "field 'mRlTwoLu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The light and weight rows are bound exactly like the QR rows. The difference that they open
    // tip screens lies entirely in onViewClicked.
    view = finder.findRequiredView(source, R.id.mRlLight, "field 'mRlLight' and method 'onViewClicked'");
    target.mRlLight = finder.castView(view, R.id.mRlLight, "field 'mRlLight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mRlWeight, "field 'mRlWeight' and method 'onViewClicked'");
    target.mRlWeight = finder.castView(view, R.id.mRlWeight, "field 'mRlWeight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // mRlSwitch, mRlXiangxun and mRlBread are also bound the same way. The activity then gives
    // each one its own device_type before opening the shared tip screen.
    view = finder.findRequiredView(source, R.id.mRlSwitch, "field 'mRlSwitch' and method 'onViewClicked'");
    target.mRlSwitch = finder.castView(view, R.id.mRlSwitch, "field 'mRlSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mRlXiangxun, "field 'mRlXiangxun' and method 'onViewClicked'");
    target.mRlXiangxun = finder.castView(view, R.id.mRlXiangxun, "field 'mRlXiangxun'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mRlBread, "field 'mRlBread' and method 'onViewClicked'");
    target.mRlBread = finder.castView(view, R.id.mRlBread, "field 'mRlBread'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared. The click listeners stay on the views and still hold a reference
   * to target.
   */
  @Override public void unbind(T target) {
    target.mTvBack = null;
    target.mTvRight = null;
    target.mTvTitle = null;
    target.mRlOneLu = null;
    target.mRlTwoLu = null;
    target.mRlLight = null;
    target.mRlWeight = null;
    target.mRlSwitch = null;
    target.mRlXiangxun = null;
    target.mRlBread = null;
  }
}
