/*
 * Binds the views of AddDeviceInputImeiActivity into its fields and routes clicks on the back text
 * and the bind button to onViewClicked. ButterKnife.bind in the activity's initView calls bind,
 * and ButterKnife.unbind in onDestroy calls unbind.
 */
package com.bradavan.zhilide.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.zhilide.R;

public class AddDeviceInputImeiActivity$$ViewBinder<T extends AddDeviceInputImeiActivity> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the inflated layout, so every id bound
    // here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = finder.castView(view, R.id.mTvBack, "field 'mTvBack'");
    // The debouncing listener suppresses a repeated click that follows at once, so a fast double
    // tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.mTvRight, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.mEtImei, "field 'mEtImei'");
    target.mEtImei = finder.castView(view, R.id.mEtImei, "field 'mEtImei'");
    view = finder.findRequiredView(source, R.id.mBtBind, "field 'mBtBind' and method 'onViewClicked'");
    target.mBtBind = finder.castView(view, R.id.mBtBind, "field 'mBtBind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears every bound field so the activity keeps no view references after onDestroy; any field
   * added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.mTvBack = null;
    target.mTvRight = null;
    target.mTvTitle = null;
    target.mEtImei = null;
    target.mBtBind = null;
  }
}
