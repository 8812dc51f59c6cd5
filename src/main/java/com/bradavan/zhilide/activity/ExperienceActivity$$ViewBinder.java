/*
 * Binds ExperienceActivity's layout views into its fields and sends clicks on the back text and
 * the two buttons to the activity's single onViewClicked handler. bind looks up each id in the
 * source through the finder, casts the view to the field's type and stores it. unbind later clears
 * every field that bind set, so the two lists must stay in step when a view is added or removed.
 */
package com.bradavan.zhilide.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.zhilide.R;

public class ExperienceActivity$$ViewBinder<T extends com.bradavan.zhilide.activity.ExperienceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the click method, so a failed lookup reports every
    // use of this id.
    view = finder.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = finder.castView(view, R.id.mTvBack, "field 'mTvBack'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.mBtOne, "field 'mBtOne' and method 'onViewClicked'");
    target.mBtOne = finder.castView(view, R.id.mBtOne, "field 'mBtOne'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three layouts only get fields, with no listener; the activity resizes them in
    // initData.
    view = finder.findRequiredView(source, R.id.mRlTiYanOne, "field 'mRlTiYanOne'");
    target.mRlTiYanOne = finder.castView(view, R.id.mRlTiYanOne, "field 'mRlTiYanOne'");
    view = finder.findRequiredView(source, R.id.mRlTiYanTwo, "field 'mRlTiYanTwo'");
    target.mRlTiYanTwo = finder.castView(view, R.id.mRlTiYanTwo, "field 'mRlTiYanTwo'");
    view = finder.findRequiredView(source, R.id.mRlHori, "field 'mRlHori'");
    target.mRlHori = finder.castView(view, R.id.mRlHori, "field 'mRlHori'");
    view = finder.findRequiredView(source, R.id.mBtTwo, "field 'mBtTwo' and method 'onViewClicked'");
    target.mBtTwo = finder.castView(view, R.id.mBtTwo, "field 'mBtTwo'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are dropped; the click listeners stay attached to the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    target.mTvBack = null;
    target.mTvTitle = null;
    target.mBtOne = null;
    target.mRlTiYanOne = null;
    target.mRlTiYanTwo = null;
    target.mRlHori = null;
    target.mBtTwo = null;
  }
}
