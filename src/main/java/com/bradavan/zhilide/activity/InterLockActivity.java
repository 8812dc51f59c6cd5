/*
 * Lets the user edit two switch times for the current device, prefilled from DeviceInformation
 * storage keyed by the device's mac. Clicks on back and save reach onClick because initEvents
 * registers the activity itself as listener. save validates both times against 0 to 65000, stores
 * them and hands them back to the caller as result extras before finishing.
 */
package com.bradavan.zhilide.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bradavan.lib.application.App;
import com.bradavan.lib.base.BaseActivity;
import com.bradavan.lib.tools.MyToast;
import com.bradavan.zhilide.R;
import com.bradavan.zhilide.utils.DeviceInformation;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class InterLockActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.mRlTitle)
    View mRlTitle;
    @Bind(R.id.mTvBack)
    View ivBack;
    @Bind(R.id.mTvTitle)
    TextView tvTitle;
    @Bind(R.id.mTvTimeSetTip)
    TextView mTvTimeSetTip;
    @Bind(R.id.etTime1)
    EditText etTime1;
    @Bind(R.id.etTime2)
    EditText etTime2;
    @Bind(R.id.tvSave)
    TextView tvSave;

    /**
     * Used only to unbind the views in onDestroy.
     */
    private Activity context;
    private DeviceInformation deviceInformation = null;

    @Override
    protected int getLayoutId() {
        context = this;
        return R.layout.activity_non_lock;
    }

    @Override
    protected void initView() {
        // Binding must come first, because tvTitle and mTvTimeSetTip are null until the binder
        // fills them.
        ButterKnife.bind(this);
        tvTitle.setText(R.string.inter_lock);
        mTvTimeSetTip.setText(R.string.inter_lock_set_time_tip);
    }

    @Override
    protected void initData() {
        deviceInformation = new DeviceInformation(this);
        // The device's mac is the storage key, held in a variable named imei.
        String imei = App.getInstance().getCurrentDevice().getMac();
        String deviceTime = deviceInformation.getDeviceInterLockTime(imei);
        // The stored value is JSON with integer fields switch_one and switch_two. An empty or null
        // string leaves both inputs blank. Text that is not a JSON object, or an object missing
        // either key, makes the parse or the get calls below throw.
        if (!TextUtils.isEmpty(deviceTime)) {
            JsonObject time = new JsonParser().parse(deviceTime).getAsJsonObject();
            int switchOneTime = time.get("switch_one").getAsInt();
            int switchTwoTime = time.get("switch_two").getAsInt();
            // Concatenating with "" turns the int into text for setText.
            etTime1.setText("" + switchOneTime);
            etTime2.setText("" + switchTwoTime);
        }
    }

    @Override
    protected void initEvents() {
        ivBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
    }


    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // unbind runs before super.onDestroy and clears the fields the binder set.
        ButterKnife.unbind(context);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSave:
                save();
                break;
            case R.id.mTvBack:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * The checks run in order and stop at the first problem: empty switch 1, empty switch 2,
     * switch 1 out of range, switch 2 out of range. Each shows one toast and keeps the screen
     * open.
     */
    private void save() {
        String strTimeOne = etTime1.getText().toString().trim();
        if (TextUtils.isEmpty(strTimeOne)) {
            MyToast.show(this, "请输入开关1时间");
        } else {
            String strTimeTwo = etTime2.getText().toString().trim();
            if (TextUtils.isEmpty(strTimeTwo)) {
                MyToast.show(this, "请输入开关2时间");
            } else {
                // Anything but 1 to 9 digits (too long for an int, or not a number) counts as -1,
                // out of range.
                int timeOne = strTimeOne.matches("\\d{1,9}") ? Integer.parseInt(strTimeOne) : -1;
                // For example, "70000" parses to 70000 and then fails the range check,
                // "1234567890" has ten digits and becomes -1, and "12a" becomes -1.
                int timeTwo = strTimeTwo.matches("\\d{1,9}") ? Integer.parseInt(strTimeTwo) : -1;
                // Both bounds are inclusive, so 0 and 65000 are accepted.
                if (timeOne > 65000 || timeOne < 0) {
                    MyToast.show(this, "开关1的时间要在0-65000之间");
                } else {
                    if (timeTwo > 65000 || timeTwo < 0) {
                        MyToast.show(this, "开关2的时间要在0-65000之间");
                    } else {
                        String imei = App.getInstance().getCurrentDevice().getMac();
                        // Saved before returning, so reopening this screen prefills these values
                        // through initData.
                        deviceInformation.setDeviceInterLockTime(imei, timeOne, timeTwo);
                        // The caller reads the times from the extras switch_one_time and
                        // switch_two_time when the result code is RESULT_OK.
                        Intent intentData = new Intent();
                        intentData.putExtra("switch_one_time", timeOne);
                        intentData.putExtra("switch_two_time", timeTwo);
                        setResult(Activity.RESULT_OK, intentData);
                        finish();
                    }
                }
            }
        }
    }
}
