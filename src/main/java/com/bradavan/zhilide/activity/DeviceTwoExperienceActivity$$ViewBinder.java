/*
 * Wires the demo switch screen's views into DeviceTwoExperienceActivity. bind looks up each view
 * by id in the source and stores it on the target's package-visible field. For the tappable views
 * it also routes clicks to the single onViewClicked(View) handler, which tells them apart by id.
 * unbind only clears the twelve fields; the click listeners stay attached to the views. The
 * activity's fields are usable only between its ButterKnife.bind call in initView and
 * ButterKnife.unbind in onDestroy.
 */
package com.bradavan.zhilide.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.zhilide.R;

/**
 * T is bounded by the activity type, so the binder can write the activity's package-visible fields
 * and call its onViewClicked(View) directly.
 */
public class DeviceTwoExperienceActivity$$ViewBinder<T extends DeviceTwoExperienceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each findRequiredView call fails with the quoted
        // description if the id is missing from the layout, so renaming or removing an id in the
        // layout breaks binding before any field is read.
        View view;
        view = finder.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
        // castView converts the found View to the field's declared type, such as TextView or
        // ImageView. If the layout uses an incompatible class for this id, binding fails here with
        // the quoted field description.
        target.mTvBack = finder.castView(view, R.id.mTvBack, "field 'mTvBack'");
        // The debouncing listener drops further clicks on debounced views until its posted
        // re-enable runs on the main thread, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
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
        // The title and the two status labels get no listener; the activity only writes to them.
        view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
        // Both outlet images are clickable and share the same handler; the handler's switch on the
        // view id decides which outlet toggles.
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
        // The four mode buttons, and the timing button below, all go through the same
        // onViewClicked(View), so adding a button here needs a matching case there.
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
        // Clearing the fields releases the activity's references to the view tree. After this, any
        // use of these fields in the activity would throw a NullPointerException.
        target.mTvBack = null;
        target.mTvRight = null;
        target.mTvTitle = null;
        target.mIvChaZuo = null;
        target.mTvChaZuoStatus = null;
        target.mIvChaZuo2 = null;
        target.mTvChaZuo2Status = null;
        target.mTvSelfLock = null;
        target.mTvNonLock = null;
        target.mTvInterLock = null;
        target.mTvDelayLock = null;
        target.mTvTiming = null;
    }
}
