/*
 * Edits the time for a device with a single switch, using the same stored JSON as the two-switch
 * screen. initData shows the stored switch_one value. save accepts 1 to 9 digits and stores that
 * time with 0 as the second time. It then returns the time as a RESULT_OK intent and closes the
 * screen.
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

/**
 * 1个开关的。
 */
public class NonLockOneActivity extends BaseActivity implements View.OnClickListener {

    private Activity context;

    @Bind(R.id.mRlTitle)
    View mRlTitle;
    @Bind(R.id.mTvBack)
    View ivBack;
    @Bind(R.id.mTvTitle)
    TextView tvTitle;
    @Bind(R.id.etTime1)
    EditText etTime1;
    @Bind(R.id.tvSave)
    TextView tvSave;

    /**
     * Created in initData and used again in save.
     */
    private DeviceInformation deviceInformation = null;

    @Override
    protected int getLayoutId() {
        context = NonLockOneActivity.this;
        return R.layout.activity_non_lock_one;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tvTitle.setText(R.string.non_lock);
    }

    @Override
    protected void initData() {
        deviceInformation = new DeviceInformation(this);

        // The device's MAC is the storage key, shared with the two-switch screen.
        String imei = App.getInstance().getCurrentDevice().getMac();
        String deviceTime = deviceInformation.getDeviceNonLockTime(imei);
        if (!TextUtils.isEmpty(deviceTime)) {
            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObject = jsonParser.parse(deviceTime).getAsJsonObject();

            // Only switch_one is read, so a stored object without switch_two still loads here.
            int switch_one = jsonObject.get("switch_one").getAsInt();

            etTime1.setText("" + switch_one);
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
        }
    }

    //保存时间
    private void save() {
        String strTimeOne = etTime1.getText().toString().trim();
        // Example: " 12 " is trimmed to "12" and accepted; "" or "1.5" shows the toast and nothing
        // is saved.
        if (!strTimeOne.matches("\\d{1,9}")) {
            MyToast.show(this, "请输入开关时间");
            return;
        }

        // Only 1 to 9 digits pass the check above, so parseInt cannot throw.
        int timeOne = Integer.parseInt(strTimeOne);

        String imei = App.getInstance().getCurrentDevice().getMac();
        // The second time is written as 0, replacing whatever the two-switch screen stored for
        // this device.
        deviceInformation.setDeviceNonLockTime(imei, timeOne, 0);

        // Only switch_one_time is returned; a caller reading switch_two_time gets its own default.
        Intent intentData = new Intent();
        intentData.putExtra("switch_one_time", timeOne);
        setResult(Activity.RESULT_OK, intentData);
        finish();
    }
}
