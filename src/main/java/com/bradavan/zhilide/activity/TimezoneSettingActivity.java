/*
 * Lets the user pick an hour offset from 0 to 12 on a wheel and an east or west side, then sends
 * both as a two-byte payload under command "1071" to the current device. The wheel listener and
 * the two side labels update the timezone and eastern fields, and save builds the payload from
 * them. The message callback registered in initData closes the loading dialog and shows the
 * outcome when the device replies; onDestroy unregisters it.
 */
package com.bradavan.zhilide.activity;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.bradavan.dtcloud.DeviceManager;
import com.bradavan.dtcloud.push.DTIDeviceMessageCallback;
import com.bradavan.dtcloud.push.DTIOperateCallback;
import com.bradavan.lib.application.App;
import com.bradavan.lib.base.BaseActivity;
import com.bradavan.lib.tools.MyToast;
import com.bradavan.lib.tools.ScreenSwitch;
import com.bradavan.lib.tools.Tools;
import com.bradavan.zhilide.R;
import com.bradavan.zhilide.utils.DeviceManagerUtils;

import java.util.ArrayList;
import java.util.List;

public class TimezoneSettingActivity extends BaseActivity {

    @Bind(R.id.mTvBack)
    TextView mTvBack;
    @Bind(R.id.mTvRight)
    TextView mTvRight;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mWpZone)
    WheelPicker mWpZone;
    @Bind(R.id.mTvEastern)
    TextView mTvEastern;
    @Bind(R.id.mTvEstern)
    TextView mTvEstern;
    private TimezoneSettingActivity context;
    /**
     * Side and offset chosen so far; they start at east and 8, and the wheel opens on position 8
     * to match.
     */
    private boolean eastern = true;
    private int timezone = 8;

    @Override
    protected int getLayoutId() {
        context = this;
        return R.layout.activity_timezone_setting_layout;
    }

    @Override
    protected void initData() {
        // These calls need the views bound by initView, since the fields stay null until
        // ButterKnife.bind runs.
        mTvRight.setVisibility(View.VISIBLE);
        mTvTitle.setText(R.string.timezone_setting);
        mTvRight.setText(R.string.save);
        datas_zone = new ArrayList<>();
        // Thirteen entries, 0 to 12, so each wheel position holds its own value; position 8 holds
        // 8.
        for (int i = 0; i < 13; i++) {
            datas_zone.add(i);
        }
        mWpZone.setVisibleItemCount(3);
        mWpZone.setSelectedItemPosition(timezone);
        mWpZone.setCyclic(true);
        mWpZone.setCurved(true);
        mWpZone.setData(datas_zone);
        initDeviceManager();
    }

    private void initDeviceManager() {
        DeviceManager.registerDeviceMessageCallback(dtiDeviceMessageCallback);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(context);
    }

    @Override
    protected void initEvents() {

        mWpZone.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {

            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // Because the list holds 0..12 in order, position and offset are the same number,
                // e.g. position 5 gives timezone 5.
                timezone = datas_zone.get(position);
            }
        });
    }

    private DTIDeviceMessageCallback dtiDeviceMessageCallback = new DTIDeviceMessageCallback() {
        @Override
        public void onMessageReceive(String mac, String cmd, byte[] data) {
            // Only replies from the device currently selected in App are handled; other macs, or
            // no current device, are ignored.
            if (App.getInstance().getCurrentDevice() != null && mac.equals(App.getInstance().getCurrentDevice().getMac())) {
                // reply to the timezone command
                if (cmd.equals("1071")) {
                    Log.e(Tag, "设置结果");
                    cancelLoadingDialog();
                    // A first data byte of 0x00 counts as success; null, empty or any other first
                    // byte is shown as failure.
                    if (data != null && data.length > 0 && data[0] == 0x00) {
                        MyToast.show(context, R.string.change_psw_succ);
                    } else {
                        MyToast.show(context, R.string.change_psw_fail);
                    }
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DeviceManager.unregisterDeviceMessageCallback(dtiDeviceMessageCallback);
        ButterKnife.unbind(context);
    }

    @OnClick({R.id.mTvBack, R.id.mTvRight, R.id.mTvEastern, R.id.mTvEstern})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvEastern:
                selectZone(true);
                break;
            case R.id.mTvEstern:
                selectZone(false);
                break;
            case R.id.mTvRight:
                setTimezone();
                break;
            case R.id.mTvBack:
                ScreenSwitch.finish(context);
                break;
            default:
                break;
        }
    }

    private void selectZone(boolean isEastern) {
        eastern = isEastern;
        // Exactly one of the two labels gets the selected background, matching the eastern flag.
        mTvEastern.setBackgroundResource(eastern ? R.mipmap.repeat_sel : R.mipmap.repeat_nor);
        mTvEstern.setBackgroundResource(!eastern ? R.mipmap.repeat_sel : R.mipmap.repeat_nor);
    }

    private List<Integer> datas_zone;

    private void setTimezone() {
        // first byte: 1 = east, 2 = west; second byte: hour offset
        byte[] timezone_data = new byte[2];
        // Example: east with offset 8 gives bytes 0x01, 0x08; west with offset 3 gives 0x02, 0x03,
        // then both go to a hex string for sending.
        timezone_data[0] = (byte) (eastern ? 0x01 : 0x02);
        timezone_data[1] = (byte) (timezone);
        String data = Tools.bytesToHexString(timezone_data);
        // Without a current device nothing is sent and no dialog opens.
        if (App.getInstance().getCurrentDevice() != null) {
            showLoadingDialog(getString(R.string.handing));
            final String imei = App.getInstance().getCurrentDevice().getMac();
            // The loading dialog is closed by the "1071" reply in onMessageReceive, or here when
            // the request fails (DeviceManagerUtils has shown why).
            DeviceManagerUtils.sendGprsHttpMessage(imei, "1071", data, new DTIOperateCallback() {
                @Override
                public void onSuccess(Object o, int i) {
                }

                @Override
                public void onFail(Object o, int i, String s) {
                    cancelLoadingDialog();
                }
            });
        }
    }

}
