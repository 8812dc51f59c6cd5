/*
 * Connects the views of a XiangxunActivity to its fields and its click handler once the layout
 * exists. bind looks up each view by id in the given source, casts it to the field's type and
 * stores it on the target. Nine of the views also get a debounced listener that forwards the
 * clicked view to target.onViewClicked, which tells them apart by id. unbind clears the stored
 * fields again, so bind must run before any field is used and unbind only after the last use.
 */
package com.bradavan.zhilide.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.lib.holocolorpicker.ColorPickerThin;
import com.bradavan.zhilide.R;

public class XiangxunActivity$$ViewBinder<T extends XiangxunActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through finder.findRequiredView, which fails with the quoted description
   * when the id is not found in source, so a layout missing any of these ids stops the bind at
   * that view. castView likewise fails when the view is not of the field's declared type, and the
   * description names the field so the failing id can be found.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mRlCenter, "field 'mRlCenter'");
    target.mRlCenter = finder.castView(view, R.id.mRlCenter, "field 'mRlCenter'");
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = finder.castView(view, R.id.mTvBack, "field 'mTvBack'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
    // pending, so a quick double tap reaches onViewClicked once; every clickable view below is
    // wired the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = finder.castView(view, R.id.mTvRight, "field 'mTvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mIvSwitch, "field 'mIvSwitch' and method 'onViewClicked'");
    target.mIvSwitch = finder.castView(view, R.id.mIvSwitch, "field 'mIvSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvSetTime, "field 'mTvSetTime' and method 'onViewClicked'");
    target.mTvSetTime = finder.castView(view, R.id.mTvSetTime, "field 'mTvSetTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvCountdown, "field 'mTvCountdown' and method 'onViewClicked'");
    target.mTvCountdown = finder.castView(view, R.id.mTvCountdown, "field 'mTvCountdown'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The color picker gets no click listener here; the activity sets its color and center
    // listeners itself.
    view = finder.findRequiredView(source, R.id.mColorPicker, "field 'mColorPicker'");
    target.mColorPicker = finder.castView(view, R.id.mColorPicker, "field 'mColorPicker'");
    view = finder.findRequiredView(source, R.id.mTvHighMode, "field 'mTvHighMode' and method 'onViewClicked'");
    target.mTvHighMode = finder.castView(view, R.id.mTvHighMode, "field 'mTvHighMode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvLowMode, "field 'mTvLowMode' and method 'onViewClicked'");
    target.mTvLowMode = finder.castView(view, R.id.mTvLowMode, "field 'mTvLowMode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvSleep, "field 'mTvSleep' and method 'onViewClicked'");
    target.mTvSleep = finder.castView(view, R.id.mTvSleep, "field 'mTvSleep'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mIvRgbLight, "field 'mIvRgbLight'");
    target.mIvRgbLight = finder.castView(view, R.id.mIvRgbLight, "field 'mIvRgbLight'");
    view = finder.findRequiredView(source, R.id.mTvCountdownTime, "field 'mTvCountdownTime'");
    target.mTvCountdownTime = finder.castView(view, R.id.mTvCountdownTime, "field 'mTvCountdownTime'");
    view = finder.findRequiredView(source, R.id.mRlBottom, "field 'mRlBottom'");
    target.mRlBottom = finder.castView(view, R.id.mRlBottom, "field 'mRlBottom'");
    view = finder.findRequiredView(source, R.id.mIvCircle, "field 'mIvCircle'");
    target.mIvCircle = finder.castView(view, R.id.mIvCircle, "field 'mIvCircle'");
    // mIvAroma has a listener but no field, which is why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.mIvAroma, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views and
   * still hold target through their captured reference.
   */
  @Override public void unbind(T target) {
    target.mRlCenter = null;
    target.mTvTitle = null;
    target.mTvBack = null;
    target.mTvRight = null;
    target.mIvSwitch = null;
    target.mTvSetTime = null;
    target.mTvCountdown = null;
    target.mColorPicker = null;
    target.mTvHighMode = null;
    target.mTvLowMode = null;
    target.mTvSleep = null;
    target.mIvRgbLight = null;
    target.mTvCountdownTime = null;
    target.mRlBottom = null;
    target.mIvCircle = null;
  }
}
