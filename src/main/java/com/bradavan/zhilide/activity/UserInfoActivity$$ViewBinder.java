/*
 * Connects UserInfoActivity's eight layout views to its fields. Back, the name row, change
 * password and log out have their clicks sent to onViewClicked, while the title, photo, name and
 * account are fields only. unbind nulls all eight.
 */
package com.bradavan.zhilide.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.zhilide.R;

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw with this description, so every view below must
    // exist in the layout.
    view = finder.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = finder.castView(view, R.id.mTvBack, "field 'mTvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    // castView casts to the field's declared type, so the mCiPhoto view must be a CircularImage.
    view = finder.findRequiredView(source, R.id.mCiPhoto, "field 'mCiPhoto'");
    target.mCiPhoto = finder.castView(view, R.id.mCiPhoto, "field 'mCiPhoto'");
    view = finder.findRequiredView(source, R.id.mTvName, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.mTvName, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.mTvAccount, "field 'mTvAccount'");
    target.mTvAccount = finder.castView(view, R.id.mTvAccount, "field 'mTvAccount'");
    // The whole name row is clickable, not just the name text.
    view = finder.findRequiredView(source, R.id.mRlName, "field 'mRlName' and method 'onViewClicked'");
    target.mRlName = finder.castView(view, R.id.mRlName, "field 'mRlName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvChangePsw, "field 'mTvChangePsw' and method 'onViewClicked'");
    target.mTvChangePsw = finder.castView(view, R.id.mTvChangePsw, "field 'mTvChangePsw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The logout button shares the same handler, which picks the action by view id.
    view = finder.findRequiredView(source, R.id.mBtLogout, "field 'mBtLogout' and method 'onViewClicked'");
    target.mBtLogout = finder.castView(view, R.id.mBtLogout, "field 'mBtLogout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the same eight fields bind set; reached through ButterKnife.unbind in onDestroy.
   */
  @Override public void unbind(T target) {
    target.mTvBack = null;
    target.mTvTitle = null;
    target.mCiPhoto = null;
    target.mTvName = null;
    target.mTvAccount = null;
    target.mRlName = null;
    target.mTvChangePsw = null;
    target.mBtLogout = null;
  }
}
