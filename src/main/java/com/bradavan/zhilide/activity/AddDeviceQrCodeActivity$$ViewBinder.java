/*
 * Binds the title bar, back view, title text, scanner view and serial-number text of
 * AddDeviceQrCodeActivity into its fields and nulls them in unbind. It attaches no click
 * listeners, because the activity sets its own in initEvents.
 */
package com.bradavan.zhilide.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cn.bingoogolapple.qrcode.zxing.MyZXingView;

import com.bradavan.zhilide.R;

public class AddDeviceQrCodeActivity$$ViewBinder<T extends AddDeviceQrCodeActivity> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    // mRlTitle and ivBack are declared as plain View, so the found view is assigned without a
    // cast; ivBack holds the view with id mTvBack.
    view = finder.findRequiredView(source, R.id.mRlTitle, "field 'mRlTitle'");
    target.mRlTitle = view;
    view = finder.findRequiredView(source, R.id.mTvBack, "field 'ivBack'");
    target.ivBack = view;
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.mTvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.zxingview, "field 'zxingview'");
    target.zxingview = finder.castView(view, R.id.zxingview, "field 'zxingview'");
    view = finder.findRequiredView(source, R.id.tv_enter_serial_number, "field 'tvEnterSerialNumber'");
    target.tvEnterSerialNumber = finder.castView(view, R.id.tv_enter_serial_number, "field 'tvEnterSerialNumber'");
  }

  @Override public void unbind(T target) {
    target.mRlTitle = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.zxingview = null;
    target.tvEnterSerialNumber = null;
  }
}
