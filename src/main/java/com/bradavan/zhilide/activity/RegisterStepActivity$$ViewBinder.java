/*
 * Binds the views of RegisterStepActivity's layout onto its annotated fields and routes clicks to
 * one handler. bind looks up each id in source through finder and casts it into the matching
 * field. For the back, country row, delete-phone and next views it also installs a debouncing
 * listener that passes the clicked view to target.onViewClicked, which then switches on the view
 * id. unbind nulls every field bound here so the activity no longer holds the views.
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

public class RegisterStepActivity$$ViewBinder<T extends RegisterStepActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout, so
    // a layout lacking any of these ids stops binding here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = finder.castView(view, R.id.mTvBack, "field 'mTvBack'");
    // DebouncingOnClickListener drops clicks that arrive while a previous click is still pending,
    // so a rapid double tap on back or next yields one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.mTvCountryNumber, "field 'mTvCountryNumber'");
    target.mTvCountryNumber = finder.castView(view, R.id.mTvCountryNumber, "field 'mTvCountryNumber'");
    view = finder.findRequiredView(source, R.id.mTvCountry, "field 'mTvCountry'");
    target.mTvCountry = finder.castView(view, R.id.mTvCountry, "field 'mTvCountry'");
    view = finder.findRequiredView(source, R.id.mRlCountry, "field 'mRlCountry' and method 'onViewClicked'");
    target.mRlCountry = finder.castView(view, R.id.mRlCountry, "field 'mRlCountry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mEtPhone, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.mEtPhone, "field 'mEtPhone'");
    view = finder.findRequiredView(source, R.id.mIvDeletePhone, "field 'mIvDeletePhone' and method 'onViewClicked'");
    target.mIvDeletePhone = finder.castView(view, R.id.mIvDeletePhone, "field 'mIvDeletePhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mRlPhone, "field 'mRlPhone'");
    target.mRlPhone = finder.castView(view, R.id.mRlPhone, "field 'mRlPhone'");
    view = finder.findRequiredView(source, R.id.mBtNext, "field 'mBtNext' and method 'onViewClicked'");
    target.mBtNext = finder.castView(view, R.id.mBtNext, "field 'mBtNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay attached to the views.
    target.mTvBack = null;
    target.mTvTitle = null;
    target.mTvCountryNumber = null;
    target.mTvCountry = null;
    target.mRlCountry = null;
    target.mEtPhone = null;
    target.mIvDeletePhone = null;
    target.mRlPhone = null;
    target.mBtNext = null;
  }
}
