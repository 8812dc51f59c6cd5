/*
 * Binds MultTimerListActivity's views for ButterKnife. bind finds the five views by id in source,
 * casts each into its field on target, and routes clicks on the back and right texts to
 * target.onViewClicked. unbind sets the same five fields to null.
 */
package com.bradavan.zhilide.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.zhilide.R;

public class MultTimerListActivity$$ViewBinder<T extends MultTimerListActivity> implements ButterKnife.ViewBinder<T> {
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
        // mTvRight gets a listener too, so any click on it reaches onViewClicked just like one on
        // the back text.
        view = finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight' and method 'onViewClicked'");
        target.mTvRight = finder.castView(view, R.id.mTvRight, "field 'mTvRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // mRvTimer and mTvNoTime are bound as fields only, with no listener.
        view = finder.findRequiredView(source, R.id.mRvTimer, "field 'mRvTimer'");
        target.mRvTimer = finder.castView(view, R.id.mRvTimer, "field 'mRvTimer'");
        view = finder.findRequiredView(source, R.id.mTvNoTime, "field 'mTvNoTime'");
        target.mTvNoTime = finder.castView(view, R.id.mTvNoTime, "field 'mTvNoTime'");
    }

    @Override
    public void unbind(T target) {
        // After unbind the activity's view fields are null, so code that runs later on that
        // activity sees null views.
        target.mTvBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mRvTimer = null;
        target.mTvNoTime = null;
    }
}
