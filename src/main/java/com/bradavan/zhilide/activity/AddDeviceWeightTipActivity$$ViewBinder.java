/*
 * Connects the weight-tip layout to its activity: bind looks up five required views by id in
 * source, casts each into the matching field of target, and gives three of them a click listener
 * that forwards the clicked view to target.onViewClicked. unbind clears the same five fields, so
 * the activity must not touch them afterwards.
 */
package com.bradavan.zhilide.activity;

import android.view.View;
import android.widget.AdapterViewFlipper;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.zhilide.R;

public class AddDeviceWeightTipActivity$$ViewBinder<T extends com.bradavan.zhilide.activity.AddDeviceWeightTipActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing.
    // DebouncingOnClickListener drops taps that arrive before it re-enables itself after a click.
    view = finder.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = finder.castView(view, R.id.mTvBack, "field 'mTvBack'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
      	@Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.mRlAddDevice, "field 'mRlAddDevice' and method 'onViewClicked'");
    target.mRlAddDevice = finder.castView(view, R.id.mRlAddDevice, "field 'mRlAddDevice'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
      	@Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.mTvOnlineTip, "field 'mTvOnlineTip' and method 'onViewClicked'");
    target.mTvOnlineTip = finder.castView(view, R.id.mTvOnlineTip, "field 'mTvOnlineTip'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
      	@Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    // mAvShan gets no listener here; the activity drives it through an adapter.
    view = finder.findRequiredView(source, R.id.mAvShan, "field 'mAvShan'");
    target.mAvShan = finder.castView(view, R.id.mAvShan, "field 'mAvShan'");
  }

  @Override
  public void unbind(T target) {
    // Only the activity's references are dropped; the click listeners set in bind stay on the
    // views.
    target.mTvBack = null;
    target.mTvTitle = null;
    target.mRlAddDevice = null;
    target.mTvOnlineTip = null;
    target.mAvShan = null;
  }
}
