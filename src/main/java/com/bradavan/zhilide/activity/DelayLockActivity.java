/*
 * Edits three delay times for the current device and saves them. initData reads the stored JSON
 * for the device's getMac() value and fills the three fields. save validates the fields, writes
 * them back through DeviceInformation and returns them to the caller as result extras before
 * closing.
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
 * @类描述 关闭与打开延时
 */
public class DelayLockActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in getLayoutId and used by onDestroy to unbind the views.
     */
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

    @Bind(R.id.etTime3)
    EditText etTime3;

    @Bind(R.id.tvSave)
    TextView tvSave;

    /**
     * Created in initData and used again by save, so save relies on initData having run.
     */
    private DeviceInformation deviceInformation = null;

    @Override
    protected int getLayoutId() {
        context = this;
        return R.layout.activity_delay_lock;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tvTitle.setText(R.string.delay_lock);
    }

    @Override
    protected void initData() {
        deviceInformation = new DeviceInformation(this);
        String imei = App.getInstance().getCurrentDevice().getMac();

        // Nothing is filled in when no times are stored. Otherwise the text must be a JSON object
        // holding switch_one, switch_two and switch_delay as numbers; these keys differ from the
        // result extras set in save.
        String deviceTime = deviceInformation.getDeviceDelayLockTime(imei);
        if (!TextUtils.isEmpty(deviceTime)) {
            JsonParser parser = new JsonParser();
            JsonObject time = parser.parse(deviceTime).getAsJsonObject();
            int switchOneTime = time.get("switch_one").getAsInt();
            int switchTwoTime = time.get("switch_two").getAsInt();
            int delayTime = time.get("switch_delay").getAsInt();
            etTime1.setText("" + switchOneTime);
            etTime2.setText("" + switchTwoTime);
            etTime3.setText("" + delayTime);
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
        // Unbinding runs before super.onDestroy and sets the seven view fields to null.
        ButterKnife.unbind(context);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvSave:
                save();
                break;
            case R.id.mTvBack:
                // Leaves without setResult, so the caller gets RESULT_CANCELED and the stored
                // times stay unchanged.
                finish();
                break;
        }
    }

    private void save() {

        // The fields are checked in order, and the first empty one shows its own toast and stops
        // the save.
        String strTimeOne = etTime1.getText().toString().trim();
        if (TextUtils.isEmpty(strTimeOne)) {
            MyToast.show(this, R.string.input_output_one_time);
            return;
        }

        String strTimeTwo = etTime2.getText().toString().trim();
        if (TextUtils.isEmpty(strTimeTwo)) {
            MyToast.show(this, R.string.input_output_two_time);
            return;
        }

        String strTimeThree = etTime3.getText().toString().trim();
        if (TextUtils.isEmpty(strTimeThree)) {
            MyToast.show(this, R.string.input_delay_time);
            return;
        }

        // Empty input is rejected above. Anything but 1 to 9 digits (too long for an int, or not
        // a number) counts as -1, out of range.
        int timeOne = strTimeOne.matches("\\d{1,9}") ? Integer.parseInt(strTimeOne) : -1;
        int timeTwo = strTimeTwo.matches("\\d{1,9}") ? Integer.parseInt(strTimeTwo) : -1;
        int timeThree = strTimeThree.matches("\\d{1,9}") ? Integer.parseInt(strTimeThree) : -1;

        // Each value must lie in 0 to 65000 inclusive. "70000" parses to 70000 and fails the upper
        // bound, while "-5" or a 10-digit entry become -1 and fail the lower bound. All three
        // checks share the same "0-65000" toast.
        if (timeOne > 65000 || timeOne < 0) {
            MyToast.show(this, "0-65000");
            return;
        }

        if (timeTwo > 65000 || timeTwo < 0) {
            MyToast.show(this, "0-65000");
            return;
        }

        if (timeThree > 65000 || timeThree < 0) {
            MyToast.show(this, "0-65000");
            return;
        }

        // Any single value may be 0, so 0, 0, 5 passes, but 0, 0, 0 is rejected.
        if(timeOne == 0 && timeTwo==0 && timeThree==0){
            MyToast.show(this, R.string.control_error);
            return;
        }

        String imei = App.getInstance().getCurrentDevice().getMac();
        // Saved under the same getMac() key that initData reads with.
        deviceInformation.setDeviceDelayLockTime(imei,timeOne,timeTwo,timeThree);

        // The caller receives the three ints under switch_one_time, switch_two_time and
        // switch_delay_time, with RESULT_OK.
        Intent intentData = new Intent();
        intentData.putExtra("switch_one_time", timeOne);
        intentData.putExtra("switch_two_time", timeTwo);
        intentData.putExtra("switch_delay_time", timeThree);
        this.setResult(RESULT_OK, intentData);
        finish();
    }
}
