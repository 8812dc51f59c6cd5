/*
 * Wires the activity's views to its fields: bind looks up each required view in the source by id,
 * casts it to the field's type and assigns it to the target. The back and save views also get
 * click listeners that call target.onViewClicked. unbind nulls the same nine fields, so the view
 * fields are usable only between the two calls.
 */
package com.bradavan.zhilide.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.zhilide.R;

public class BakeActivity$$ViewBinder<T extends BakeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method in the error ButterKnife raises when the
    // id is absent from the layout, so a missing view fails here rather than later as a null
    // field.
    view = finder.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = finder.castView(view, R.id.mTvBack, "field 'mTvBack'");
    // The debouncing listener suppresses a click that arrives before the previous one has been
    // handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.mSbTime, "field 'mSbTime'");
    target.mSbTime = finder.castView(view, R.id.mSbTime, "field 'mSbTime'");
    view = finder.findRequiredView(source, R.id.mRbColor1, "field 'mRbColor1'");
    target.mRbColor1 = finder.castView(view, R.id.mRbColor1, "field 'mRbColor1'");
    view = finder.findRequiredView(source, R.id.mRbColor2, "field 'mRbColor2'");
    target.mRbColor2 = finder.castView(view, R.id.mRbColor2, "field 'mRbColor2'");
    view = finder.findRequiredView(source, R.id.mRbColor3, "field 'mRbColor3'");
    target.mRbColor3 = finder.castView(view, R.id.mRbColor3, "field 'mRbColor3'");
    view = finder.findRequiredView(source, R.id.mRgColor, "field 'mRgColor'");
    target.mRgColor = finder.castView(view, R.id.mRgColor, "field 'mRgColor'");
    // Save shares the back view's handler; onViewClicked tells the two apart by view id.
    view = finder.findRequiredView(source, R.id.mTvSave, "field 'mTvSave' and method 'onViewClicked'");
    target.mTvSave = finder.castView(view, R.id.mTvSave, "field 'mTvSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvTime, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.mTvTime, "field 'mTvTime'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind remain on the views.
    target.mTvBack = null;
    target.mTvTitle = null;
    target.mSbTime = null;
    target.mRbColor1 = null;
    target.mRbColor2 = null;
    target.mRbColor3 = null;
    target.mRgColor = null;
    target.mTvSave = null;
    target.mTvTime = null;
  }
}
