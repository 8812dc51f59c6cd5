/*
 * Connects EchoActivity to its layout. bind looks up views by id and stores ten of them in the
 * activity's fields. It sends clicks from the back, Google, Echo and Tmall use buttons to
 * onViewClicked(View). mTvUseEcho and mTvUseTmall are looked up only to attach listeners and have
 * no field, so unbind, which nulls just the ten fields, has nothing to clear for them.
 */
package com.bradavan.zhilide.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.zhilide.R;

public class EchoActivity$$ViewBinder<T extends EchoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id in the layout stops binding with an error naming the quoted field or
        // method.
        view = finder.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
        target.mTvBack = finder.castView(view, R.id.mTvBack, "field 'mTvBack'");
        // The debouncing listener ignores further debounced clicks until its re-enable runs on the
        // main thread, so a double tap opens only one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The text and image views from here on get no listener. mTvEcho, mTvGoogle and mTvTmall
        // are later overwritten by the activity with the joined device names.
        view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.mIvEcho, "field 'mIvEcho'");
        target.mIvEcho = finder.castView(view, R.id.mIvEcho, "field 'mIvEcho'");
        view = finder.findRequiredView(source, R.id.mTvSupport, "field 'mTvSupport'");
        target.mTvSupport = finder.castView(view, R.id.mTvSupport, "field 'mTvSupport'");
        view = finder.findRequiredView(source, R.id.mIvGoogle, "field 'mIvGoogle'");
        target.mIvGoogle = finder.castView(view, R.id.mIvGoogle, "field 'mIvGoogle'");
        view = finder.findRequiredView(source, R.id.mTvSupportGoogle, "field 'mTvSupportGoogle'");
        target.mTvSupportGoogle = finder.castView(view, R.id.mTvSupportGoogle, "field 'mTvSupportGoogle'");
        view = finder.findRequiredView(source, R.id.mTvGoogle, "field 'mTvGoogle'");
        target.mTvGoogle = finder.castView(view, R.id.mTvGoogle, "field 'mTvGoogle'");
        view = finder.findRequiredView(source, R.id.mTvEcho, "field 'mTvEcho'");
        target.mTvEcho = finder.castView(view, R.id.mTvEcho, "field 'mTvEcho'");
        view = finder.findRequiredView(source, R.id.mTvUseGoogle, "field 'mTvUseGoogle' and method 'onViewClicked'");
        target.mTvUseGoogle = finder.castView(view, R.id.mTvUseGoogle, "field 'mTvUseGoogle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mTvTmall, "field 'mTvTmall'");
        target.mTvTmall = finder.castView(view, R.id.mTvTmall, "field 'mTvTmall'");
        // The description names only the method because this view has no field. The lookup is
        // still required so the click can reach onViewClicked.
        view = finder.findRequiredView(source, R.id.mTvUseEcho, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mTvUseTmall, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields releases the activity's references to its views once it is destroyed.
        target.mTvBack = null;
        target.mTvTitle = null;
        target.mIvEcho = null;
        target.mTvSupport = null;
        target.mIvGoogle = null;
        target.mTvSupportGoogle = null;
        target.mTvGoogle = null;
        target.mTvEcho = null;
        target.mTvUseGoogle = null;
        target.mTvTmall = null;
    }
}
