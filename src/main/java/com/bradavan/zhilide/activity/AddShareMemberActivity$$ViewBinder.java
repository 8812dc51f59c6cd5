/*
 * Wires the share-member layout to AddShareMemberActivity: bind finds four required views by id
 * and stores them in target's fields, and unbind nulls them again.
 */
package com.bradavan.zhilide.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.zhilide.R;

public class AddShareMemberActivity$$ViewBinder<T extends AddShareMemberActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView ends binding with the quoted description if the id is missing.
    view = finder.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = finder.castView(view, R.id.mTvBack, "field 'mTvBack'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
      	@Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.mEtPhone, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.mEtPhone, "field 'mEtPhone'");
    // mTvBack and mBtShare forward to the same onViewClicked with the clicked view so it can
    // switch on the id; the debouncing listener drops taps arriving before it re-enables itself.
    view = finder.findRequiredView(source, R.id.mBtShare, "field 'mBtShare' and method 'onViewClicked'");
    target.mBtShare = finder.castView(view, R.id.mBtShare, "field 'mBtShare'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
      	@Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.mTvBack = null;
    target.mTvTitle = null;
    target.mEtPhone = null;
    target.mBtShare = null;
  }
}
