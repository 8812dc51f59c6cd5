/*
 * Binds RenameActivity's layout views to its fields and sends clicks on back, the delete-name icon
 * and save to target.onViewClicked, which switches on the view id. Each view is found in source by
 * id through finder and cast to the field's type, and unbind later nulls all six fields.
 */
package com.bradavan.zhilide.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.zhilide.R;

public class RenameActivity$$ViewBinder<T extends RenameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = finder.castView(view, R.id.mTvBack, "field 'mTvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mTvRight, mTvTitle and mEtDeviceName are bound as fields only, so clicks on them reach no
    // handler from here.
    view = finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.mTvRight, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.mEtDeviceName, "field 'mEtDeviceName'");
    target.mEtDeviceName = finder.castView(view, R.id.mEtDeviceName, "field 'mEtDeviceName'");
    view = finder.findRequiredView(source, R.id.mIvDeleteName, "field 'mIvDeleteName' and method 'onViewClicked'");
    target.mIvDeleteName = finder.castView(view, R.id.mIvDeleteName, "field 'mIvDeleteName'");
    // The debouncing listener keeps a rapid double tap on delete or save from calling
    // onViewClicked twice, so one gesture does not send two rename requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mBtSave, "field 'mBtSave' and method 'onViewClicked'");
    target.mBtSave = finder.castView(view, R.id.mBtSave, "field 'mBtSave'");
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
    target.mTvRight = null;
    target.mTvTitle = null;
    target.mEtDeviceName = null;
    target.mIvDeleteName = null;
    target.mBtSave = null;
  }
}
