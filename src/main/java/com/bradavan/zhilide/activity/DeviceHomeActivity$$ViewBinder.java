/*
 * Binds the device home screen's views into DeviceHomeActivity fields and wires up their click
 * handling. bind looks up each view by id in source, casts it to the field's type and stores it on
 * target. For the eleven clickable views it also attaches a debouncing listener that forwards the
 * tapped view to target.onViewClicked, which switches on the view's id. unbind clears the same
 * fifteen fields, so any field access after unbind sees null.
 */
package com.bradavan.zhilide.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.zhilide.R;

/**
 * The generic bound lets this binder fill a DeviceHomeActivity or a subclass. The fields it writes
 * are package-private, so the binder must stay in the activity's package.
 */
public class DeviceHomeActivity$$ViewBinder<T extends DeviceHomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each lookup replaces it before that view's listener is
    // attached, so each listener lands on the view just found.
    View view;
    // findRequiredView fails when the id is absent from the inflated layout, and the quoted
    // description names the field and method in that failure. The same pattern repeats for every
    // view below.
    view = finder.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = finder.castView(view, R.id.mTvBack, "field 'mTvBack'");
    // ButterKnife's debouncing listener ignores taps that come before its posted reset runs,
    // including taps on other debounced views, so a quick double tap yields one onViewClicked
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same handler, and the view argument carries the id that
        // the handler switches on.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = finder.castView(view, R.id.mTvRight, "field 'mTvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title and the two status labels get no listener; only the activity writes to them.
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.mIvChaZuo, "field 'mIvChaZuo' and method 'onViewClicked'");
    target.mIvChaZuo = finder.castView(view, R.id.mIvChaZuo, "field 'mIvChaZuo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvChaZuoStatus, "field 'mTvChaZuoStatus'");
    target.mTvChaZuoStatus = finder.castView(view, R.id.mTvChaZuoStatus, "field 'mTvChaZuoStatus'");
    view = finder.findRequiredView(source, R.id.mIvChaZuo2, "field 'mIvChaZuo2' and method 'onViewClicked'");
    target.mIvChaZuo2 = finder.castView(view, R.id.mIvChaZuo2, "field 'mIvChaZuo2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvChaZuo2Status, "field 'mTvChaZuo2Status'");
    target.mTvChaZuo2Status = finder.castView(view, R.id.mTvChaZuo2Status, "field 'mTvChaZuo2Status'");
    view = finder.findRequiredView(source, R.id.mTvChaZuoName, "field 'mTvChaZuoName' and method 'onViewClicked'");
    target.mTvChaZuoName = finder.castView(view, R.id.mTvChaZuoName, "field 'mTvChaZuoName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvChaZuo2Name, "field 'mTvChaZuo2Name' and method 'onViewClicked'");
    target.mTvChaZuo2Name = finder.castView(view, R.id.mTvChaZuo2Name, "field 'mTvChaZuo2Name'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mLlBtn, "field 'mLlBtn'");
    // This view is stored without a cast because its field is declared as a plain View; the
    // activity only changes its visibility.
    target.mLlBtn = view;
    view = finder.findRequiredView(source, R.id.mTvSelfLock, "field 'mTvSelfLock' and method 'onViewClicked'");
    target.mTvSelfLock = finder.castView(view, R.id.mTvSelfLock, "field 'mTvSelfLock'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvNonLock, "field 'mTvNonLock' and method 'onViewClicked'");
    target.mTvNonLock = finder.castView(view, R.id.mTvNonLock, "field 'mTvNonLock'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvInterLock, "field 'mTvInterLock' and method 'onViewClicked'");
    target.mTvInterLock = finder.castView(view, R.id.mTvInterLock, "field 'mTvInterLock'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvDelayLock, "field 'mTvDelayLock' and method 'onViewClicked'");
    target.mTvDelayLock = finder.castView(view, R.id.mTvDelayLock, "field 'mTvDelayLock'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvTiming, "field 'mTvTiming' and method 'onViewClicked'");
    target.mTvTiming = finder.castView(view, R.id.mTvTiming, "field 'mTvTiming'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the view tree. Listeners set in bind
    // stay attached to the views themselves.
    target.mTvBack = null;
    target.mTvRight = null;
    target.mTvTitle = null;
    target.mIvChaZuo = null;
    target.mTvChaZuoStatus = null;
    target.mIvChaZuo2 = null;
    target.mTvChaZuo2Status = null;
    target.mTvChaZuoName = null;
    target.mTvChaZuo2Name = null;
    target.mLlBtn = null;
    target.mTvSelfLock = null;
    target.mTvNonLock = null;
    target.mTvInterLock = null;
    target.mTvDelayLock = null;
    target.mTvTiming = null;
  }
}
