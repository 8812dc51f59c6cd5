/*
 * Wires the scene-creation layout to AddSceneActivity: bind finds seven required views by id,
 * stores them in target's fields and gives mTvBack and mTvRight debounced click listeners that
 * forward the view to onViewClicked. unbind nulls the same seven fields.
 */
package com.bradavan.zhilide.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.lib.holocolorpicker.ColorPicker;
import com.bradavan.zhilide.R;

public class AddSceneActivity$$ViewBinder<T extends AddSceneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView stops binding with the quoted description if an id is absent, so every view
    // listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = finder.castView(view, R.id.mTvBack, "field 'mTvBack'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
      	@Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = finder.castView(view, R.id.mTvRight, "field 'mTvRight'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
      	@Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.mColorPicker, "field 'mColorPicker'");
    target.mColorPicker = finder.castView(view, R.id.mColorPicker, "field 'mColorPicker'");
    // The view with id mIvRgbLight is stored in the field mIvLightBg, and the failure description
    // names the field, not the id.
    view = finder.findRequiredView(source, R.id.mIvRgbLight, "field 'mIvLightBg'");
    target.mIvLightBg = finder.castView(view, R.id.mIvRgbLight, "field 'mIvLightBg'");
    view = finder.findRequiredView(source, R.id.mSbProgress, "field 'mSbProgress'");
    target.mSbProgress = finder.castView(view, R.id.mSbProgress, "field 'mSbProgress'");
    view = finder.findRequiredView(source, R.id.mEtName, "field 'mEtName'");
    target.mEtName = finder.castView(view, R.id.mEtName, "field 'mEtName'");
  }

  @Override
  public void unbind(T target) {
    // The views keep their click listeners after unbind; only the activity's references are
    // cleared.
    target.mTvBack = null;
    target.mTvRight = null;
    target.mTvTitle = null;
    target.mColorPicker = null;
    target.mIvLightBg = null;
    target.mSbProgress = null;
    target.mEtName = null;
  }
}
