/*
 * Wires the timer-list screen's views into the activity. bind looks up five required views by id,
 * casts each into its field, and gives the back and right views a debounced click listener that
 * calls onViewClicked. unbind nulls the same five fields.
 */
package com.bradavan.zhilide.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.zhilide.R;

public class TimerListXiangxunActivity$$ViewBinder<T extends TimerListXiangxunActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView throws instead of returning null when the id is missing from the
		// layout, and the description string names the field and method in that error.
		view = finder.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
		target.mTvBack = finder.castView(view, R.id.mTvBack, "field 'mTvBack'");
		// DebouncingOnClickListener ignores repeat clicks that come in quick succession, so a fast
		// double tap reaches onViewClicked once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
		target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
		view = finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight' and method 'onViewClicked'");
		target.mTvRight = finder.castView(view, R.id.mTvRight, "field 'mTvRight'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.mRvTimer, "field 'mRvTimer'");
		target.mRvTimer = finder.castView(view, R.id.mRvTimer, "field 'mRvTimer'");
		view = finder.findRequiredView(source, R.id.mTvNoTime, "field 'mTvNoTime'");
		target.mTvNoTime = finder.castView(view, R.id.mTvNoTime, "field 'mTvNoTime'");
	}

	@Override
	public void unbind(T target) {
		// The activity reaches this through ButterKnife.unbind in onDestroy. After that, any use
		// of these fields sees null.
		target.mTvBack = null;
		target.mTvTitle = null;
		target.mTvRight = null;
		target.mRvTimer = null;
		target.mTvNoTime = null;
	}
}
