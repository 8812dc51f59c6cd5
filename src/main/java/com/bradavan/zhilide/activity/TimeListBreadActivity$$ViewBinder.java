/*
 * Wires TimeListBreadActivity's five view fields to its layout and sends taps on mTvBack and
 * mTvRight to onViewClicked. Each id is looked up in source and cast to its field's type, while
 * mRvTimer and mTvNoTime are only bound. unbind clears all five fields, and the activity calls it
 * from onDestroy.
 */
package com.bradavan.zhilide.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.zhilide.R;

public class TimeListBreadActivity$$ViewBinder<T extends com.bradavan.zhilide.activity.TimeListBreadActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
		target.mTvBack = finder.castView(view, R.id.mTvBack, "field 'mTvBack'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
		target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
		view = finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight' and method 'onViewClicked'");
		target.mTvRight = finder.castView(view, R.id.mTvRight, "field 'mTvRight'");
		// mTvRight shares onViewClicked with mTvBack; the activity tells them apart by view id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.mRvTimer, "field 'mRvTimer'");
		target.mRvTimer = finder.castView(view, R.id.mRvTimer, "field 'mRvTimer'");
		view = finder.findRequiredView(source, R.id.mTvNoTime, "field 'mTvNoTime'");
		target.mTvNoTime = finder.castView(view, R.id.mTvNoTime, "field 'mTvNoTime'");
	}

	/**
	 * After this, the activity's isDestory check is what keeps late device replies away from the
	 * now-null views.
	 */
	@Override public void unbind(T target) {
		target.mTvBack = null;
		target.mTvTitle = null;
		target.mTvRight = null;
		target.mRvTimer = null;
		target.mTvNoTime = null;
	}
}
