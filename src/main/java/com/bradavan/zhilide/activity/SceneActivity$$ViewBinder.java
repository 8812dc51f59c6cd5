/*
 * Wires SceneActivity's back and edit texts, title, scene grid and add-scene text to the
 * activity's fields. Clicks on back, edit and add-scene go through debouncing listeners to
 * onViewClicked, which switches on the view id. unbind nulls all five fields.
 */
package com.bradavan.zhilide.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.zhilide.R;

public class SceneActivity$$ViewBinder<T extends SceneActivity> implements ButterKnife.ViewBinder<T> {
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
    // The right-hand text gets a listener here because SceneActivity uses it as its edit/complete
    // toggle.
    view = finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = finder.castView(view, R.id.mTvRight, "field 'mTvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    // The grid gets no click listener here. Taps on scenes reach the activity through the
    // OnDeleteListener it sets on SceneAdapter in initEvents.
    view = finder.findRequiredView(source, R.id.mGvSence, "field 'mGvSence'");
    target.mGvSence = finder.castView(view, R.id.mGvSence, "field 'mGvSence'");
    view = finder.findRequiredView(source, R.id.mTvAddSence, "field 'mTvAddSence' and method 'onViewClicked'");
    target.mTvAddSence = finder.castView(view, R.id.mTvAddSence, "field 'mTvAddSence'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTvBack = null;
    target.mTvRight = null;
    target.mTvTitle = null;
    target.mGvSence = null;
    target.mTvAddSence = null;
  }
}
