/*
 * Attaches the share-time screen's views to a ShareTimeActivity and detaches them again. bind
 * looks up each view by resource id in the source, casts it into the matching field, and gives the
 * back label, save button, both repeat icons and all four time labels a click listener. Every one
 * of those listeners calls the target's single onViewClicked handler. unbind sets to null the same
 * seventeen fields bind filled. bind must run before the activity reads any of these fields.
 */
package com.bradavan.zhilide.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.zhilide.R;

/**
 * The type bound lets this binder fill the fields of ShareTimeActivity or any subclass of it.
 */
public class ShareTimeActivity$$ViewBinder<T extends ShareTimeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the description string if the id is not in
    // the layout. A layout without one of these views therefore fails here, at bind time, rather
    // than later through a null field.
    view = finder.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = finder.castView(view, R.id.mTvBack, "field 'mTvBack'");
    // The debouncing listener ignores a click that comes right after one it has just handled, so a
    // quick double tap cannot run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so that onViewClicked can tell the eight sources apart by
        // their id.
        target.onViewClicked(p0);
      }
    });
    // The title and the day field get no listener, so only their fields are set.
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.mEtDay, "field 'mEtDay'");
    target.mEtDay = finder.castView(view, R.id.mEtDay, "field 'mEtDay'");
    view = finder.findRequiredView(source, R.id.mBtSave, "field 'mBtSave' and method 'onViewClicked'");
    target.mBtSave = finder.castView(view, R.id.mBtSave, "field 'mBtSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mIvTimeOne, "field 'mIvTimeOne' and method 'onViewClicked'");
    target.mIvTimeOne = finder.castView(view, R.id.mIvTimeOne, "field 'mIvTimeOne'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvStartTimeOne, "field 'mTvStartTimeOne' and method 'onViewClicked'");
    target.mTvStartTimeOne = finder.castView(view, R.id.mTvStartTimeOne, "field 'mTvStartTimeOne'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvEndTimeOne, "field 'mTvEndTimeOne' and method 'onViewClicked'");
    target.mTvEndTimeOne = finder.castView(view, R.id.mTvEndTimeOne, "field 'mTvEndTimeOne'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mIvTimeTwo, "field 'mIvTimeTwo' and method 'onViewClicked'");
    target.mIvTimeTwo = finder.castView(view, R.id.mIvTimeTwo, "field 'mIvTimeTwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvStartTimeTwo, "field 'mTvStartTimeTwo' and method 'onViewClicked'");
    target.mTvStartTimeTwo = finder.castView(view, R.id.mTvStartTimeTwo, "field 'mTvStartTimeTwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvEndTimeTwo, "field 'mTvEndTimeTwo' and method 'onViewClicked'");
    target.mTvEndTimeTwo = finder.castView(view, R.id.mTvEndTimeTwo, "field 'mTvEndTimeTwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The weekday boxes have no listener. Their checked state matters only when the activity reads
    // it to build or show the day list.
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

  @Override
  public void unbind(T target) {
    // After this, the activity no longer holds the views, and any later use of these fields throws
    // NullPointerException.
    target.mTvBack = null;
    target.mTvTitle = null;
    target.mEtDay = null;
    target.mBtSave = null;
    target.mIvTimeOne = null;
    target.mTvStartTimeOne = null;
    target.mTvEndTimeOne = null;
    target.mIvTimeTwo = null;
    target.mTvStartTimeTwo = null;
    target.mTvEndTimeTwo = null;
    target.mCbSunday = null;
    target.mCbMonday = null;
    target.mCbTuesday = null;
    target.mCbWednesday = null;
    target.mCbThursday = null;
    target.mCbFriday = null;
    target.mCbSaturday = null;
  }
}
