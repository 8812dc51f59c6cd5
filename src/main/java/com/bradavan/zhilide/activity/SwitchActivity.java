/*
 * Shows and controls one on/off switch device. onResume sends a "1001" query, and the registered
 * callback picks up "1801" or "1802" replies from the current device. It stores the first byte as
 * isOn and redraws the icon and label through switchDevice. Tapping the icon sends a "1002"
 * command asking for the opposite of isOn, and the screen only changes once the device reports
 * back. The callback is registered in initData and removed in onDestroy, and context, set in
 * getLayoutId, must be set before initView binds the views.
 */
package com.bradavan.zhilide.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradavan.dtcloud.DeviceManager;
import com.bradavan.dtcloud.push.DTIDeviceMessageCallback;
import com.bradavan.lib.application.App;
import com.bradavan.lib.base.BaseActivity;
import com.bradavan.lib.tools.ScreenSwitch;
import com.bradavan.zhilide.R;
import com.bradavan.zhilide.utils.SendMessage;

public class SwitchActivity extends BaseActivity {
    @Bind(R.id.mTvBack)
    TextView mTvBack;
    @Bind(R.id.mTvRight)
    TextView mTvRight;
    @Bind(R.id.mIvSwitchStatus)
    ImageView mIvSwitchStatus;
    @Bind(R.id.mTvSwitchStatus)
    TextView mTvSwitchStatus;
    @Bind(R.id.mTvTime)
    TextView mTvTime;

    private SwitchActivity context;
    /**
     * Starts false, so a tap before any report arrives asks for on ("01").
     */
    private boolean isOn = false;

    @Override
    protected int getLayoutId() {
        context = this;
        return R.layout.activity_switch_layout;
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initView() {
        ButterKnife.bind(context);
    }

    @Bind(R.id.mTvTitle)
    TextView mTvTitle;

    @Override
    protected void initData() {
        mTvTitle.setText(R.string.smart_switch);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(R.string.more);
        initDeviceManager();
    }

    private void initDeviceManager() {
        DeviceManager.registerDeviceMessageCallback(dtideviceMessageCallback);
    }

    private DTIDeviceMessageCallback dtideviceMessageCallback = new DTIDeviceMessageCallback() {

        @Override
        public void onMessageReceive(String s, String s1, byte[] bytes) {
            // Reports from any device other than the app's current one are ignored.
            if (s.equals(App.getInstance().getCurrentDevice().getMac())) {
                if (s1.equals("1801") || s1.equals("1802")) {
                    // Only 0x01 counts as on; any other first byte shows the switch as off.
                    isOn = bytes[0] == 0x01;
                    switchDevice();
                }
            }
        }
    };


    @OnClick({R.id.mTvTime, R.id.mTvBack, R.id.mIvSwitchStatus, R.id.mTvRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvTime:
                ScreenSwitch.switchActivity(context, TimerListSwitchActivity.class, null);
                break;
            case R.id.mTvBack:
                ScreenSwitch.finish(context);
                break;
            case R.id.mIvSwitchStatus:
                changeSwitch();
                break;
            case R.id.mTvRight:
                ScreenSwitch.switchActivity(context, MoreSwitchActivity.class, null);
                break;
        }
    }

    /**
     * isOn is not changed here; it follows the device's next report. With isOn true the body is
     * "00", and with false it is "01".
     */
    private void changeSwitch() {
        String body;
        if (isOn) {
            body = "00";
        } else {
            body = "01";
        }
        SendMessage.sendData(App.getInstance().getCurrentDevice().getMac(), "1002", body);
    }

    private void switchDevice() {
        if (isOn) {
            mIvSwitchStatus.setBackgroundResource(R.mipmap.home_ic_switch_on_2);
            mTvSwitchStatus.setText(R.string.open);

        } else {
            mIvSwitchStatus.setBackgroundResource(R.mipmap.home_ic_switch_off_2);
            mTvSwitchStatus.setText(R.string.close);


        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the state is read again when returning from the timer or more
        // screens.
        SendMessage.sendData("1001", "00");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the callback from updating this screen's views after it is destroyed.
        DeviceManager.unregisterDeviceMessageCallback(dtideviceMessageCallback);
    }
}
