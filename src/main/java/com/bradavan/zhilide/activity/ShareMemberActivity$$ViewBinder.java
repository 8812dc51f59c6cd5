/*
 * Connects ShareMemberActivity's back view, title, phone field and share button to its fields
 * through ButterKnife. Clicks on back and on share both go to onViewClicked, and unbind nulls the
 * four fields.
 */
package com.bradavan.zhilide.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.zhilide.R;

public class ShareMemberActivity$$ViewBinder<T extends com.bradavan.zhilide.activity.ShareMemberActivity> implements ButterKnife.ViewBinder<T> {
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
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.mEtPhone, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.mEtPhone, "field 'mEtPhone'");
    // The share button is both a field, so its enabled state can be set, and a click target.
    view = finder.findRequiredView(source, R.id.mBtShare, "field 'mBtShare' and method 'onViewClicked'");
    target.mBtShare = finder.castView(view, R.id.mBtShare, "field 'mBtShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing these references after unbinding keeps the target from holding views of a destroyed
    // screen.
    target.mTvBack = null;
    target.mTvTitle = null;
    target.mEtPhone = null;
    target.mBtShare = null;
  }
}
