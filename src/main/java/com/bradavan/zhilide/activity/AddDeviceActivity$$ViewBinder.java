/*
 * Binds AddDeviceActivity's seven view fields to their layout views. It routes clicks from five
 * views (back, clear text, show password, next and Wi-Fi settings) to the single
 * onViewClicked(View), which branches on the clicked view's id. Each view is looked up with
 * findRequiredView, so a missing id makes binding fail at once. unbind clears the fields but
 * leaves the listeners attached.
 */
package com.bradavan.zhilide.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.zhilide.R;

public class AddDeviceActivity$$ViewBinder<T extends AddDeviceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = finder.castView(view, R.id.mTvBack, "field 'mTvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0, the clicked view, lets onViewClicked tell the five sources apart by getId().
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.mTvWifiName, "field 'mTvWifiName'");
    target.mTvWifiName = finder.castView(view, R.id.mTvWifiName, "field 'mTvWifiName'");
    view = finder.findRequiredView(source, R.id.mIvDeleteText, "field 'mIvDeleteText' and method 'onViewClicked'");
    target.mIvDeleteText = finder.castView(view, R.id.mIvDeleteText, "field 'mIvDeleteText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mCbShowNum, "field 'mCbShowNum' and method 'onViewClicked'");
    target.mCbShowNum = finder.castView(view, R.id.mCbShowNum, "field 'mCbShowNum'");
    // The checkbox gets a click listener rather than a checked-change listener, so each click
    // toggles masking through the field's transformation, not its checked state.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mBtNext, "field 'mBtNext' and method 'onViewClicked'");
    target.mBtNext = finder.castView(view, R.id.mBtNext, "field 'mBtNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mEtPassword, "field 'mEtPassword'");
    target.mEtPassword = finder.castView(view, R.id.mEtPassword, "field 'mEtPassword'");
    // mTvSetWifi is looked up only to attach its listener; the activity has no field for it, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.mTvSetWifi, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTvBack = null;
    target.mTvTitle = null;
    target.mTvWifiName = null;
    target.mIvDeleteText = null;
    target.mCbShowNum = null;
    target.mBtNext = null;
    target.mEtPassword = null;
  }
}
