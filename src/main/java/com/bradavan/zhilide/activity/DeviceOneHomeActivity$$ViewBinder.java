/*
 * Binds the activity's views by resource id and routes their clicks: bind looks up each of the ten
 * views in source, stores it into the matching field of the target, and for seven of them (back,
 * right, socket image, socket name, self-lock, non-lock, timing) attaches a listener that forwards
 * the clicked view to target.onViewClicked. unbind clears the same ten fields so the target stops
 * holding the views.
 */
package com.bradavan.zhilide.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.zhilide.R;

/**
 * Type parameter lets the binder fill any subclass of DeviceOneHomeActivity, since it only touches
 * fields and the click method that the base type declares.
 */
public class DeviceOneHomeActivity$$ViewBinder<T extends DeviceOneHomeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an exception naming this description string if the layout
        // lacks the id, so a renamed or removed view surfaces at bind time rather than as a later
        // null field.
        view = (View) finder.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
        target.mTvBack = finder.castView(view, R.id.mTvBack, "field 'mTvBack'");
        // ButterKnife's debouncing listener drops a second click that arrives before the first has
        // been handled, so rapid taps on the back or switch controls reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener passes the clicked view, and onViewClicked tells the controls
                // apart by view id, so a new clickable view must also get a case there.
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight' and method 'onViewClicked'");
        target.mTvRight = finder.castView(view, R.id.mTvRight, "field 'mTvRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Title and status text are display-only, so they get a field but no click listener.
        view = (View) finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
        view = (View) finder.findRequiredView(source, R.id.mIvChaZuo, "field 'mIvChaZuo' and method 'onViewClicked'");
        target.mIvChaZuo = finder.castView(view, R.id.mIvChaZuo, "field 'mIvChaZuo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.mTvChaZuoStatus, "field 'mTvChaZuoStatus'");
        target.mTvChaZuoStatus = finder.castView(view, R.id.mTvChaZuoStatus, "field 'mTvChaZuoStatus'");
        view = (View) finder.findRequiredView(source, R.id.mTvChaZuoName, "field 'mTvChaZuoName' and method 'onViewClicked'");
        target.mTvChaZuoName = finder.castView(view, R.id.mTvChaZuoName, "field 'mTvChaZuoName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.mLlBtn, "field 'mLlBtn'");
        // mLlBtn is typed as a plain View, so no cast is needed and the found view is stored
        // directly.
        target.mLlBtn = view;
        view = (View) finder.findRequiredView(source, R.id.mTvSelfLock, "field 'mTvSelfLock' and method 'onViewClicked'");
        target.mTvSelfLock = finder.castView(view, R.id.mTvSelfLock, "field 'mTvSelfLock'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.mTvNonLock, "field 'mTvNonLock' and method 'onViewClicked'");
        target.mTvNonLock = finder.castView(view, R.id.mTvNonLock, "field 'mTvNonLock'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.mTvTiming, "field 'mTvTiming' and method 'onViewClicked'");
        target.mTvTiming = finder.castView(view, R.id.mTvTiming, "field 'mTvTiming'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Must null exactly the fields bind set; any field added to bind needs a matching line here.
     */
    @Override
    public void unbind(T target) {
        target.mTvBack = null;
        target.mTvRight = null;
        target.mTvTitle = null;
        target.mIvChaZuo = null;
        target.mTvChaZuoStatus = null;
        target.mTvChaZuoName = null;
        target.mLlBtn = null;
        target.mTvSelfLock = null;
        target.mTvNonLock = null;
        target.mTvTiming = null;
    }
}
