/*
 * Edits two switch times for the current device. initData reads the stored JSON for the device's
 * MAC and fills both fields. On save, each field must be 1 to 9 digits. The two values are then
 * stored through DeviceInformation and returned to the caller as a RESULT_OK intent before the
 * screen closes. Back closes the screen without setting a result.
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

public class NonLockActivity extends BaseActivity implements View.OnClickListener {

    private Activity context;

    @Bind(R.id.mRlTitle)
    View mRlTitle;
    @Bind(R.id.mTvBack)
    View ivBack;
    @Bind(R.id.mTvTitle)
    TextView tvTitle;
    @Bind(R.id.etTime1)
    EditText etTime1;
    @Bind(R.id.etTime2)
    EditText etTime2;
    @Bind(R.id.tvSave)
    TextView tvSave;

    /**
     * Created in initData and used again in save to write the new times.
     */
    private DeviceInformation deviceInformation = null;

    @Override
    protected int getLayoutId() {
        context = NonLockActivity.this;
        return R.layout.activity_non_lock;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tvTitle.setText(R.string.non_lock);
    }

    @Override
    protected void initData() {
        deviceInformation = new DeviceInformation(this);

        // The device's MAC is used as the key under which the times are stored.
        String imei = App.getInstance().getCurrentDevice().getMac();
        String deviceTime = deviceInformation.getDeviceNonLockTime(imei);
        // With no stored value, the fields keep their layout text. A stored object without one of
        // the two keys makes get return null, so getAsInt throws.
        if (!TextUtils.isEmpty(deviceTime)) {
            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObject = jsonParser.parse(deviceTime).getAsJsonObject();

            int switch_one = jsonObject.get("switch_one").getAsInt();
            int switch_two = jsonObject.get("switch_two").getAsInt();

            etTime1.setText("" + switch_one);
            etTime2.setText("" + switch_two);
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
        // Views are unbound before the base class finishes its own teardown.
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
        // Leading zeros pass, so "007" is saved as 7. An empty field or one with signs, spaces
        // inside or ten or more digits shows the toast and saves nothing.
        if (!strTimeOne.matches("\\d{1,9}")) {
            MyToast.show(this, "请输入开关1时间");
            return;
        }

        String strTimeTwo = etTime2.getText().toString().trim();
        if (!strTimeTwo.matches("\\d{1,9}")) {
            MyToast.show(this, "请输入开关2时间");
            return;
        }

        // Only 1 to 9 digits pass the checks above, so parseInt cannot throw.
        int timeOne = Integer.parseInt(strTimeOne);
        int timeTwo = Integer.parseInt(strTimeTwo);

        String imei = App.getInstance().getCurrentDevice().getMac();
        deviceInformation.setDeviceNonLockTime(imei, timeOne, timeTwo);

        // The caller reads the new times from these extras; the keys differ from the JSON keys
        // used in storage.
        Intent intentData = new Intent();
        intentData.putExtra("switch_one_time", timeOne);
        intentData.putExtra("switch_two_time", timeTwo);
        setResult(Activity.RESULT_OK, intentData);
        finish();
    }
}
