/*
 * Binds DeviceFragment's layout views to its fields and sends clicks on the two add-device views
 * to onViewClicked. ButterKnife.bind calls bind with a Finder and the inflated view as source.
 * Each view is looked up by id as required, cast to its field's type and stored on the target.
 * unbind later clears the same ten fields, and DeviceFragment's callbacks test one of them for
 * null to tell that the view has gone.
 */
package com.bradavan.zhilide.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavan.zhilide.R;

public class DeviceFragment$$ViewBinder<T extends DeviceFragment>
        implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // If the id is not in source, findRequiredView fails with an exception, and this
        // description string names the field and the method in that error.
        view = (View)finder.findRequiredView(source, R.id.mTvAddDevice, "field 'mTvAddDevice' and method 'onViewClicked'");
        target.mTvAddDevice = (TextView)finder.castView(view, R.id.mTvAddDevice, "field 'mTvAddDevice'");
        // The debouncing listener filters rapid repeat taps before doClick forwards the tapped
        // view to the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.mRvDevice, "field 'mRvDevice'");
        target.mRvDevice = (RecyclerView)finder.castView(view, R.id.mRvDevice, "field 'mRvDevice'");
        view = (View)finder.findRequiredView(source, R.id.mSRLDevice, "field 'mSRLDevice'");
        target.mSRLDevice = (SwipeRefreshLayout)finder.castView(view, R.id.mSRLDevice, "field 'mSRLDevice'");
        view = (View)finder.findRequiredView(source, R.id.mRlNoDevice, "field 'mRlNoDevice'");
        target.mRlNoDevice = (RelativeLayout)finder.castView(view, R.id.mRlNoDevice, "field 'mRlNoDevice'");
        // This view shares onViewClicked with mTvAddDevice, and that method tells the two apart by
        // view id.
        view = (View)finder.findRequiredView(source, R.id.mBtAddDevice, "field 'mBtAddDevice' and method 'onViewClicked'");
        target.mBtAddDevice = (Button)finder.castView(view, R.id.mBtAddDevice, "field 'mBtAddDevice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.mTvDeviceNum, "field 'mTvDeviceNum'");
        target.mTvDeviceNum = (TextView)finder.castView(view, R.id.mTvDeviceNum, "field 'mTvDeviceNum'");
        view = (View)finder.findRequiredView(source, R.id.mLlDeviceNum, "field 'mLlDeviceNum'");
        target.mLlDeviceNum = (LinearLayout)finder.castView(view, R.id.mLlDeviceNum, "field 'mLlDeviceNum'");
        view = (View)finder.findRequiredView(source, R.id.mIvWeather, "field 'mIvWeather'");
        target.mIvWeather = (ImageView)finder.castView(view, R.id.mIvWeather, "field 'mIvWeather'");
        view = (View)finder.findRequiredView(source, R.id.mIvWeatherNon, "field 'mIvWeatherNon'");
        target.mIvWeatherNon = (ImageView)finder.castView(view, R.id.mIvWeatherNon, "field 'mIvWeatherNon'");
        view = (View)finder.findRequiredView(source, R.id.mTvMqttStatus, "field 'mTvMqttStatus'");
        target.mTvMqttStatus = (TextView)finder.castView(view, R.id.mTvMqttStatus, "field 'mTvMqttStatus'");
    }

    /**
     * Only the fields are cleared here; the click listeners stay attached to their views.
     */
    @Override
    public void unbind(T target)
    {
        target.mTvAddDevice = null;
        target.mRvDevice = null;
        target.mSRLDevice = null;
        target.mRlNoDevice = null;
        target.mBtAddDevice = null;
        target.mTvDeviceNum = null;
        target.mLlDeviceNum = null;
        target.mIvWeather = null;
        target.mIvWeatherNon = null;
        target.mTvMqttStatus = null;
    }
}
