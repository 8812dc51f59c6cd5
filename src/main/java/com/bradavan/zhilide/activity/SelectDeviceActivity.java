/*
 * Lists the device types that can be added and sends the user to the next step for each one. Some
 * rows open tip screens, and the two remaining rows open the QR screen for a result. The screen
 * closes itself when that result is RESULT_OK or when an EventBus event tagged "finish_activity"
 * arrives. For that reason it registers on the bus in initData and unregisters in onDestroy.
 */
package com.bradavan.zhilide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradavan.lib.base.BaseActivity;
import com.bradavan.lib.tools.ScreenSwitch;
import com.bradavan.zhilide.R;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * @Description：添加设备界面
 */
public class SelectDeviceActivity extends BaseActivity {

    private SelectDeviceActivity context;
    @Bind(R.id.mTvBack)
    TextView mTvBack;
    @Bind(R.id.mTvRight)
    TextView mTvRight;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mRlOneLu)
    RelativeLayout mRlOneLu;
    @Bind(R.id.mRlTwoLu)
    RelativeLayout mRlTwoLu;
    @Bind(R.id.mRlLight)
    RelativeLayout mRlLight;
    @Bind(R.id.mRlWeight)
    RelativeLayout mRlWeight;
    @Bind(R.id.mRlSwitch)
    RelativeLayout mRlSwitch;
    @Bind(R.id.mRlXiangxun)
    RelativeLayout mRlXiangxun;
    @Bind(R.id.mRlBread)
    RelativeLayout mRlBread;

    /**
     * context is set here and later passed to ButterKnife.bind and EventBus, so it must be
     * assigned before initView and initData run.
     */
    @Override
    protected int getLayoutId() {
        context = SelectDeviceActivity.this;
        return R.layout.activity_select_device_layout;
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initView() {
        ButterKnife.bind(context);
    }

    @Override
    protected void initData() {
        // This registration is what lets finishActivity receive "finish_activity" events.
        EventBus.getDefault().register(context);
        mTvTitle.setText(R.string.add_device);
    }

    @OnClick({R.id.mTvBack, R.id.mRlOneLu, R.id.mRlTwoLu, R.id.mRlLight, R.id.mRlWeight, R.id.mRlSwitch,
            R.id.mRlXiangxun, R.id.mRlBread})
    public void onViewClicked(View view) {
        // Back returns before any intent is built, and so do the Wi-Fi rows, which open their
        // pairing tips. Either QR row opens AddDeviceQrCodeActivity with its own device_type under
        // request code 100.
        Bundle bundle = new Bundle();
        // Every id in @OnClick has a case here, so only mRlOneLu and mRlTwoLu reach the intent
        // below, each with a filled bundle. An id added to @OnClick without a case would open the
        // QR screen with an empty bundle.
        switch (view.getId()) {
            case R.id.mTvBack:
                finish();
                return;
            case R.id.mRlLight:
                ScreenSwitch.switchActivity(context, AddDeviceLightTipActivity.class, null);
                return;
            case R.id.mRlWeight:
                ScreenSwitch.switchActivity(context, AddDeviceWeightTipActivity.class, null);
                return;
            case R.id.mRlSwitch:
                bundle.putInt("device_type", 4);
                ScreenSwitch.switchActivity(context, AddDeviceTipActivity.class, bundle);
                return;
            case R.id.mRlXiangxun:
                bundle.putInt("device_type", 7);
                ScreenSwitch.switchActivity(context, AddDeviceTipActivity.class, bundle);
                return;
            case R.id.mRlBread:
                bundle.putInt("device_type", 8);
                ScreenSwitch.switchActivity(context, AddDeviceTipActivity.class, bundle);
                return;
            case R.id.mRlOneLu:
                bundle.putInt("device_type", 2495);
                break;
            case R.id.mRlTwoLu:
                bundle.putInt("device_type", 2745);
                break;
        }
        Intent intent = new Intent(this, AddDeviceQrCodeActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so RESULT_OK from any activity started for a result here
        // closes this screen. In this class only the QR screen is started that way.
        if (RESULT_OK == resultCode) {
            finish();
        }
    }

    @Override
    @Subscriber(tag = "finish_activity")
    public void finishActivity(int code) {
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops "finish_activity" events from reaching this destroyed activity.
        EventBus.getDefault().unregister(context);
        ButterKnife.unbind(context);
    }
}
