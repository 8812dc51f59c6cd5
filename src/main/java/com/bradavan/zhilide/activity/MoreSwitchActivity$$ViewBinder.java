/*
 * Binds MoreSwitchActivity's views for ButterKnife. bind looks up each of the eight views by id in
 * source and casts it into the matching field of target. For the back text, the share row and the
 * upgrade row, it also installs a click listener that forwards to target.onViewClicked. unbind
 * clears those same eight fields.
 */
package com.bradavan.zhilide.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.zhilide.R;

public class MoreSwitchActivity$$ViewBinder<T extends MoreSwitchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the inflated layout, and this
        // description string names the field and method in that error.
        view = finder.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
        target.mTvBack = finder.castView(view, R.id.mTvBack, "field 'mTvBack'");
        // DebouncingOnClickListener ignores further clicks, on any view using it, until the
        // re-enable it posts has run, so a rapid double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight'");
        target.mTvRight = finder.castView(view, R.id.mTvRight, "field 'mTvRight'");
        view = finder.findRequiredView(source, R.id.mRlShare, "field 'mRlShare' and method 'onViewClicked'");
        target.mRlShare = finder.castView(view, R.id.mRlShare, "field 'mRlShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mTvNewVersion, "field 'mTvNewVersion'");
        target.mTvNewVersion = finder.castView(view, R.id.mTvNewVersion, "field 'mTvNewVersion'");
        view = finder.findRequiredView(source, R.id.mRlUpgrade, "field 'mRlUpgrade' and method 'onViewClicked'");
        target.mRlUpgrade = finder.castView(view, R.id.mRlUpgrade, "field 'mRlUpgrade'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mTvWifiName, "field 'mTvWifiName'");
        target.mTvWifiName = finder.castView(view, R.id.mTvWifiName, "field 'mTvWifiName'");
        view = finder.findRequiredView(source, R.id.mTvMac, "field 'mTvMac'");
        target.mTvMac = finder.castView(view, R.id.mTvMac, "field 'mTvMac'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields stops target from holding views after unbinding; code that reads
        // these fields afterwards gets null.
        target.mTvBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mRlShare = null;
        target.mTvNewVersion = null;
        target.mRlUpgrade = null;
        target.mTvWifiName = null;
        target.mTvMac = null;
    }
}
