/*
 * Screen for creating or editing a device timer: two wheel pickers choose the hour and minute,
 * seven check boxes choose weekdays, and text buttons choose on or off and repeat or once. When a
 * list of ids arrives under EXTRAS_KEY_IDS, its first id is used for a new timer that starts at
 * the current time; otherwise the TimerBean in the extras fills the controls. Saving packs the
 * choices into five bytes and sends them as hex with code 1057 to the current device. It then
 * waits for the device message callback, registered in initData and removed in onDestroy, to
 * report the outcome.
 */
package com.bradavan.zhilide.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.bradavan.dtcloud.DeviceManager;
import com.bradavan.dtcloud.push.DTIDeviceMessageCallback;
import com.bradavan.dtcloud.push.DTIOperateCallback;
import com.bradavan.lib.application.App;
import com.bradavan.lib.base.BaseActivity;
import com.bradavan.lib.tools.MyToast;
import com.bradavan.lib.tools.ScreenSwitch;
import com.bradavan.lib.tools.Tools;
import com.bradavan.zhilide.R;
import com.bradavan.zhilide.bean.TimerBean;
import com.bradavan.zhilide.utils.DeviceManagerUtils;
import com.bradavan.zhilide.utils.SetFont;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 设置定时
 */
public class SetTimeActivity extends BaseActivity {

    /**
     * 发送给设备的十六进制定时数据
     */
    private String data = "";
    /**
     * 是否重复
     */
    private boolean repeate = true;
    /**
     * Action the timer performs: 1 turns the device on, 0 turns it off. getDayData turns 1 into
     * the top bit of the day byte, and any other value leaves that bit clear.
     */
    private int switchStatus = 1;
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
    @Bind(R.id.mTvTime)
    TextView mTvTime;
    @Bind(R.id.mWpHour)
    WheelPicker mWPHour;
    @Bind(R.id.mWpMinute)
    WheelPicker mWPMinute;
    @Bind(R.id.mTvRepetion)
    TextView mTvRepetion;
    @Bind(R.id.mTvOnlyOnce)
    TextView mTvOnlyOnce;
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

    /**
     * Filled with 0..23 and 0..59 in order, so a picker position equals the hour or minute it
     * shows; for example, position 7 is hour 7.
     */
    private List<Integer> datas_hour;//小时集合
    private List<Integer> datas_minute;//分钟集合
    /**
     * Assigned in getLayoutId and used for binding, toasts and finishing, so it stays null until
     * getLayoutId has run.
     */
    private SetTimeActivity context;
    /**
     * If this integer list is present in the extras, the screen is in create mode; if it is
     * absent, the screen is in edit mode with a TimerBean.
     */
    public static final String EXTRAS_KEY_IDS = "extras_key_ids";
    /**
     * Packet reused on every save: marker 0x20, id byte, day byte, hour, minute.
     */
    private byte[] timer_data;
    private Bundle bundle;
    /**
     * Set only in edit mode; setTime reads its id when idList is null.
     */
    private TimerBean timeBean;
    ArrayList<Integer> idList = null;

    @Override
    protected int getLayoutId() {
        context = this;
        return R.layout.activity_set_time_layout;
    }

    @Override
    protected void initData() {


        mTvRight.setVisibility(View.VISIBLE);
        SetFont.setFontSing(mTvTime);
        datas_hour = new ArrayList<>();
        datas_minute = new ArrayList<>();
        for (int i = 0; i < 24; i++) {//生成小时
            datas_hour.add(i);
        }
        for (int i = 0; i < 60; i++) {//生成分钟
            datas_minute.add(i);
        }
        mTvRight.setText(R.string.save);
        //配置小时选择器
        mWPHour.setVisibleItemCount(5);
        // Cyclic wheels wrap from 23 back to 0 and from 59 back to 0.
        mWPHour.setCyclic(true);
        mWPHour.setCurved(true);
        mWPHour.setData(datas_hour);
        //配置分钟选择器
        mWPMinute.setVisibleItemCount(5);
        mWPMinute.setCyclic(true);
        mWPMinute.setCurved(true);
        mWPMinute.setData(datas_minute);
        //用来传递到设备参数
        timer_data = new byte[5];
        bundle = getIntent().getExtras();//获取到定时信息
        idList = bundle.getIntegerArrayList(EXTRAS_KEY_IDS);

        if (idList == null) {//如果为空就是编辑
            initUi(bundle);
        } else {//如果不为空就是设置，此时获取现在系统的时间
            mTvTitle.setText(R.string.set_time);
            // Create mode starts the wheels at the present hour and minute. For example, 14:35
            // puts the hour wheel at position 14 and the minute wheel at 35, since positions equal
            // values.
            Calendar calendar = Calendar.getInstance();
            int currentHour = calendar.get(Calendar.HOUR_OF_DAY);//现在的小时
            int currenMinute = calendar.get(Calendar.MINUTE);//现在的分钟
            mWPHour.setSelectedItemPosition(currentHour);//设置现在的小时
            mWPMinute.setSelectedItemPosition(currenMinute);//设置现在的分钟
        }
        initDeviceManager();
    }

    /**
     * Edit mode copies the time, days, on/off state and repeat flag from the TimerBean into the
     * controls. The day check boxes are set before selectRepeate runs, so a timer with more than
     * one day always shows as repeating, whatever isRepeate returned.
     */
    private void initUi(Bundle bundle) {
        mTvTitle.setText(R.string.edit_set_time);
        timeBean = (TimerBean) bundle.getSerializable("current_timer_bean");//获取到任务
        int hour = timeBean.getHour();// 小时
        int minute = timeBean.getMinute();//分钟
        mWPHour.setSelectedItemPosition(hour);
        mWPMinute.setSelectedItemPosition(minute);
        String hStr = "";
        String mStr = "";
        // Pads single digits; for example, hour 7 and minute 5 give 07:05.
        if (hour < 10) {
            hStr = "0" + hour;
        } else {
            hStr = "" + hour;
        }
        if (minute < 10) {
            mStr = "0" + minute;
        } else {
            mStr = "" + minute;
        }
        String time = hStr+":"+mStr;
        mTvTime.setText(time);
        int day = timeBean.getDay();
        // Bit 0 is Monday, up to bit 6 for Sunday, matching getDayData. For example, day 0x41
        // checks Monday and Sunday.
        if ((day & 0x01) == 0x01) {
            mCbMonday.setChecked(true);
        }
        if ((day & 0x02) == 0x02) {
            mCbTuesday.setChecked(true);
        }
        if ((day & 0x04) == 0x04) {
            mCbWednesday.setChecked(true);
        }
        if ((day & 0x08) == 0x08) {
            mCbThursday.setChecked(true);
        }
        if ((day & 0x10) == 0x10) {
            mCbFriday.setChecked(true);
        }
        if ((day & 0x20) == 0x20) {
            mCbSaturday.setChecked(true);
        }
        if ((day & 0x40) == 0x40) {
            mCbSunday.setChecked(true);
        }
        // switchDevice stores any value but recolors the buttons only for 0 or 1.
        switchStatus=timeBean.getStatus();
        switchDevice(switchStatus);
        repeate=timeBean.isRepeate();
        selectRepeate(repeate);
    }

    /**
     * 注册设备接口监听
     */
    private void initDeviceManager() {
        DeviceManager.registerDeviceMessageCallback(dtiDeviceMessageCallback);
    }


    @Override
    protected void initView() {
        ButterKnife.bind(context);
    }

    @Override
    protected void initEvents() {
        //小时选择改变监听
        mWPHour.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            // Rebuilds the label from the newly chosen hour and the minute wheel's current
            // position. The minute listener does the reverse, so a change on either wheel keeps
            // mTvTime in step with both.
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                StringBuilder tvTime = new StringBuilder();
                int hour = datas_hour.get(position);
                String hStr = "";
                String mStr = "";
                if (hour < 10) {
                    hStr = "0" + hour;
                } else {
                    hStr = "" + hour;
                }
                // Skips the update while the minute wheel field is null, as it is after unbind.
                if (mWPMinute != null) {
                    int minute = datas_minute.get(mWPMinute.getCurrentItemPosition());
                    if (minute < 10) {
                        mStr = "0" + minute;
                    } else {
                        mStr = "" + minute;
                    }
                    tvTime.append(hStr).append(":").append(mStr);
                    mTvTime.setText(tvTime);
                }
            }
        });
        //分钟选择改变监听
        mWPMinute.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                StringBuilder tvTime = new StringBuilder();
                if (mWPHour != null) {
                    int hour = datas_hour.get(mWPHour.getCurrentItemPosition());
                    String hStr = "";
                    String mStr = "";
                    if (hour < 10) {
                        hStr = "0" + hour;
                    } else {
                        hStr = "" + hour;
                    }
                    int minute = datas_minute.get(position);
                    if (minute < 10) {
                        mStr = "0" + minute;
                    } else {
                        mStr = "" + minute;
                    }
                    tvTime.append(hStr).append(":").append(mStr);
                    mTvTime.setText(tvTime);
                }
            }
        });

        //这里的监听是为了防止，你选择多天后切换成 指定时间段
        CompoundButton.OnCheckedChangeListener dayOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            // Any check change re-counts the days, and once more than one is checked the mode is
            // forced to repeat. Unchecking down to one day leaves the mode as it is.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                autoRepeateIfNeed();
            }
        };
        mCbSunday.setOnCheckedChangeListener(dayOnCheckedChangeListener);
        mCbMonday.setOnCheckedChangeListener(dayOnCheckedChangeListener);
        mCbTuesday.setOnCheckedChangeListener(dayOnCheckedChangeListener);
        mCbWednesday.setOnCheckedChangeListener(dayOnCheckedChangeListener);
        mCbThursday.setOnCheckedChangeListener(dayOnCheckedChangeListener);
        mCbFriday.setOnCheckedChangeListener(dayOnCheckedChangeListener);
        mCbSaturday.setOnCheckedChangeListener(dayOnCheckedChangeListener);

    }

    /**
     *接口监听
     */
    private DTIDeviceMessageCallback dtiDeviceMessageCallback = new DTIDeviceMessageCallback() {
        // Ignores messages from any device other than the current one. Code 1062 reports success
        // and closes the screen. Codes 1060 and 1061 report failure, dismiss the loading dialog
        // and keep the screen open for another try. Any other code does nothing.
        @Override
        public void onMessageReceive(String deviceMac, String messageCode, byte[] bytes) {
            if (deviceMac.equals(App.getInstance().getCurrentDevice().getMac())) {
                if (messageCode.equals("1062")) {
                    Log.e(Tag, "定时成功");
                    MyToast.show(context, R.string.set_time_succ);
                    setTimeResult(true);
                } else if (messageCode.equals("1060")||messageCode.equals("1061")) {
                    MyToast.show(context, getString(R.string.set_time_faile));
                    setTimeResult(false);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the callback stops device messages from reaching this finished screen; unbind
        // then nulls the bound fields.
        DeviceManager.unregisterDeviceMessageCallback(dtiDeviceMessageCallback);
        ButterKnife.unbind(context);
    }


    @OnClick({R.id.mTvBack, R.id.mTvOn, R.id.mTvOff, R.id.mTvRepetion, R.id.mTvOnlyOnce, R.id.mTvRight})
    public void onViewClicked(View view) {
        // Dispatches the six bound click targets; the right-hand button, labelled save in
        // initData, sends the timer.
        switch (view.getId()) {
            case R.id.mTvBack:
                ScreenSwitch.finish(context);
                break;
            case R.id.mTvOn:
                switchDevice(1);
                break;
            case R.id.mTvOff:
                switchDevice(0);
                break;
            case R.id.mTvRepetion:
                selectRepeate(true);
                break;
            case R.id.mTvOnlyOnce:
                selectRepeate(false);
                break;
            case R.id.mTvRight:
                setTime();
                break;
        }
    }

    /**
     * 向设备发送定时指令方法
     */
    private void setTime() {
        // A timer needs at least one weekday; with none, only a toast is shown and nothing is
        // sent.
        if (getSelectDayCount()==0){
            MyToast.show(this,getString(R.string.select_day_please));
        }else {
            int id;
            // Edit mode reuses the bean's id, while create mode takes the first id of the list, so
            // that list must not be empty.
            if (idList==null){ //如果为空就是编辑
                id=timeBean.getId();
            }else {//如果不为空就是新增
                id=idList.get(0);
            }
            //加入报文定式
            timer_data[0] = 0x20;
            //任务id，重复任务的最高位为1（加128）
            timer_data[1] = (byte) getIdData(id);
            //天数，最高位是开关状态，1为开，0为关
            timer_data[2] = (byte) getDayData(switchStatus);
            //获取时间
            int hour = datas_hour.get(mWPHour.getCurrentItemPosition());
            int minute = datas_minute.get(mWPMinute.getCurrentItemPosition());
            //放入8位时间
            timer_data[3] = (byte) hour;
            timer_data[4] = (byte) minute;
            // Example: id 3 with repeat on, Monday and Friday checked, action on and time 07:30
            // gives bytes 0x20, 0x83, 0x91 (1 + 16 + 128), 0x07 and 0x1E, which are then turned
            // into a hex string. Ids need to stay below 128 so that the top bit carries only the
            // repeat flag.
            data = Tools.bytesToHexString(timer_data);

            // With no current device, nothing is sent and no dialog appears.
            if (App.getInstance().getCurrentDevice() != null) {
                showLoadingDialog(getString(R.string.handing));
                String imei = App.getInstance().getCurrentDevice().getMac();//获取设备的mac
                // onSuccess leaves the loading dialog open; it is closed when
                // dtiDeviceMessageCallback receives 1060, 1061 or 1062.
                DeviceManagerUtils.sendGprsHttpMessage(imei, "1057", data, new DTIOperateCallback() {
                    //发送失败时关闭加载弹窗
                    @Override
                    public void onSuccess(Object result, int code) {
                    }

                    @Override
                    public void onFail(Object error, int errorCode, String message) {
                        setTimeResult(false);
                    }
                });
            }
        }

    }

    /**
     * Shared by the send-failure path and the device reply: it always closes the dialog, and it
     * closes the screen only on success.
     */
    private void setTimeResult(boolean isSucc) {
        cancelLoadingDialog();
        if (isSucc){
            ScreenSwitch.finish(context);
        }

    }

    private void switchDevice(int onOff) {
        // The chosen button is drawn white and the other in white_e.
        this.switchStatus = onOff;
        switch (onOff) {
            case 1:
                mTvOn.setTextColor(getResources().getColor(R.color.white));
                mTvOff.setTextColor(getResources().getColor(R.color.white_e));
                break;
            case 0:
                mTvOff.setTextColor(getResources().getColor(R.color.white));
                mTvOn.setTextColor(getResources().getColor(R.color.white_e));
                break;
            default:
                break;
        }
    }

    /**
     * 重复下发的任务id需要加128
     * @param id
     * @return
     */
    private int getIdData(int id){
        // Sets the top bit for repeating timers; for example, id 5 becomes 133 (0x85) when
        // repeating and stays 5 when it runs once.
        if (repeate)
            id=id | 0x80;
        return id;
    }

    /**
     * 计算总共选择了多少天
     * @return
     */
    private int getSelectDayCount(){
        // Returns 0 to 7; setTime, autoRepeateIfNeed and selectRepeate all base their decisions on
        // this count.
        int countDay=0;
        if (mCbMonday.isChecked()) {
            countDay++;
        }
        if (mCbTuesday.isChecked()) {
            countDay++;
        }
        if (mCbWednesday.isChecked()) {
            countDay++;
        }
        if (mCbThursday.isChecked()) {
            countDay++;
        }
        if (mCbFriday.isChecked()) {
            countDay++;
        }
        if (mCbSaturday.isChecked()) {
            countDay++;
        }
        if (mCbSunday.isChecked()) {
            countDay++;
        }
        return countDay;
    }

    /**
     * 如果选择了多天，就自动跳转成重复
     */
    private void autoRepeateIfNeed(){
        int countDay = getSelectDayCount();
        if (countDay > 1) {
            selectRepeate(true);
        }
    }

    /**
     * 切换重复与指定时间间隔
     */
    private void selectRepeate(boolean isRepeate) {
        // onlyOnceImgRes is always repeat_nor, so in the else branch the once button shows
        // repeat_sel only when isRepeate is false. With more than one day checked, the argument is
        // ignored; for example, tapping only-once with Monday and Tuesday checked keeps repeat
        // selected.
        int onlyOnceImgRes = R.mipmap.repeat_nor;
        int countDay = getSelectDayCount();
        if (countDay > 1) {
            //如果所选天数超过一天的的不用判断切换，因为必须选择重复
            repeate = true;
            mTvRepetion.setBackgroundResource(R.mipmap.repeat_sel);
            mTvOnlyOnce.setBackgroundResource(R.mipmap.repeat_nor);
        } else {
            repeate=isRepeate;
            mTvRepetion.setBackgroundResource(isRepeate ? R.mipmap.repeat_sel : R.mipmap.repeat_nor);
            mTvOnlyOnce.setBackgroundResource(isRepeate ? onlyOnceImgRes : R.mipmap.repeat_sel);
        }

    }

    /**
     * 天数编码，最高位代表开关，0关，1开
     * MON 01 TUE 02 WED 04 THU 08 FRI 16 SAT 32 SUN 64
     *
     * @param switchStatus 1为开 0为关
     * @return
     */
    private int getDayData(int switchStatus) {
        // The day bits do not overlap, so adding them is the same as OR-ing them. For example,
        // Monday, Wednesday and Sunday with the action on give 1 + 4 + 64 + 128 = 197 (0xC5). The
        // largest possible value, 255, still keeps all eight bits through the byte cast in
        // setTime.
        int repetition = 0;
        //获取日的选择，这里采用累加，二进制对应位1选中,二级制最高位为开关,1为开，0为关
        repetition += mCbMonday.isChecked() ? 0b01 : 0;
        repetition += mCbTuesday.isChecked() ? 0b10 : 0;
        repetition += mCbWednesday.isChecked() ? 0b100 : 0;
        repetition += mCbThursday.isChecked() ? 0b1000 : 0;
        repetition += mCbFriday.isChecked() ? 0b10000 : 0;
        repetition += mCbSaturday.isChecked() ? 0b100000 : 0;
        repetition += mCbSunday.isChecked() ? 0b1000000 : 0;
        //判断是开还是关
        if (switchStatus == 1) {
            repetition += 0b10000000;
        } else {
            repetition += 0b00000000;
        }
        Log.e(Tag, "repetition===" + repetition);
        return repetition;
    }

}
