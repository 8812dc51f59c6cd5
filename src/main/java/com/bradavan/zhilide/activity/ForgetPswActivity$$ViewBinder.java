/*
 * Binds the views of a ForgetPswActivity: bind looks up each required view by resource id through
 * the ButterKnife finder, casts it into the matching field of the target, and gives six of them
 * (back, get-code, reset, both clear icons and the country row) a debouncing click listener that
 * passes the clicked view to target.onViewClicked. unbind clears the same eleven fields, so the
 * fields are only usable between a bind and the matching unbind.
 */
package com.bradavan.zhilide.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.zhilide.R;

public class ForgetPswActivity$$ViewBinder<T extends ForgetPswActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One view local is reused for every lookup; findRequiredView raises an error quoting the given
   * description when the id is not found in source, and castView names the field when the view has
   * a different type, so a layout without one of these ids fails here rather than later with a
   * null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = (TextView) finder.castView(view, R.id.mTvBack, "field 'mTvBack'");
    // The debouncing listener ignores further clicks on any debounced view until the current click
    // has been handled on the main thread, so a fast double tap reaches onViewClicked once; every
    // listener forwards to the same method, which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.mEtPhone, "field 'mEtPhone'");
    target.mEtPhone = (EditText) finder.castView(view, R.id.mEtPhone, "field 'mEtPhone'");
    view = finder.findRequiredView(source, R.id.mEtCode, "field 'mEtCode'");
    target.mEtCode = (EditText) finder.castView(view, R.id.mEtCode, "field 'mEtCode'");
    view = finder.findRequiredView(source, R.id.mTvGetCode, "field 'mTvGetCode' and method 'onViewClicked'");
    target.mTvGetCode = (TextView) finder.castView(view, R.id.mTvGetCode, "field 'mTvGetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mEtPassword, "field 'mEtPassword'");
    target.mEtPassword = (EditText) finder.castView(view, R.id.mEtPassword, "field 'mEtPassword'");
    view = finder.findRequiredView(source, R.id.mBtResetPsw, "field 'mBtResetPsw' and method 'onViewClicked'");
    target.mBtResetPsw = (Button) finder.castView(view, R.id.mBtResetPsw, "field 'mBtResetPsw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mIvDeletePhone, "field 'mIvDeletePhone' and method 'onViewClicked'");
    target.mIvDeletePhone = (ImageView) finder.castView(view, R.id.mIvDeletePhone, "field 'mIvDeletePhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mIvDeletePsw, "field 'mIvDeletePsw' and method 'onViewClicked'");
    target.mIvDeletePsw = (ImageView) finder.castView(view, R.id.mIvDeletePsw, "field 'mIvDeletePsw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The country text is bound without a listener; taps on the country area are taken by the
    // surrounding row bound next.
    view = finder.findRequiredView(source, R.id.mTvCountry, "field 'mTvCountry'");
    target.mTvCountry = (TextView) finder.castView(view, R.id.mTvCountry, "field 'mTvCountry'");
    view = finder.findRequiredView(source, R.id.mRlCountry, "field 'mRlCountry' and method 'onViewClicked'");
    target.mRlCountry = (RelativeLayout) finder.castView(view, R.id.mRlCountry, "field 'mRlCountry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls every field that bind assigned, in the same order, so the activity keeps no view
   * references; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mTvBack = null;
    target.mTvTitle = null;
    target.mEtPhone = null;
    target.mEtCode = null;
    target.mTvGetCode = null;
    target.mEtPassword = null;
    target.mBtResetPsw = null;
    target.mIvDeletePhone = null;
    target.mIvDeletePsw = null;
    target.mTvCountry = null;
    target.mRlCountry = null;
  }
}
