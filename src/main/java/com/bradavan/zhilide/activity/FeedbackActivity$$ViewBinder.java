/*
 * Binds FeedbackActivity's header, its two input fields and the submit button from the layout into
 * the activity's fields. Clicks on back and submit are routed to onViewClicked through
 * ButterKnife's debouncing listener. unbind nulls each of the six fields that bind assigned.
 */
package com.bradavan.zhilide.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.zhilide.R;

public class FeedbackActivity$$ViewBinder<T extends com.bradavan.zhilide.activity.FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the click method, so a missing view is reported
    // against both.
    view = finder.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = finder.castView(view, R.id.mTvBack, "field 'mTvBack'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mTvRight is bound but gets no listener, so taps on it do nothing here.
    view = finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.mTvRight, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.mEtContent, "field 'mEtContent'");
    target.mEtContent = finder.castView(view, R.id.mEtContent, "field 'mEtContent'");
    view = finder.findRequiredView(source, R.id.mEtPhone, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.mEtPhone, "field 'mEtPhone'");
    // Submit shares the single handler with back, and the handler tells the two apart by view id.
    view = finder.findRequiredView(source, R.id.mBtCommit, "field 'mBtCommit' and method 'onViewClicked'");
    target.mBtCommit = finder.castView(view, R.id.mBtCommit, "field 'mBtCommit'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Listeners set in bind remain on the views; only the activity's references are cleared.
   */
  @Override
  public void unbind(T target) {
    target.mTvBack = null;
    target.mTvRight = null;
    target.mTvTitle = null;
    target.mEtContent = null;
    target.mEtPhone = null;
    target.mBtCommit = null;
  }
}
