/*
 * The first add-device screen: the user must tick a checkbox before the add-device row can be
 * tapped, while an image flipper cycles two pictures. The row opens AddDeviceActivity and the
 * online tip opens AddDeviceTip2Activity, and each receives the device_type from this screen's own
 * intent. getLayoutId assigns context, which initView uses to bind views; initEvents and initData
 * then rely on those bound fields. The screen closes on back or on an EventBus post tagged
 * "finish_activity".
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

public class AddDeviceTipActivity extends BaseActivity {
    @Bind(R.id.mTvBack)
    TextView mTvBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mRlAddDevice)
    RelativeLayout mRlAddDevice;
    @Bind(R.id.mTvOnlineTip)
    TextView mTvOnlineTip;
    @Bind(R.id.mCbShan)
    CheckBox mCbShan;
    @Bind(R.id.mAvShan)
    AdapterViewFlipper mAvShan;

    private AddDeviceTipActivity context;

    private int device_type;
    private int[] pics = {
            R.mipmap.ic_shandong1,
            R.mipmap.ic_shandong2
    };


    @Override
    protected int getLayoutId() {
        context = this;
        return R.layout.activity_add_device_tip_layout;
    }



    @Override
    protected void initEvents() {
        mCbShan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setCheck(isChecked);
            }
        });
    }

    /**
     * Checked gives a green_bg background and an enabled row. Unchecked gives button_enable and a
     * disabled row, so AddDeviceActivity can be opened only while the box is ticked.
     */
    private void setCheck(boolean isChecked) {
        if (isChecked) {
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
        // setCheck runs only when the box changes, so this line sets the row's starting state.
        mRlAddDevice.setEnabled(false);
        Bundle bundle = getIntent().getExtras();
        device_type = bundle.getInt("device_type");
        mTvTitle.setText(R.string.add_device);
        // startFlipping advances the flipper through the adapter's views on its own timer until
        // stopFlipping in onDestroy.
        mAvShan.setAdapter(new PicShanAdapter(pics,context));
        mAvShan.startFlipping();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.mTvBack, R.id.mRlAddDevice, R.id.mTvOnlineTip})
    public void onViewClicked(View view) {
        // The bundle is built on every click and forwards device_type to whichever screen opens
        // next.
        Bundle bundle = new Bundle();
        bundle.putInt("device_type", device_type);
        switch (view.getId()) {
            case R.id.mTvOnlineTip:
                ScreenSwitch.switchActivity(context, AddDeviceTip2Activity.class, bundle);
                break;
            case R.id.mRlAddDevice:
                ScreenSwitch.switchActivity(context, AddDeviceActivity.class, bundle);
                break;
            case R.id.mTvBack:
                ScreenSwitch.finish(context);
                break;

        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This must come before ButterKnife.unbind, which sets mAvShan to null.
        mAvShan.stopFlipping();
        EventBus.getDefault().unregister(context);
        ButterKnife.unbind(context);
    }

    @Override
    @Subscriber(tag = "finish_activity")
    public void finishActivity(int value) {
        if (!isFinishing()) {
            finish();
        }
    }

}
