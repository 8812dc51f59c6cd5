/*
 * Connects EchoTipActivity to its layout. bind stores the back button, title and image in the
 * activity's fields and routes back-button clicks to the no-argument onViewClicked(). unbind
 * clears those three fields.
 */
package com.bradavan.zhilide.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.zhilide.R;

public class EchoTipActivity$$ViewBinder<T extends EchoTipActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
        target.mTvBack = finder.castView(view, R.id.mTvBack, "field 'mTvBack'");
        // Only the back button gets a listener. The debounce drops repeat taps until the main
        // thread runs its re-enable.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.mIvEcho, "field 'mIvEcho'");
        target.mIvEcho = finder.castView(view, R.id.mIvEcho, "field 'mIvEcho'");
    }

    @Override
    public void unbind(T target) {
        target.mTvBack = null;
        target.mTvTitle = null;
        target.mIvEcho = null;
    }
}
