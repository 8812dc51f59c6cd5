/*
 * Connects MineFragment to its layout: bind looks up each view by id in the given source, stores
 * eleven of them in the fragment's fields, and sends clicks on eight of them to the fragment's
 * single onViewClicked method. unbind sets the same eleven fields back to null. MineFragment
 * relies on this pairing, because it reads a null mTvName as a sign that its views are not
 * currently bound.
 */
package com.bradavan.zhilide.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.lib.view.CircularImage;
import com.bradavan.zhilide.R;

/**
 * The type bound lets the same binder serve MineFragment and any subclass, since every call goes
 * through the target's fields and onViewClicked.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only names the field and method in the error the finder raises when
    // the id is missing, so every id here must exist in the layout or binding fails.
    view = finder.findRequiredView(source, R.id.mCiPhoto, "field 'mCiPhoto' and method 'onViewClicked'");
    target.mCiPhoto = finder.castView(view, R.id.mCiPhoto, "field 'mCiPhoto'");
    // The debouncing listener ignores a second click until the first has been handled, so a fast
    // double tap opens only one screen; each listener just forwards the clicked view, and
    // onViewClicked tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvName, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.mTvName, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.mTvAccount, "field 'mTvAccount'");
    target.mTvAccount = finder.castView(view, R.id.mTvAccount, "field 'mTvAccount'");
    // mTvEcho, like mCiPhoto, is both kept in a field and given a click listener, so it needs both
    // parts of the description.
    view = finder.findRequiredView(source, R.id.mTvEcho, "field 'mTvEcho' and method 'onViewClicked'");
    target.mTvEcho = finder.castView(view, R.id.mTvEcho, "field 'mTvEcho'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvHelp, "field 'mTvHelp' and method 'onViewClicked'");
    target.mTvHelp = finder.castView(view, R.id.mTvHelp, "field 'mTvHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvFeedBack, "field 'mTvFeedBack' and method 'onViewClicked'");
    target.mTvFeedBack = finder.castView(view, R.id.mTvFeedBack, "field 'mTvFeedBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mRlTitle, "field 'mRlTitle'");
    target.mRlTitle = finder.castView(view, R.id.mRlTitle, "field 'mRlTitle'");
    view = finder.findRequiredView(source, R.id.mTvAboutUs, "field 'mTvAboutUs' and method 'onViewClicked'");
    target.mTvAboutUs = finder.castView(view, R.id.mTvAboutUs, "field 'mTvAboutUs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvLanguageText, "field 'mTvLanguageText'");
    target.mTvLanguageText = finder.castView(view, R.id.mTvLanguageText, "field 'mTvLanguageText'");
    view = finder.findRequiredView(source, R.id.mTvUpgradeStatus, "field 'mTvUpgradeStatus'");
    target.mTvUpgradeStatus = finder.castView(view, R.id.mTvUpgradeStatus, "field 'mTvUpgradeStatus'");
    view = finder.findRequiredView(source, R.id.mTvVersion, "field 'mTvVersion'");
    target.mTvVersion = finder.castView(view, R.id.mTvVersion, "field 'mTvVersion'");
    // mRlEdit, mRlUpgrade and mRlLanguage are looked up only to attach click listeners; no field
    // holds them, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.mRlEdit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mRlUpgrade, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mRlLanguage, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears exactly the eleven fields set in bind; the click listeners set in bind are left on the
   * views.
   */
  @Override public void unbind(T target) {
    target.mCiPhoto = null;
    target.mTvName = null;
    target.mTvAccount = null;
    target.mTvEcho = null;
    target.mTvHelp = null;
    target.mTvFeedBack = null;
    target.mRlTitle = null;
    target.mTvAboutUs = null;
    target.mTvLanguageText = null;
    target.mTvUpgradeStatus = null;
    target.mTvVersion = null;
  }
}
