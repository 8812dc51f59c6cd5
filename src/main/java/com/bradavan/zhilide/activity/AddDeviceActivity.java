/*
 * Collects the Wi-Fi network and password for adding a device, then passes them with the device
 * type to DeviceOnlineActivity. Each time the screen resumes, it reads the current SSID, strips
 * its quotes and fills in the password saved earlier for that SSID. Edits to the password field
 * keep pwdStr, the clear icon and the next button's state in step. Next needs a Wi-Fi connection,
 * saves the password under the SSID and closes this screen, which also closes on an EventBus event
 * tagged "finish_activity".
 */
package com.bradavan.zhilide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradavan.lib.base.BaseActivity;
import com.bradavan.lib.tools.MyToast;
import com.bradavan.lib.tools.ScreenSwitch;
import com.bradavan.lib.tools.SetViewEnabled;
import com.bradavan.lib.tools.Tools;
import com.bradavan.lib.tools.UtilSharedPreference;
import com.bradavan.zhilide.R;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 添加设备activity
 */
public class AddDeviceActivity extends BaseActivity {
    private AddDeviceActivity context;

    @Bind(R.id.mTvBack)
    TextView mTvBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mTvWifiName)
    TextView mTvWifiName;
    @Bind(R.id.mIvDeleteText)
    ImageView mIvDeleteText;
    @Bind(R.id.mCbShowNum)
    CheckBox mCbShowNum;
    @Bind(R.id.mBtNext)
    Button mBtNext;
    @Bind(R.id.mEtPassword)
    EditText mEtPassword;

    /**
     * Mirror the current network name and password text; both start empty, so the first
     * setViewEnable call in initData receives empty strings.
     */
    private String SSID = "";
    private String pwdStr = "";
    private int device_type;

    @Override
    protected int getLayoutId() {
        context = this;
        return R.layout.activity_add_device_layout;
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(context);
        mTvTitle.setText(R.string.add_device);
        SetViewEnabled.setViewEnable(mBtNext, SSID, pwdStr);
        // Needs the launching Intent to carry extras; a missing "device_type" key reads as 0. Type
        // 3 gives the next button a different background.
        device_type = getIntent().getExtras().getInt("device_type");
        if (device_type == 3) {
            mBtNext.setBackgroundResource(R.drawable.next_selector_weight);
        }
    }

    @Override
    protected void initView() {
        ButterKnife.bind(context);
    }

    @Override
    protected void initEvents() {
        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Updated on every edit, including setText from onResume and from the clear icon,
                // so pwdStr follows the field.
                pwdStr = s.toString();
                SetViewEnabled.setViewEnable(mBtNext, pwdStr, SSID);
                // The clear icon is made INVISIBLE rather than GONE when the field is empty, so
                // the layout keeps its space.
                if (s.length() > 0) {
                    mIvDeleteText.setVisibility(View.VISIBLE);
                } else {
                    mIvDeleteText.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick({R.id.mTvBack, R.id.mBtNext, R.id.mIvDeleteText, R.id.mCbShowNum, R.id.mTvSetWifi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvBack:
                ScreenSwitch.finish(context);
                break;
            case R.id.mIvDeleteText:
                mEtPassword.setText("");
                break;
            case R.id.mCbShowNum:
                showPsw();
                break;
            case R.id.mBtNext:
                deviceOnline();
                break;
            case R.id.mTvSetWifi:
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
        }
    }

    private void deviceOnline() {
        if (!Tools.isWifiConnected(context)) {
            MyToast.show(context, R.string.open_wifi_first);
        } else {
            // The SSID is the key, and onResume looks it up, so coming back on the same network
            // fills in this password again.
            UtilSharedPreference.saveString(context, SSID, pwdStr);
            Bundle bundle = new Bundle();
            bundle.putString("wifi_ssid", SSID);
            bundle.putInt("device_type", device_type);
            bundle.putString("wifi_password", pwdStr);
            ScreenSwitch.switchActivity(context, DeviceOnlineActivity.class, bundle);
            ScreenSwitch.finish(context);
        }
    }

    private void showPsw() {
        TransformationMethod method = mEtPassword.getTransformationMethod();
        // The second check tests the original method, not the one just set, so only one branch
        // runs per click; a transformation of any other type, or null, is left unchanged.
        if (method instanceof HideReturnsTransformationMethod) {
            mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        if (method instanceof PasswordTransformationMethod) {
            mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SSID = Tools.getWifiName(context);
        // Removes every double quote, e.g. a name reported as "Home" in quotes becomes Home, so
        // the displayed text and the preference key use the bare name.
        SSID = SSID.replace("\"", "");
        mTvWifiName.setText(SSID);
        String pswStr = UtilSharedPreference.getStringValue(context, SSID, "");
        mEtPassword.setText(pswStr);
    }

    @Subscriber(tag = "finish_activity")
    @Override
    public void finishActivity(int code) {
        // isFinishing keeps finish from being called a second time if the event arrives after the
        // activity has begun closing.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(context);
        ButterKnife.unbind(context);
    }
}
