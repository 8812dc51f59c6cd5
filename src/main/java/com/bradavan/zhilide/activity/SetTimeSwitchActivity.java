/*
 * Builds a timer for the current device from a time, a day mask, an on/off action and a free slot
 * id, and sends it as one frame. Opening the screen registers a device-message callback and asks
 * for the timer list. The reply ("1808") rebuilds the list of free slot ids. Save ("mTvRight")
 * fills timer_data, remembers its hex form in data and sends it. The same callback closes the
 * screen once the device echoes that exact frame back, so the callback, id_list and data are
 * shared by the request, save and reply paths.
 */
package com.bradavan.zhilide.activity;

import android.os.Bundle;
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

/**
 * Smart-switch timer: creates one (no extras) or edits "current_timer_bean". Sends the six-byte
 * frame [on/off, days, hour, minute, id, enabled] with "1005", as TimerListSwitchActivity does to
 * toggle one, and closes when the device echoes it in "1805".
 */
public class SetTimeSwitchActivity extends BaseActivity {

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
    private SetTimeSwitchActivity context;
    /**
     * Bit 0 Monday ... bit 6 Sunday.
     */
    private CheckBox[] days;
    /**
     * Starts as action on with the last byte, the enabled flag, at 1. Bytes 1 to 4 are filled by
     * setTime and byte 0 by switchDevice before each send.
     */
    private byte[] timer_data = new byte[]{0x01, 0, 0, 0, 0, 0x01};
    /**
     * Set only when the screen was opened with extras. It makes setTime keep that timer's id
     * instead of taking a free one.
     */
    private TimerBean timeBean;
    /**
     * Ids of the device's 12 timer slots not yet used; a new timer takes the first.
     */
    private List<Integer> id_list = new ArrayList<>();
    /**
     * Hex of the last frame setTime sent. The "1805" branch closes the screen only when the echoed
     * bytes encode to this same string.
     */
    private String data = "";

    @Override
    protected int getLayoutId() {
        context = this;
        return R.layout.activity_set_time_switch_layout;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(context);
    }

    @Override
    protected void initData() {
        days = new CheckBox[]{mCbMonday, mCbTuesday, mCbWednesday, mCbThursday, mCbFriday, mCbSaturday, mCbSunday};
        int[] names = {R.string.monday, R.string.tuesday, R.string.wednesday, R.string.thursday, R.string.friday,
                R.string.saturday, R.string.sunday};
        for (int i = 0; i < days.length; i++) {
            days[i].setText(names[i]);
        }
        mTvOn.setText(R.string.open_device);
        mTvOff.setText(R.string.close_device);
        // Registered before the "1008" request so the reply listing existing timers has a
        // receiver.
        DeviceManager.registerDeviceMessageCallback(dtiDeviceMessageCallback);
        // Requests the device's timer list, which fills id_list. Until the reply arrives id_list
        // is empty, and saving a new timer shows the limit toast instead of sending.
        SendMessage.sendData("1008", "00");
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(R.string.save);
        List<Integer> datas_hour = new ArrayList<>();
        List<Integer> datas_minute = new ArrayList<>();
        // One loop fills hours 0 to 23 and minutes 0 to 59. Each item's position equals its value,
        // so positions can be set from the bean and read back as the hour and minute.
        for (int i = 0; i < 60; i++) {
            if (i < 24) {
                datas_hour.add(i);
            }
            datas_minute.add(i);
        }
        mWPHour.setVisibleItemCount(5);
        mWPHour.setCyclic(true);
        mWPHour.setCurved(true);
        mWPHour.setData(datas_hour);
        mWPMinute.setVisibleItemCount(5);
        mWPMinute.setCyclic(true);
        mWPMinute.setCurved(true);
        mWPMinute.setData(datas_minute);

        Bundle bundle = getIntent().getExtras();
        // Without extras this creates a new timer whose action starts as on.
        if (bundle == null) {
            mTvTitle.setText(R.string.set_time);
            switchDevice(1);
        } else {
            mTvTitle.setText(R.string.edit_set_time);
            timeBean = (TimerBean) bundle.getSerializable("current_timer_bean");
            mWPHour.setSelectedItemPosition(timeBean.getHour());
            mWPMinute.setSelectedItemPosition(timeBean.getMinute());
            for (int i = 0; i < days.length; i++) {
                // Bit i of the stored mask checks day i. For example, 0x85 checks Monday and
                // Wednesday; bit 7 is ignored because the loop stops at bit 6.
                days[i].setChecked((timeBean.getDay() & (1 << i)) != 0);
            }
            switchDevice(timeBean.getStatus());
        }
    }

    @Override
    protected void initEvents() {

    }

    private DTIDeviceMessageCallback dtiDeviceMessageCallback = new DTIDeviceMessageCallback() {
        @Override
        public void onMessageReceive(String mac, String cmd, byte[] bytes) {
            // Messages from any device other than the current one are dropped.
            if (!mac.equals(App.getInstance().getCurrentDevice().getMac())) {
                return;
            }
            if (cmd.equals("1808")) {
                // Rebuilds the free ids from scratch. Ids 0 to 11 go in, then each id already in
                // use is removed, so timers 0 and 3 leave 1, 2 and 4 to 11, and a new timer takes
                // 1.
                id_list.clear();
                for (int i = 0; i < 12; i++) {
                    id_list.add(i);
                }
                for (TimerBean bean : TimerListTool.getTimerList(bytes)) {
                    id_list.remove(Integer.valueOf(bean.getId()));
                }
            } else if (cmd.equals("1805") && Tools.bytesToHexString(bytes).equals(data) && !isFinishing()) {
                MyToast.show(context, R.string.set_time_succ);
                ScreenSwitch.finish(context);
            }
        }
    };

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
        // An edit reuses the bean's id. A new timer with no free id shows the limit toast and
        // sends nothing; otherwise it takes the lowest free id.
        if (timeBean != null) {
            // Editing keeps the id, so the device overwrites that timer.
            timer_data[4] = (byte) timeBean.getId();
        } else if (id_list.size() == 0) {
            MyToast.show(context, R.string.has_add_ten);
            return;
        } else {
            timer_data[4] = id_list.get(0).byteValue();
        }
        // Bit 7 marks a repeating timer (at least one day checked), as in SetTimeXiangxunActivity.
        int day = 0;
        for (int i = 0; i < days.length; i++) {
            // Sets bit i for each checked day in the days array order.
            day |= days[i].isChecked() ? 1 << i : 0;
        }
        // Monday plus Friday gives 0x01 | 0x10 = 0x11, sent as 0x91. With no day checked the byte
        // is 0.
        timer_data[1] = (byte) (day == 0 ? 0 : day | 0x80);
        // Wheel positions equal the values, so position 7 sends hour 7.
        timer_data[2] = (byte) mWPHour.getCurrentItemPosition();
        timer_data[3] = (byte) mWPMinute.getCurrentItemPosition();
        // Stored before the send so an echo arriving at once can still be matched.
        data = Tools.bytesToHexString(timer_data);
        SendMessage.sendData("1005", data);
    }

    /**
     * 1 = the timer switches the device on, 0 = off.
     */
    private void switchDevice(int status) {
        // Only byte 0 of the frame changes here; the two icons show which action is selected. A
        // status other than 0 or 1 leaves both icons unselected.
        timer_data[0] = (byte) status;
        mTvOn.setCompoundDrawablesWithIntrinsicBounds(status == 1 ? R.mipmap.repeat_sel : R.mipmap.repeat_nor, 0, 0, 0);
        mTvOff.setCompoundDrawablesWithIntrinsicBounds(status == 0 ? R.mipmap.repeat_sel : R.mipmap.repeat_nor, 0, 0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(context);
        // Unregistered so device messages no longer reach this finished activity.
        DeviceManager.unregisterDeviceMessageCallback(dtiDeviceMessageCallback);
    }
}
