/*
 * Wires SwitchActivity's view fields to its layout and routes taps on four of them to its
 * onViewClicked. bind looks each id up in source through the finder and casts the view into the
 * matching field. For every view named in the activity's @OnClick list, it also installs a
 * listener that forwards the tapped view. unbind drops the six field references again, and bind
 * has to run before the activity reads any of these fields.
 */
package com.bradavan.zhilide.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.zhilide.R;

public class SwitchActivity$$ViewBinder<T extends com.bradavan.zhilide.activity.SwitchActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
		target.mTvBack = finder.castView(view, R.id.mTvBack, "field 'mTvBack'");
		// DebouncingOnClickListener lets the first click through and drops clicks that arrive
		// before the main thread resets it, so a quick double tap calls onViewClicked once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight' and method 'onViewClicked'");
		target.mTvRight = finder.castView(view, R.id.mTvRight, "field 'mTvRight'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// mTvTitle is only bound and gets no listener, because the activity's @OnClick list leaves
		// it out.
		view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
		target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
		view = finder.findRequiredView(source, R.id.mIvSwitchStatus, "field 'mIvSwitchStatus' and method 'onViewClicked'");
		target.mIvSwitchStatus = finder.castView(view, R.id.mIvSwitchStatus, "field 'mIvSwitchStatus'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.mTvSwitchStatus, "field 'mTvSwitchStatus'");
		target.mTvSwitchStatus = finder.castView(view, R.id.mTvSwitchStatus, "field 'mTvSwitchStatus'");
		view = finder.findRequiredView(source, R.id.mTvTime, "field 'mTvTime' and method 'onViewClicked'");
		target.mTvTime = finder.castView(view, R.id.mTvTime, "field 'mTvTime'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	/**
	 * Only the field references are cleared; the listeners set in bind stay on the views.
	 */
	@Override public void unbind(T target) {
		target.mTvBack = null;
		target.mTvRight = null;
		target.mTvTitle = null;
		target.mIvSwitchStatus = null;
		target.mTvSwitchStatus = null;
		target.mTvTime = null;
	}
}
