/*
 * Connects ShareActivity's views to its fields and click handler through ButterKnife's Finder.
 * bind looks up each required view, casts it into the matching field and sends clicks on back and
 * add-member to onViewClicked; unbind clears the fields again.
 */
package com.bradavan.zhilide.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.zhilide.R;

public class ShareActivity$$ViewBinder<T extends com.bradavan.zhilide.activity.ShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field or method that needed the view, so a missing id fails
    // with a message saying which one.
    view = finder.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = finder.castView(view, R.id.mTvBack, "field 'mTvBack'");
    // DebouncingOnClickListener drops repeat clicks that arrive before the first has been handled,
    // so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.mTvRight, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.mTvManager, "field 'mTvManager'");
    target.mTvManager = finder.castView(view, R.id.mTvManager, "field 'mTvManager'");
    view = finder.findRequiredView(source, R.id.mRvShare, "field 'mRvShare'");
    target.mRvShare = finder.castView(view, R.id.mRvShare, "field 'mRvShare'");
    // This view only gets a click listener and no field, which is why unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.mTvAddMember, "method 'onViewClicked'");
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
    target.mTvManager = null;
    target.mRvShare = null;
  }
}
