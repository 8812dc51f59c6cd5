/*
 * Wires TargetWeightActivity's five view fields to its layout and sends taps on mTvBack and
 * mBtLogin to onViewClicked. Each view is looked up by id in source and cast to its field's type,
 * so mWpWeight must be a WheelPicker in the layout. unbind clears the same five fields.
 */
package com.bradavan.zhilide.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.zhilide.R;

public class TargetWeightActivity$$ViewBinder<T extends com.bradavan.zhilide.activity.TargetWeightActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
		target.mTvBack = finder.castView(view, R.id.mTvBack, "field 'mTvBack'");
		// The debouncing listener drops taps that follow the first before the main thread resets
		// it, so a double tap on back finishes the screen once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
		target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
		view = finder.findRequiredView(source, R.id.mTvTarget, "field 'mTvTarget'");
		target.mTvTarget = finder.castView(view, R.id.mTvTarget, "field 'mTvTarget'");
		// mWpWeight gets no listener here; the activity adds its selection listener itself in
		// initEvents.
		view = finder.findRequiredView(source, R.id.mWpWeight, "field 'mWpWeight'");
		target.mWpWeight = finder.castView(view, R.id.mWpWeight, "field 'mWpWeight'");
		view = finder.findRequiredView(source, R.id.mBtLogin, "field 'mBtLogin' and method 'onViewClicked'");
		target.mBtLogin = finder.castView(view, R.id.mBtLogin, "field 'mBtLogin'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override public void unbind(T target) {
		target.mTvBack = null;
		target.mTvTitle = null;
		target.mTvTarget = null;
		target.mWpWeight = null;
		target.mBtLogin = null;
	}
}
