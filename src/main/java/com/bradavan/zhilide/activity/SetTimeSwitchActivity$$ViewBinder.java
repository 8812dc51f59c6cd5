/*
 * Connects SetTimeSwitchActivity's fourteen layout views to its fields. Back, save, on and off
 * have their clicks routed to onViewClicked. The title, the two wheel pickers and the seven day
 * check boxes are bound as fields only. unbind nulls all fourteen, after which none may be read.
 */
package com.bradavan.zhilide.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.zhilide.R;

public class SetTimeSwitchActivity$$ViewBinder<T extends SetTimeSwitchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws with its description if the id is missing, so the layout must contain
    // every id listed here.
    view = finder.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = finder.castView(view, R.id.mTvBack, "field 'mTvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The right-hand title view acts as the save button, so its clicks go to the same handler.
    view = finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = finder.castView(view, R.id.mTvRight, "field 'mTvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.mTvOn, "field 'mTvOn' and method 'onViewClicked'");
    target.mTvOn = finder.castView(view, R.id.mTvOn, "field 'mTvOn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvOff, "field 'mTvOff' and method 'onViewClicked'");
    target.mTvOff = finder.castView(view, R.id.mTvOff, "field 'mTvOff'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id mWpHour fills the field mWPHour. The message names the field, so a missing-view error
    // points at mWPHour.
    view = finder.findRequiredView(source, R.id.mWpHour, "field 'mWPHour'");
    target.mWPHour = finder.castView(view, R.id.mWpHour, "field 'mWPHour'");
    view = finder.findRequiredView(source, R.id.mWpMinute, "field 'mWPMinute'");
    target.mWPMinute = finder.castView(view, R.id.mWpMinute, "field 'mWPMinute'");
    // The day boxes are bound Monday to Sunday. The activity lists them in the same order in its
    // days array, and that order fixes their bit positions.
    view = finder.findRequiredView(source, R.id.mCbMonday, "field 'mCbMonday'");
    target.mCbMonday = finder.castView(view, R.id.mCbMonday, "field 'mCbMonday'");
    view = finder.findRequiredView(source, R.id.mCbTuesday, "field 'mCbTuesday'");
    target.mCbTuesday = finder.castView(view, R.id.mCbTuesday, "field 'mCbTuesday'");
    view = finder.findRequiredView(source, R.id.mCbWednesday, "field 'mCbWednesday'");
    target.mCbWednesday = finder.castView(view, R.id.mCbWednesday, "field 'mCbWednesday'");
    view = finder.findRequiredView(source, R.id.mCbThursday, "field 'mCbThursday'");
    target.mCbThursday = finder.castView(view, R.id.mCbThursday, "field 'mCbThursday'");
    view = finder.findRequiredView(source, R.id.mCbFriday, "field 'mCbFriday'");
    target.mCbFriday = finder.castView(view, R.id.mCbFriday, "field 'mCbFriday'");
    view = finder.findRequiredView(source, R.id.mCbSaturday, "field 'mCbSaturday'");
    target.mCbSaturday = finder.castView(view, R.id.mCbSaturday, "field 'mCbSaturday'");
    view = finder.findRequiredView(source, R.id.mCbSunday, "field 'mCbSunday'");
    target.mCbSunday = finder.castView(view, R.id.mCbSunday, "field 'mCbSunday'");
  }

  /**
   * Clears every bound field, wheel pickers and day boxes included; called through
   * ButterKnife.unbind in onDestroy.
   */
  @Override public void unbind(T target) {
    target.mTvBack = null;
    target.mTvRight = null;
    target.mTvTitle = null;
    target.mTvOn = null;
    target.mTvOff = null;
    target.mWPHour = null;
    target.mWPMinute = null;
    target.mCbMonday = null;
    target.mCbTuesday = null;
    target.mCbWednesday = null;
    target.mCbThursday = null;
    target.mCbFriday = null;
    target.mCbSaturday = null;
    target.mCbSunday = null;
  }
}
