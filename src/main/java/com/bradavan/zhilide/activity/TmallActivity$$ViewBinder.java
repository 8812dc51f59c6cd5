/*
 * Binds TmallActivity's back label, title and image to its fields through ButterKnife and sends
 * back clicks to the no-argument onViewClicked; unbind nulls all three fields.
 */
package com.bradavan.zhilide.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.zhilide.R;

public class TmallActivity$$ViewBinder<T extends TmallActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = finder.castView(view, R.id.mTvBack, "field 'mTvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The target method takes no view, so the clicked view passed to doClick is dropped.
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    // The image only needs a field; it has no click handling.
    view = finder.findRequiredView(source, R.id.mIvTmall, "field 'mIvTmall'");
    target.mIvTmall = finder.castView(view, R.id.mIvTmall, "field 'mIvTmall'");
  }

  @Override public void unbind(T target) {
    target.mTvBack = null;
    target.mTvTitle = null;
    target.mIvTmall = null;
  }
}
