/*
 * Connects the bread screen's layout views to BreadActivity's fields and sends clicks to its
 * single onViewClicked handler. bind looks up each view by id in the source and casts it into the
 * matching field. For the tab labels, the work and stop rows, the more button and the back button,
 * it also attaches a click listener that passes on the tapped view, so onViewClicked tells them
 * apart by id. unbind nulls every stored field so the activity no longer holds views after
 * teardown; it only has something to clear once bind has filled the fields.
 */
package com.bradavan.zhilide.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.zhilide.R;

public class BreadActivity$$ViewBinder<T extends BreadActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout that lacks one of these ids fails during binding rather
   * than leaving a null field. The quoted text only names the field or method in that failure
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mGridView, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.mGridView, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.mTvBread, "field 'mTvBread' and method 'onViewClicked'");
    target.mTvBread = finder.castView(view, R.id.mTvBread, "field 'mTvBread'");
    // The debouncing listener drops repeated taps that arrive before the previous click has been
    // handled, so a quick double tap gives one onViewClicked call and one device command.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mTvFood, "field 'mTvFood' and method 'onViewClicked'");
    target.mTvFood = finder.castView(view, R.id.mTvFood, "field 'mTvFood'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mTvFunction, "field 'mTvFunction' and method 'onViewClicked'");
    target.mTvFunction = finder.castView(view, R.id.mTvFunction, "field 'mTvFunction'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mTvWorkStatus, "field 'mTvWorkStatus'");
    target.mTvWorkStatus = finder.castView(view, R.id.mTvWorkStatus, "field 'mTvWorkStatus'");
    view = finder.findRequiredView(source, R.id.mTvWork, "field 'mTvWork'");
    target.mTvWork = finder.castView(view, R.id.mTvWork, "field 'mTvWork'");
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.mRlWork, "field 'mRlWork' and method 'onViewClicked'");
    target.mRlWork = finder.castView(view, R.id.mRlWork, "field 'mRlWork'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mRlStop, "field 'mRlStop' and method 'onViewClicked'");
    target.mRlStop = finder.castView(view, R.id.mRlStop, "field 'mRlStop'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = finder.castView(view, R.id.mTvRight, "field 'mTvRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mTvStop, "field 'mTvStop'");
    target.mTvStop = finder.castView(view, R.id.mTvStop, "field 'mTvStop'");
    // The back view is only wired to the click handler and has no field on the activity, which is
    // why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.mTvBack, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Clears the same eleven fields that bind assigned; the click listeners stay attached to the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.mGridView = null;
    target.mTvBread = null;
    target.mTvFood = null;
    target.mTvFunction = null;
    target.mTvWorkStatus = null;
    target.mTvWork = null;
    target.mTvTitle = null;
    target.mRlWork = null;
    target.mRlStop = null;
    target.mTvRight = null;
    target.mTvStop = null;
  }
}
