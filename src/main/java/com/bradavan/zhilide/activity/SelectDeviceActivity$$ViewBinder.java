package com.bradavan.zhilide.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.zhilide.R;

/**
 * ButterKnife.bind finds this class by the activity's name plus "$$ViewBinder", and the fields are
 * assigned directly, so they cannot be private.
 */
public class SelectDeviceActivity$$ViewBinder<T extends SelectDeviceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = finder.castView(view, R.id.mTvBack, "field 'mTvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.mTvRight, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    // Back and both rows reach onViewClicked through debouncing listeners, which drop clicks until
    // a posted re-enable has run, so a double tap starts AddDeviceQrCodeActivity once.
    view = finder.findRequiredView(source, R.id.mRlOneLu, "field 'mRlOneLu' and method 'onViewClicked'");
    target.mRlOneLu = finder.castView(view, R.id.mRlOneLu, "field 'mRlOneLu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mRlTwoLu, "field 'mRlTwoLu' and method 'onViewClicked'");
    target.mRlTwoLu = finder.castView(view, R.id.mRlTwoLu, "field 'mRlTwoLu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay attached.
   */
  @Override public void unbind(T target) {
    target.mTvBack = null;
    target.mTvRight = null;
    target.mTvTitle = null;
    target.mRlOneLu = null;
    target.mRlTwoLu = null;
  }
}
