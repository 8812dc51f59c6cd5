/*
 * First guidance screen for adding a device. A flipper alternates between the two pictures in
 * pics. The add-device row stays disabled until the checkbox is ticked; a tap then opens
 * AddDeviceActivity with device type 2, while the online-tip text opens
 * AddDeviceLightTip2Activity. The screen also closes on a "finish_activity" EventBus event,
 * registered in initData and unregistered in onDestroy.
 */
package com.bradavan.zhilide.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterViewFlipper;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradavan.lib.base.BaseActivity;
import com.bradavan.lib.tools.ScreenSwitch;
import com.bradavan.zhilide.R;
import com.bradavan.zhilide.adapter.PicShanAdapter;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 添加设备
 */
public class AddDeviceLightTipActivity extends BaseActivity {


    @Bind(R.id.mTvBack)
    TextView mTvBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;

    private AddDeviceLightTipActivity context;
    @Bind(R.id.mRlAddDevice)
    RelativeLayout mRlAddDevice;
    @Bind(R.id.mTvOnlineTip)
    TextView mTvOnlineTip;

    /**
     * Two drawable ids handed to PicShanAdapter; the flipper cycles through them in this order.
     */
    private int[] pics = new int[]{R.mipmap.find_net_lemp_off, R.mipmap.find_net_lemp_on};
    @Bind(R.id.mCbShan)
    CheckBox mCbShan;
    @Bind(R.id.mAvShan)
    AdapterViewFlipper mAvShan;


    @Override
    protected int getLayoutId() {
        context = this;
        return R.layout.activity_add_device_light_tip_layout;
    }

    @Override
    protected void initEvents() {
        mCbShan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                setCheck(isChecked);
            }
        });
    }

    /**
     * Keeps the row's look and its enabled flag together: checked gives the green background and
     * enables it, unchecked gives the button_enable colour and disables it. A disabled row
     * receives no clicks, so onViewClicked cannot open AddDeviceActivity until the box is ticked.
     */
    private void setCheck(boolean check) {
        if (check) {
            mRlAddDevice.setBackgroundColor(getResources().getColor(R.color.green_bg));
            mRlAddDevice.setEnabled(true);
        } else {
            mRlAddDevice.setBackgroundColor(getResources().getColor(R.color.button_enable));
            mRlAddDevice.setEnabled(false);
        }

    }

    @Override
    protected void initView() {
        ButterKnife.bind(context);
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(context);
        // The row starts disabled whatever the checkbox shows, because setCheck runs only when the
        // checked state changes.
        mRlAddDevice.setEnabled(false);
        mTvTitle.setText(R.string.add_device);
        mAvShan.setAdapter(new PicShanAdapter(pics, context));
        // Flipping runs until onDestroy stops it.
        mAvShan.startFlipping();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @OnClick({R.id.mTvBack, R.id.mRlAddDevice, R.id.mTvOnlineTip})
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.mTvBack://返回
                ScreenSwitch.finish(context);
                break;
            case R.id.mRlAddDevice:
                bundle = new Bundle();
                bundle.putInt("device_type", 2);
                ScreenSwitch.switchActivity(context, AddDeviceActivity.class, bundle);
                break;
            case R.id.mTvOnlineTip:
                ScreenSwitch.switchActivity(context, AddDeviceLightTip2Activity.class, null);
                break;
        }
    }

    @Override
    @Subscriber(tag = "finish_activity")
    public void finishActivity(int i) {
        // Guarded by isFinishing so an event that arrives while closing does not call finish a
        // second time.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAvShan.stopFlipping();
        EventBus.getDefault().unregister(context);
        ButterKnife.unbind(context);
    }

}
