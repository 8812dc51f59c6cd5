/*
 * Connects the timer-setting screen's layout to its activity. bind looks up each view by id inside
 * source, casts it to the type of the matching field and stores it on target, and gives six of
 * those views a click listener that forwards to target.onViewClicked. unbind clears the same
 * seventeen fields. bind therefore has to run before the activity touches any of them, and after
 * unbind they are null again.
 */
package com.bradavan.zhilide.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aigestudio.wheelpicker.WheelPicker;
import com.bradavan.zhilide.R;

public class SetTimeActivity$$ViewBinder<T extends SetTimeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The shared local view is reassigned for every id, so each listener attaches to the view looked
   * up just before it. If a view is missing from the layout or has another type, ButterKnife fails
   * with the quoted field description rather than leaving the field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = finder.castView(view, R.id.mTvBack, "field 'mTvBack'");
    // DebouncingOnClickListener drops a click that arrives before its shared enabled flag is reset
    // on the main thread. Two quick taps, even on two different views here, therefore yield a
    // single onViewClicked call.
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
    // The title and time label only receive fields, with no click listener; the activity sets its
    // own listeners on the pickers and check boxes.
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
    view = finder.findRequiredView(source, R.id.mTvTime, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.mTvTime, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.mWpHour, "field 'mWPHour'");
    target.mWPHour = finder.castView(view, R.id.mWpHour, "field 'mWPHour'");
    view = finder.findRequiredView(source, R.id.mWpMinute, "field 'mWPMinute'");
    target.mWPMinute = finder.castView(view, R.id.mWpMinute, "field 'mWPMinute'");
    view = finder.findRequiredView(source, R.id.mTvRepetion, "field 'mTvRepetion' and method 'onViewClicked'");
    target.mTvRepetion = finder.castView(view, R.id.mTvRepetion, "field 'mTvRepetion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvOnlyOnce, "field 'mTvOnlyOnce' and method 'onViewClicked'");
    target.mTvOnlyOnce = finder.castView(view, R.id.mTvOnlyOnce, "field 'mTvOnlyOnce'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
  }

  /**
   * Sets every field bound above back to null; the click listeners already attached to those views
   * are not removed here.
   */
  @Override public void unbind(T target) {
    target.mTvBack = null;
    target.mTvRight = null;
    target.mTvTitle = null;
    target.mTvOn = null;
    target.mTvOff = null;
    target.mTvTime = null;
    target.mWPHour = null;
    target.mWPMinute = null;
    target.mTvRepetion = null;
    target.mTvOnlyOnce = null;
    target.mCbSunday = null;
    target.mCbMonday = null;
    target.mCbTuesday = null;
    target.mCbWednesday = null;
    target.mCbThursday = null;
    target.mCbFriday = null;
    target.mCbSaturday = null;
  }
}
