/*
 * Screen that creates or edits a device timer and sends it as a six-byte record, hex-encoded, with
 * command "1003". Wheel pickers supply hour and minute, seven check boxes supply a weekday bit
 * mask, and a radio group supplies the start, pause or stop status. On setup it registers a device
 * message callback and sends "1004"; a "1804" reply removes used slot ids from the free list, and
 * a "1803" reply that matches the last sent hex shows a success toast and closes the screen. When
 * launched with extras it edits the TimerBean passed in and keeps that timer's id.
 */
package com.bradavan.zhilide.activity;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

public class SetTimeBreadActivity extends BaseActivity {

    @Bind(R.id.mTvBack)
    TextView mTvBack;
    @Bind(R.id.mTvRight)
    TextView mTvRight;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mRgBreadStatus)
    RadioGroup mRgBreadStatus;
    @Bind(R.id.mWpHour)
    WheelPicker mWPHour;
    @Bind(R.id.mWpMinute)
    WheelPicker mWPMinute;

    @Bind(R.id.mCbSunday)
    CheckBox mCbSunday;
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

    @Bind(R.id.mRgStart)
    RadioButton mRgStart;
    @Bind(R.id.mRgStop)
    RadioButton mRgStop;
    @Bind(R.id.mRgPause)
    RadioButton mRgPause;

    /**
     * The hour and minute values (0..23 and 0..59) backing the two pickers; they stay null until
     * initData fills them.
     */
    private List<Integer> datas_hour = null;
    private List<Integer> datas_minute = null;


    /**
     * Assigned in getLayoutId and used by initView, onDestroy and the toasts, so getLayoutId must
     * run before those.
     */
    private SetTimeBreadActivity context;
    private Bundle bundle;
    private TimerBean timeBean;

    @Override
    protected int getLayoutId() {
        context = this;
        return R.layout.activity_set_time_bread_layout;
    }

    @Override
    protected void initData() {
        // Because each list holds 0, 1, 2 and so on in order, a picker position is equal to the
        // value it shows, which initUi relies on when it passes an hour or minute straight in as a
        // position.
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
        mWPHour.setCurved(false);
        mWPHour.setData(datas_hour);
        mWPMinute.setVisibleItemCount(5);
        mWPMinute.setCyclic(true);
        mWPMinute.setCurved(false);
        mWPMinute.setData(datas_minute);

        // Byte 0 holds the status and starts at 0x01, the value the start button also writes, so a
        // record saved without touching the radio group goes out with status 0x01.
        timer_data = new byte[6];
        timer_data[0] = 0x01;

        // The presence of extras decides between edit and create mode; setTime checks the same
        // bundle field to choose where the timer id comes from.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            initUi(bundle);
        } else {
            mTvTitle.setText(R.string.set_time);
        }
        initDeviceManager();
        // Candidate slot ids 0 to 9; "1804" replies remove those already taken, and setTime uses
        // the first one left.
        id_list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            id_list.add((byte) i);
        }
    }

    private void initUi(Bundle bundle) {
        mTvTitle.setText(R.string.edit_set_time);
        // getSerializable may return null, and timeBean is used on the next line, so any caller
        // that passes extras must include "current_timer_bean".
        timeBean = (TimerBean) bundle.getSerializable("current_timer_bean");
        int hour = timeBean.getHour();
        int minute = timeBean.getMinute();
        mWPHour.setSelectedItemPosition(hour);
        mWPMinute.setSelectedItemPosition(minute);
        // Bits 0 to 6 map Monday to Sunday, the same layout getRepetitionData writes. For example
        // day 0x85 checks Monday (0x01) and Wednesday (0x04); the 0x80 bit is not read here.
        int day = timeBean.getDay();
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
        setStatus(status);
    }

    /**
     * Maps the stored status to a radio button with the same codes the radio listener writes into
     * timer_data[0] (0 pause, 1 start, 2 stop); any other value checks nothing.
     */
    private void setStatus(int status) {
        switch (status) {
            case 0x00:
                mRgPause.setChecked(true);
                break;
            case 0x01:
                mRgStart.setChecked(true);
                break;
            case 0x02:
                mRgStop.setChecked(true);
                break;
        }
    }

    private void initDeviceManager() {
        DeviceManager.registerDeviceMessageCallback(dtiDeviceMessageCallback);
        // Asks the device for its current timers; the callback registered on the line before
        // receives the "1804" reply.
        SendMessage.sendData("1004", "00");
    }

    private List<Byte> id_list;

    /**
     * TimerListTool decides which ids the reply marks as used. When all 10 are used the free list
     * is emptied at once; otherwise each used id is removed from id_list by value, leaving the
     * free ids in ascending order.
     */
    private void getUseId(byte[] bytes) {
        List<Byte> usedId = TimerListTool.getUsedId(bytes);
        if (usedId.size() == 10) {
            id_list.clear();
        } else {
            for (int i = 0; i < usedId.size(); i++) {
                for (int j = 0; j < id_list.size(); j++) {
                    if (usedId.get(i).equals(id_list.get(j))) {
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
    protected void initEvents() {
        mWPHour.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                StringBuilder tvTime = new StringBuilder();
                String hStr;
                String minText;
                // The tapped position is converted to an hour, and both parts are zero-padded, so
                // hour 7 and minute 5 give "07:05".
                int hour = datas_hour.get(position);
                if (hour < 10) {
                    hStr = "0" + hour;
                } else {
                    hStr = "" + hour;
                }
                if (mWPMinute != null) {
                    int minute = datas_minute.get(mWPMinute.getCurrentItemPosition());
                    if (minute < 10) {
                        minText = "0" + minute;
                    } else {
                        minText = "" + minute;
                    }
                    tvTime.append(hStr).append(":").append(minText);
                }
            }
        });

        mWPMinute.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                StringBuilder tvTime = new StringBuilder();
                String hStr;
                String minText;
                if (mWPHour != null) {
                    int hour = datas_hour.get(mWPHour.getCurrentItemPosition());
                    if (hour < 10) {
                        hStr = "0" + hour;
                    } else {
                        hStr = "" + hour;
                    }
                    int minute = datas_minute.get(position);
                    if (minute < 10) {
                        minText = "0" + minute;
                    } else {
                        minText = "" + minute;
                    }
                    tvTime.append(hStr).append(":").append(minText);
                }
            }
        });
        mRgBreadStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Writes the status code for the checked button into byte 0; an id matching none
                // of the cases leaves byte 0 unchanged.
                switch (checkedId) {
                    case R.id.mRgStart:
                        timer_data[0] = 0x01;
                        break;
                    case R.id.mRgPause:
                        timer_data[0] = 0x00;
                        break;
                    case R.id.mRgStop:
                        timer_data[0] = 0x02;
                        break;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the callback registered in initDeviceManager so device messages stop
        // reaching this activity after it is destroyed.
        DeviceManager.unregisterDeviceMessageCallback(dtiDeviceMessageCallback);
        ButterKnife.unbind(context);
    }

    @OnClick({R.id.mTvSave, R.id.mTvBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvSave:
                setTime();
                break;
            case R.id.mTvBack:
                ScreenSwitch.finish(context);
                break;
        }
    }

    /**
     * Record layout: [0] status, [1] weekday mask, [2] hour, [3] minute, [4] timer id, [5] 0x01.
     * data keeps the last hex string sent so the "1803" reply can be matched against it.
     */
    private byte[] timer_data;
    private String data = "";

    private void setTime() {
        // A new timer takes the lowest free id, and if none is left it shows a toast and returns
        // without sending anything. An edited timer reuses its bean's id, so the device overwrites
        // that slot.
        if (bundle == null) {
            if (id_list.size() == 0) {
                MyToast.show(context, R.string.has_add_ten);
                return;
            } else {
                timer_data[4] = id_list.get(0).byteValue();
            }
        } else {
            timer_data[4] = (byte) timeBean.getId();
        }
        timer_data[1] = (byte) getRepetitionData();
        // The pickers' current positions are read back through the value lists; since positions
        // equal values, hour 23 is sent as 0x17.
        int hour = datas_hour.get(mWPHour.getCurrentItemPosition());
        int minute = datas_minute.get(mWPMinute.getCurrentItemPosition());
        timer_data[2] = (byte) hour;
        timer_data[3] = (byte) minute;
        timer_data[5] = 0x01;
        data = Tools.bytesToHexString(timer_data);
        SendMessage.sendData("1003", data);

    }

    /**
     * Adds one bit per checked day, Monday being 0x01 and Sunday 0x40. For example, with Monday
     * and Friday checked the mask is 0x01 + 0x10 = 0x11, and adding the high bit gives 0x91, which
     * is 145. With no day checked the result is 0.
     */
    private int getRepetitionData() {
        int repetition;
        repetition = mCbMonday.isChecked() ? 0b00000001 : 0b00000000;
        repetition += mCbTuesday.isChecked() ? 0b00000010 : 0b00000000;
        repetition += mCbWednesday.isChecked() ? 0b00000100 : 0b00000000;
        repetition += mCbThursday.isChecked() ? 0b00001000 : 0b00000000;
        repetition += mCbFriday.isChecked() ? 0b00010000 : 0b00000000;
        repetition += mCbSaturday.isChecked() ? 0b00100000 : 0b00000000;
        repetition += mCbSunday.isChecked() ? 0b01000000 : 0b00000000;
        // The high bit marks a repeating timer when any weekday is selected
        if (mCbMonday.isChecked() || mCbTuesday.isChecked() || mCbWednesday.isChecked() || mCbThursday.isChecked() || mCbFriday.isChecked() || mCbSaturday.isChecked() || mCbSunday.isChecked()) {
            repetition += 0b10000000;
        } else {
            repetition += 0b00000000;
        }
        Log.e(Tag, "status===" + repetition);
        return repetition;
    }

    long time = 0;
    private DTIDeviceMessageCallback dtiDeviceMessageCallback = new DTIDeviceMessageCallback() {
        @Override
        public void onMessageReceive(String mac, String cmd, byte[] data) {
            // Messages for any device other than the current one are ignored.
            if (mac.equals(App.getInstance().getCurrentDevice().getMac())) {
                if (cmd.equals("1804")) {
                    getUseId(data);
                } else if (cmd.equals("1803")) {
                    // Only a reply whose hex matches the record sent by setTime counts as
                    // confirmation, so an echo for a different timer does not close this screen.
                    if (SetTimeBreadActivity.this.data.equals(Tools.bytesToHexString(data))) {
                        Log.e(Tag, "s===" + cmd + ",data===" + Tools.bytesToHexString(data));
                        // time starts at 0, so the first success always shows the toast; further
                        // matches within 1000 ms skip the toast but still finish the screen.
                        if (System.currentTimeMillis() - time >= 1000) {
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
}
