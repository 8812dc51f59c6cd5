/*
 * Binds the views of SetTimeBreadActivity's layout to that activity's fields and attaches its
 * click handlers, using ButterKnife's Finder to look each view up by id in the given source. bind
 * must run before the activity reads any of these fields. unbind clears the same fields
 * afterwards. Only the back and save views get click listeners, and both route to the single
 * onViewClicked method, which tells them apart by view id.
 */
package com.bradavan.zhilide.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.zhilide.R;

public class SetTimeBreadActivity$$ViewBinder<T extends com.bradavan.zhilide.activity.SetTimeBreadActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a view missing from the layout makes binding fail at
   * once; the quoted string names the field or method that needed it. castView then casts the view
   * to the target field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // mTvBack is both stored in a field and wired as a click source, so a single lookup covers
    // both uses.
    view = finder.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = finder.castView(view, R.id.mTvBack, "field 'mTvBack'");
    // A debouncing listener drops a click that arrives before the previous click has been
    // re-enabled on the main thread, so a double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.mTvRight, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.mRgBreadStatus, "field 'mRgBreadStatus'");
    target.mRgBreadStatus = finder.castView(view, R.id.mRgBreadStatus, "field 'mRgBreadStatus'");
    view = finder.findRequiredView(source, R.id.mWpHour, "field 'mWPHour'");
    target.mWPHour = finder.castView(view, R.id.mWpHour, "field 'mWPHour'");
    view = finder.findRequiredView(source, R.id.mWpMinute, "field 'mWPMinute'");
    target.mWPMinute = finder.castView(view, R.id.mWpMinute, "field 'mWPMinute'");
    view = finder.findRequiredView(source, R.id.mCbSunday, "field 'mCbSunday'");
    target.mCbSunday = finder.castView(view, R.id.mCbSunday, "field 'mCbSunday'");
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
    view = finder.findRequiredView(source, R.id.mRgStart, "field 'mRgStart'");
    target.mRgStart = finder.castView(view, R.id.mRgStart, "field 'mRgStart'");
    view = finder.findRequiredView(source, R.id.mRgStop, "field 'mRgStop'");
    target.mRgStop = finder.castView(view, R.id.mRgStop, "field 'mRgStop'");
    view = finder.findRequiredView(source, R.id.mRgPause, "field 'mRgPause'");
    target.mRgPause = finder.castView(view, R.id.mRgPause, "field 'mRgPause'");
    // The save view is looked up only to attach its listener; there is no field for it, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.mTvSave, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls every field that bind assigned so the activity stops holding its views; the listeners
   * set on the views are left in place.
   */
  @Override public void unbind(T target) {
    target.mTvBack = null;
    target.mTvRight = null;
    target.mTvTitle = null;
    target.mRgBreadStatus = null;
    target.mWPHour = null;
    target.mWPMinute = null;
    target.mCbSunday = null;
    target.mCbMonday = null;
    target.mCbTuesday = null;
    target.mCbWednesday = null;
    target.mCbThursday = null;
    target.mCbFriday = null;
    target.mCbSaturday = null;
    target.mRgStart = null;
    target.mRgStop = null;
    target.mRgPause = null;
  }
}
