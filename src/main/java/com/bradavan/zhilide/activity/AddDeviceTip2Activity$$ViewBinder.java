/*
 * Connects AddDeviceTip2Activity's back button, title and picture views to its fields, and sends
 * back-button clicks to onViewClicked. unbind clears the same three fields.
 */
package com.bradavan.zhilide.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.zhilide.R;

public class AddDeviceTip2Activity$$ViewBinder<T extends com.bradavan.zhilide.activity.AddDeviceTip2Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description if the layout has no view with this id.
    // castView throws if the view does not fit the field's type, so layout and field types must
    // agree.
    view = finder.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = finder.castView(view, R.id.mTvBack, "field 'mTvBack'");
    // DebouncingOnClickListener drops repeat clicks that arrive before the first one is handled,
    // so a quick double tap on back reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.mIvPic, "field 'mIvPic'");
    target.mIvPic = finder.castView(view, R.id.mIvPic, "field 'mIvPic'");
  }

  @Override
  public void unbind(T target) {
    // After these are nulled, any later use of the views throws NullPointerException.
    target.mTvBack = null;
    target.mTvTitle = null;
    target.mIvPic = null;
  }
}
