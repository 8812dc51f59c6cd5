/*
 * Lets the user create or edit one device timer: two cyclic wheels give the hour and minute, check
 * boxes give the weekdays and two labels give on or off. Saving packs these into a six-byte record
 * and sends it as hex under code 1003. On start the screen registers a device message callback and
 * sends code 1004; a 1804 reply removes used ids from id_list, and a new timer takes the first id
 * that remains. A 1003 reply that echoes the sent hex counts as success and closes the screen. Any
 * intent extras switch to edit mode, which keeps the passed timer's id.
 */
package com.bradavan.zhilide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.bradavan.dtcloud.DeviceManager;
import com.bradavan.dtcloud.push.DTIDeviceMessageCallback;
import com.bradavan.lib.application.App;
import com.bradavan.lib.base.BaseActivity;
import com.bradavan.lib.tools.MyToast;
import com.bradavan.lib.tools.ScreenSwitch;
import com.bradavan.lib.tools.Tools;
import com.bradavan.zhilide.R;
import com.bradavan.zhilide.bean.TimerBean;
import com.bradavan.zhilide.utils.SendMessage;
import com.bradavan.zhilide.utils.TimerListTool;

import java.util.ArrayList;
import java.util.List;

public class SetTimeXiangxunActivity extends BaseActivity {

    @Bind(R.id.mTvBack)
    TextView mTvBack;
    @Bind(R.id.mTvRight)
    TextView mTvRight;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mTvOn)
    TextView mTvOn;
    @Bind(R.id.mTvOff)
    TextView mTvOff;
    @Bind(R.id.mWpHour)
    WheelPicker mWPHour;
    @Bind(R.id.mWpMinute)
    WheelPicker mWPMinute;
    @Bind(R.id.mCbMonday)
    CheckBox mCbMonday;
    @Bind(R.id.mCbTuesday)
    CheckBox mCbTuesday;
    @Bind(R.id.mCbWednesday)
    CheckBox mCbWednesday;
    @Bind(R.id.mCbThursday)
    CheckBox mCbThursday;
    @Bind(R.id.mCbFriday)
    CheckBox mCbFriday;
    @Bind(R.id.mCbSaturday)
    CheckBox mCbSaturday;
    @Bind(R.id.mCbSunday)
    CheckBox mCbSunday;
    /**
     * Wheel data where index i holds value i, so a wheel position is also the hour or minute
     * itself.
     */
    private List<Integer> datas_hour;
    private List<Integer> datas_minute;
    private SetTimeXiangxunActivity context;
    /**
     * Record sent on save: [0] on/off, [1] weekday mask with 128 for repeat, [2] hour, [3] minute,
     * [4] timer id, [5] always 0x01.
     */
    private byte[] timer_data;
    private Bundle bundle;
    private TimerBean timeBean;
    /**
     * Candidate timer ids 0 to 9 that the device has not yet reported as used.
     */
    private List<Byte> id_list;
    /**
     * Hex of the last record sent; a 1803 reply must match it to count as this screen's success.
     */
    private String data = "";

    @Override
    protected int getLayoutId() {
        // Keeps the activity for ButterKnife binding, for toasts and for finishing from the
        // callback.
        context = this;
        return R.layout.activity_set_time_xiangxun_layout;
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {
        initDeviceManager();
        mTvRight.setVisibility(View.VISIBLE);
        datas_hour = new ArrayList<>();
        datas_minute = new ArrayList<>();

        for (int i = 0; i < 24; i++) {
            datas_hour.add(i);
        }

        for (int i = 0; i < 60; i++) {
            datas_minute.add(i);
        }

        mTvRight.setText(R.string.save);

        mWPHour.setVisibleItemCount(5);
        mWPHour.setCyclic(true);
        mWPHour.setCurved(true);
        mWPHour.setData(datas_hour);

        mWPMinute.setVisibleItemCount(5);
        mWPMinute.setCyclic(true);
        mWPMinute.setCurved(true);
        mWPMinute.setData(datas_minute);

        // Byte 0 defaults to 1 (on); initUi overwrites it from the stored status when editing.
        timer_data = new byte[6];
        timer_data[0] = 0x01;
        // 获取intent对象
        Intent intent = getIntent();
        // 获取传过来的bundle值
        bundle = intent.getExtras();
        // Any extras at all select edit mode, and setTime then takes the id from timeBean rather
        // than from id_list.
        if (bundle != null) {
            initUi(bundle);
        } else {
            mTvTitle.setText(R.string.set_time);
        }

        id_list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            id_list.add(new Integer(i).byteValue());
        }
    }

    private void initUi(Bundle bundle) {
        mTvTitle.setText(R.string.edit_set_time);
        // Expects the extras to carry the TimerBean under this key.
        timeBean = (TimerBean) bundle.getSerializable("current_timer_bean");
        int hour = timeBean.getHour();
        int minute = timeBean.getMinute();

        mWPHour.setSelectedItemPosition(hour);
        mWPMinute.setSelectedItemPosition(minute);

        int day = timeBean.getDay();
        // Decodes the same mask that getRepetitionData builds, from 0x01 Monday through 0x40
        // Sunday; the 128 repeat bit is not read back. For day 5, Monday and Wednesday are
        // checked.
        if ((day & 0x01) == 1) {
            mCbMonday.setChecked(true);
        }

        if ((day & 0x02) == 2) {
            mCbTuesday.setChecked(true);
        }

        if ((day & 0x04) == 4) {
            mCbWednesday.setChecked(true);
        }

        if ((day & 0x08) == 8) {
            mCbThursday.setChecked(true);
        }

        if ((day & 0x10) == 16) {
            mCbFriday.setChecked(true);
        }

        if ((day & 0x20) == 32) {
            mCbSaturday.setChecked(true);
        }

        if ((day & 0x40) == 64) {
            mCbSunday.setChecked(true);
        }
        int status = timeBean.getStatus();
        switchDevice(status);
    }

    /**
     * Time of the last success toast, used to show it at most once per second.
     */
    long time = 0;

    private void initDeviceManager() {
        DeviceManager.registerDeviceMessageCallback(dtiDeviceMessageCallback);
        SendMessage.sendData("1004", "00");
    }

    private DTIDeviceMessageCallback dtiDeviceMessageCallback = new DTIDeviceMessageCallback() {
        @Override
        public void onMessageReceive(String s, String s1, byte[] bytes) {
            // Messages from any device other than the current one are ignored.
            if (s.equals(App.getInstance().getCurrentDevice().getMac())) {
                if (s1.equals("1804")) {
                    getUseId(bytes);
                } else if (s1.equals("1803")) {
                    if (Tools.bytesToHexString(bytes).equals(data)) {
                        // The toast is throttled, but the finish below runs on every matching
                        // reply.
                        if ((System.currentTimeMillis() - time) >= 1000) {
                            Log.e(Tag, "定时成功");
                            MyToast.show(context, R.string.set_time_succ);
                            time = System.currentTimeMillis();
                        }
                        ScreenSwitch.finish(context);
                    }
                }
            }
        }
    };

    /**
     * Frees id slots: if the device reports all 10 ids as used, no id is left for a new timer;
     * otherwise each reported id is removed from id_list.
     */
    private void getUseId(byte[] bytes) {
        List<Byte> ids = TimerListTool.getUsedId(bytes);
        if (ids.size() == 10) {
            id_list.clear();
        } else {
            for (int i = 0; i < ids.size(); i++) {
                for (int j = 0; j < id_list.size(); j++) {
                    if (ids.get(i).equals(id_list.get(j))) {
                        id_list.remove(j);
                    }
                }
            }
        }
    }

    @Override
    protected void initView() {
        ButterKnife.bind(context);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(context);
        // Unregistering stops the callback from calling into this destroyed screen.
        DeviceManager.unregisterDeviceMessageCallback(dtiDeviceMessageCallback);
    }

    @OnClick({R.id.mTvBack, R.id.mTvRight, R.id.mTvOn, R.id.mTvOff})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvBack:
                ScreenSwitch.finish(context);
                break;
            case R.id.mTvRight:
                setTime();
                break;
            case R.id.mTvOn:
                switchDevice(1);
                break;
            case R.id.mTvOff:
                switchDevice(0);
                break;
        }
    }

    private void setTime() {
        // For a new timer with no free id, it warns and sends nothing; otherwise it takes the
        // lowest remaining id.
        if (bundle == null) {
            if(id_list.size() == 0){
                MyToast.show(context,R.string.has_add_ten);
                return;
            }else {
                timer_data[4] = id_list.get(0);
            }
        } else {
            // Editing reuses the passed timer's id instead of taking a free one.
            timer_data[4] = new Integer(timeBean.getId()).byteValue();
        }
        // Worked example: Monday and Wednesday at 08:30, on, id 3 gives mask 1+4+128=133, stored
        // as byte -123, so the record is {1, -123, 8, 30, 3, 1}.
        timer_data[1] = new Integer(getRepetitionData()).byteValue();
        int hour = datas_hour.get(mWPHour.getCurrentItemPosition());

        int minute = datas_minute.get(mWPMinute.getCurrentItemPosition());

        timer_data[2] = new Integer(hour).byteValue();
        timer_data[3] = new Integer(minute).byteValue();
        timer_data[5] = 0x01;
        // The sent hex is kept in data so that the 1803 reply can be matched against it.
        data = Tools.bytesToHexString(timer_data);
        SendMessage.sendData("1003", data);
    }

    private void switchDevice(int status) {
        // Only 0 and 1 change the icons; any other status still sets byte 0.
        timer_data[0] = new Integer(status).byteValue();
        switch (status) {
            case 0:
                mTvOn.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.nosel_x, 0, 0, 0);
                mTvOff.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.sel_x, 0, 0, 0);
                break;
            case 1:
                mTvOn.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.sel_x, 0, 0, 0);
                mTvOff.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.nosel_x, 0, 0, 0);
                break;
        }
    }

    /**
     * Builds byte 1 with one bit per checked day, from Monday 1 up to Sunday 64, plus 128 when any
     * day is checked; with no day checked it returns 0.
     */
    private int getRepetitionData() {
        int status = 0;
        status += mCbMonday.isChecked() ? 1 : 0;
        status += mCbTuesday.isChecked() ? 2 : 0;
        status += mCbWednesday.isChecked() ? 4 : 0;
        status += mCbThursday.isChecked() ? 8 : 0;
        status += mCbFriday.isChecked() ? 16 : 0;
        status += mCbSaturday.isChecked() ? 32 : 0;
        status += mCbSunday.isChecked() ? 64 : 0;
        // Top bit marks a repeating timer (at least one day checked)
        if (!mCbMonday.isChecked() && !mCbTuesday.isChecked() && !mCbWednesday.isChecked() && !mCbThursday.isChecked()
                && !mCbFriday.isChecked() && !mCbSaturday.isChecked() && !mCbSunday.isChecked()) {
            status += 0;
        } else {
            status += 128;
        }
        // The result is 0 or lies in 129 to 255, which does not fit a signed byte, so setTime's
        // byteValue wraps any value above 127 to a negative.
        Log.e(Tag, "status===" + status);

        return status;

    }
}
