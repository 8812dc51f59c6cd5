/*
 * Attaches the views of the DeviceLightHomeActivity layout to that activity's fields and routes
 * their clicks to its single handler. bind looks up each view by id in source through the Finder
 * and casts it into the matching field. For clickable views it then attaches a listener that
 * forwards to target.onViewClicked. unbind later drops the field references again.
 */
package com.bradavan.zhilide.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.zhilide.R;

/**
 * The type bound lets one binder serve the activity or any subclass of it. It writes the
 * activity's package-private fields directly, which is why it sits in the same package.
 */
public class DeviceLightHomeActivity$$ViewBinder<T extends DeviceLightHomeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step finds the view, casts it into its field, and for clickable views attaches a
   * listener. ButterKnife raises an error quoting the description string when a required view is
   * absent, so a layout missing any of these ids fails here rather than later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached before the next
    // findRequiredView call overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = finder.castView(view, R.id.mTvBack, "field 'mTvBack'");
    // The debouncing listener drops repeat clicks that arrive in quick succession. Every clickable
    // view ends up in the same onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = finder.castView(view, R.id.mTvRight, "field 'mTvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title and the two background layouts are only displayed, so they get a field but no
    // listener.
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.mLlBg2, "field 'mLlBg2'");
    target.mLlBg2 = finder.castView(view, R.id.mLlBg2, "field 'mLlBg2'");
    view = finder.findRequiredView(source, R.id.mTvSetTime, "field 'mTvSetTime' and method 'onViewClicked'");
    target.mTvSetTime = finder.castView(view, R.id.mTvSetTime, "field 'mTvSetTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvLightSwitch, "field 'mTvLightSwitch' and method 'onViewClicked'");
    target.mTvLightSwitch = finder.castView(view, R.id.mTvLightSwitch, "field 'mTvLightSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvSence, "field 'mTvSence' and method 'onViewClicked'");
    target.mTvSence = finder.castView(view, R.id.mTvSence, "field 'mTvSence'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mLlBg, "field 'mLlBg'");
    target.mLlBg = finder.castView(view, R.id.mLlBg, "field 'mLlBg'");
    // castView converts the found view to the field's declared type, so the layout must hold a
    // ColorPicker at this id.
    view = finder.findRequiredView(source, R.id.mColorPicker, "field 'mColorPicker'");
    target.mColorPicker = finder.castView(view, R.id.mColorPicker, "field 'mColorPicker'");
    view = finder.findRequiredView(source, R.id.mRlRGB, "field 'mRlRGB'");
    target.mRlRGB = finder.castView(view, R.id.mRlRGB, "field 'mRlRGB'");
    // The seek bar's listener is not attached here; the activity sets it itself in initEvents.
    view = finder.findRequiredView(source, R.id.mSbProgress, "field 'mSbProgress'");
    target.mSbProgress = finder.castView(view, R.id.mSbProgress, "field 'mSbProgress'");
    view = finder.findRequiredView(source, R.id.mIvRgbLight, "field 'mIvRgbLight'");
    target.mIvRgbLight = finder.castView(view, R.id.mIvRgbLight, "field 'mIvRgbLight'");
    view = finder.findRequiredView(source, R.id.mTvWhite, "field 'mTvWhite' and method 'onViewClicked'");
    target.mTvWhite = finder.castView(view, R.id.mTvWhite, "field 'mTvWhite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvRed, "field 'mTvRed' and method 'onViewClicked'");
    target.mTvRed = finder.castView(view, R.id.mTvRed, "field 'mTvRed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvYellow, "field 'mTvYellow' and method 'onViewClicked'");
    target.mTvYellow = finder.castView(view, R.id.mTvYellow, "field 'mTvYellow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvGreen, "field 'mTvGreen' and method 'onViewClicked'");
    target.mTvGreen = finder.castView(view, R.id.mTvGreen, "field 'mTvGreen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvGreengrass, "field 'mTvGreengrass' and method 'onViewClicked'");
    target.mTvGreengrass = finder.castView(view, R.id.mTvGreengrass, "field 'mTvGreengrass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvBlue, "field 'mTvBlue' and method 'onViewClicked'");
    target.mTvBlue = finder.castView(view, R.id.mTvBlue, "field 'mTvBlue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvVoilet, "field 'mTvVoilet' and method 'onViewClicked'");
    target.mTvVoilet = finder.castView(view, R.id.mTvVoilet, "field 'mTvVoilet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The music button has no field, only a click binding. unbind therefore has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.mTvMusic, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the 19 bound fields and removes no listeners. Any activity code that reads these fields
   * after unbind sees null, and a click still reaching onViewClicked would find them cleared.
   */
  @Override public void unbind(T target) {
    target.mTvBack = null;
    target.mTvRight = null;
    target.mTvTitle = null;
    target.mLlBg2 = null;
    target.mTvSetTime = null;
    target.mTvLightSwitch = null;
    target.mTvSence = null;
    target.mLlBg = null;
    target.mColorPicker = null;
    target.mRlRGB = null;
    target.mSbProgress = null;
    target.mIvRgbLight = null;
    target.mTvWhite = null;
    target.mTvRed = null;
    target.mTvYellow = null;
    target.mTvGreen = null;
    target.mTvGreengrass = null;
    target.mTvBlue = null;
    target.mTvVoilet = null;
  }
}
