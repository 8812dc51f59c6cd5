/*
 * Scanner screen that reads a device code with the camera and applies to bind that device.
 * initData reads the device type, and the scan delegate turns each decoded text into a name and
 * calls bindDevice. bindDevice shows a loading dialog while DeviceManager.bindDeviceByApply runs;
 * either outcome toasts, sets RESULT_OK and closes. The serial-number text opens
 * AddDeviceInputImeiActivity with the same type instead, and a RESULT_OK coming back from it
 * closes this screen too.
 */
package com.bradavan.zhilide.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.MyZXingView;

import com.bradavan.dtcloud.DeviceManager;
import com.bradavan.dtcloud.push.DTConnectedDevice;
import com.bradavan.dtcloud.push.DTIDeviceConnectCallback;
import com.bradavan.lib.base.BaseActivity;
import com.bradavan.lib.tools.MyToast;
import com.bradavan.zhilide.R;

public class AddDeviceQrCodeActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.mRlTitle)
    View mRlTitle;
    @Bind(R.id.mTvBack)
    View ivBack;
    @Bind(R.id.mTvTitle)
    TextView tvTitle;
    @Bind(R.id.zxingview)
    MyZXingView zxingview;
    @Bind(R.id.tv_enter_serial_number)
    TextView tvEnterSerialNumber;

    /**
     * Assigned in getLayoutId and used for toasts and for unbinding in onDestroy.
     */
    private Activity context;

    /**
     * Read in initData with 2495 as the default; used both for naming scanned devices and for
     * forwarding to the manual IMEI screen.
     */
    private int deviceType;

    @Override
    protected int getLayoutId() {
        context = this;
        return R.layout.activity_qrcode;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tvTitle.setText(R.string.add_device);
        // The camera is started here and again on every resume; onPause stops it, and onDestroy
        // calls zxingview.onDestroy().
        zxingview.startCamera();
        zxingview.readySpot();
    }

    @Override
    protected void initData() {
        deviceType = getIntent().getIntExtra("device_type", 2495);
    }

    @Override
    protected void initEvents() {
        // The back view and the serial-number text both use this activity as their listener, so
        // onClick tells them apart by id.
        ivBack.setOnClickListener(this);

        zxingview.setDelegate(new QRCodeView.Delegate() {
            @Override
            public void onScanQRCodeSuccess(String result) {
                System.out.println("qrscan result = " + result);
                String deviceName = "";
                // 2495 selects the one-channel name; the suffix is the scanned text from index 11
                // onward, empty for a shorter text.
                if (deviceType == 2495) {
                    deviceName += "One Channel Control " + result.substring(Math.min(11, result.length()));
                } else {
                    deviceName += "Two Channel Control " + result.substring(Math.min(11, result.length()));
                }
                // The whole scanned text, not only the suffix, is sent as the IMEI, and no length
                // check is made on it here.
                bindDevice(result, deviceName);
            }

            @Override
            public void onScanQRCodeOpenCameraError() {

            }

        });


        tvEnterSerialNumber.setOnClickListener(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        zxingview.stopCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        zxingview.startCamera();
        zxingview.readySpot();
    }

    @Override
    protected void onDestroy() {
        // zxingview.onDestroy has to run before ButterKnife.unbind, which sets zxingview to null.
        zxingview.onDestroy();
        ButterKnife.unbind(context);
        super.onDestroy();
    }


    private void bindDevice(String imei, String name) {
        // The dialog is cancelled first in both callbacks, before the toast and finish.
        showLoadingDialog(getString(R.string.handing), true);
        DeviceManager.bindDeviceByApply(imei, deviceType, name, new DTIDeviceConnectCallback() {
            @Override
            public void onSuccess(DTConnectedDevice dtConnectedDevice) {
                cancelLoadingDialog();
                MyToast.show(context, getString(R.string.success));
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                cancelLoadingDialog();
                if (errmsg.contains("审核")) {
                    MyToast.show(context, getString(R.string.waiting_review));
                } else if (errmsg.contains("已申请")) {
                    MyToast.show(context, getString(R.string.have_been_applied));
                } else if (errmsg.contains("不存在")) {
                    MyToast.show(context, getString(R.string.device_non_exists));
                } else {
                    MyToast.show(context, errmsg);
                }
                // RESULT_OK is set on failure as well, so an activity waiting on this result sees
                // the same code for failure and success.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mTvBack:
                finish();
                break;
            case R.id.tv_enter_serial_number:
                Bundle bundle = new Bundle();
                bundle.putInt("device_type", deviceType);
                Intent intent = new Intent(this, AddDeviceInputImeiActivity.class);
                intent.putExtras(bundle);
                // Request code 100 is not checked in onActivityResult; any RESULT_OK return
                // finishes this screen.
                startActivityForResult(intent, 100);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // AddDeviceInputImeiActivity sets RESULT_OK after every bind attempt, so this closes the
        // scanner once a manual attempt has finished; any other result code leaves the scanner
        // open.
        if (RESULT_OK == resultCode) {
            finish();
        }
    }
}
