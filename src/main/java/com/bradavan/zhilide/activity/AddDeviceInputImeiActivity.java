/*
 * Screen where the user types an IMEI by hand and applies to bind that device. The bind button
 * requires the trimmed text to be 15 characters, builds a name from the device type read in
 * initData and the IMEI's tail, and passes both to DeviceManager.bindDeviceByApply. Both outcomes
 * toast, set RESULT_OK and close, which AddDeviceQrCodeActivity, its launcher, takes as the signal
 * to close too.
 */
package com.bradavan.zhilide.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradavan.dtcloud.DeviceManager;
import com.bradavan.dtcloud.push.DTConnectedDevice;
import com.bradavan.dtcloud.push.DTIDeviceConnectCallback;
import com.bradavan.lib.base.BaseActivity;
import com.bradavan.lib.tools.MyToast;
import com.bradavan.lib.tools.ScreenSwitch;
import com.bradavan.zhilide.R;

/**
 * 添加设备
 */
public class AddDeviceInputImeiActivity extends BaseActivity {

    @Bind(R.id.mTvBack)
    TextView mTvBack;
    @Bind(R.id.mTvRight)
    TextView mTvRight;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;

    /**
     * Set in getLayoutId and read by initView, the click handler and the callbacks, so getLayoutId
     * must run before any of them.
     */
    private AddDeviceInputImeiActivity context;
    private int deviceType;
    @Bind(R.id.mEtImei)
    EditText mEtImei;
    @Bind(R.id.mBtBind)
    Button mBtBind;

    @Override
    protected int getLayoutId() {
        context = this;
        return R.layout.activity_add_device_input_imei_layout;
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
        mTvTitle.setText(R.string.input_imei);
        // When the extra is absent the type defaults to 2495, which bind turns into a one-channel
        // name; any other value gives a two-channel name.
        deviceType = getIntent().getIntExtra("device_type", 2495);
    }

    @OnClick({R.id.mTvBack, R.id.mBtBind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvBack://返回
                ScreenSwitch.finish(context);
                break;
            case R.id.mBtBind:
                bind();
                break;
        }
    }

    /**
     * An empty field re-shows the input prompt and any length other than 15 shows the length
     * error; neither reaches the server. For "123456789012345", substring(11) yields "2345", and
     * with type 2495 the name becomes "One Channel Control 2345".
     */
    private void bind() {
        String imei = mEtImei.getText().toString().trim();
        if (TextUtils.isEmpty(imei)) {
            MyToast.show(context, R.string.input_imei);
        } else if (imei.length() != 15) {
            MyToast.show(context, getString(R.string.imei_length_error));
        } else {
            System.out.println("qrscan result = " + imei);
            String deviceName = "";
            if (deviceType == 2495) {
                deviceName += "One Channel Control " + imei.substring(11);
            } else {
                deviceName += "Two Channel Control " + imei.substring(11);
            }
            bindDevice(imei, deviceName);
        }
    }

    private void bindDevice(String imei, String name) {

        DeviceManager.bindDeviceByApply(imei, deviceType, name, new DTIDeviceConnectCallback() {
            @Override
            public void onSuccess(DTConnectedDevice dmConnectedDevice) {
                MyToast.show(context, getString(R.string.success));
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                // The server message is checked for three fragments in this order to pick a
                // localized toast; a message matching none is shown as it arrives.
                if (errmsg.contains("审核")) {
                    MyToast.show(context, getString(R.string.waiting_review));
                } else if (errmsg.contains("已申请")) {
                    MyToast.show(context, getString(R.string.have_been_applied));
                } else if (errmsg.contains("不存在")) {
                    MyToast.show(context, getString(R.string.device_non_exists));
                } else {
                    MyToast.show(context, errmsg);
                }
                // RESULT_OK is set on failure as well, so the QR screen that launched this one
                // finishes in both cases.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(context);
    }

}
