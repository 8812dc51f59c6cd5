/*
 * Screen that controls the app's current device by sending command codes through SendMessage and
 * redrawing itself from the messages the device sends back. User actions (power, mode, RGB color,
 * countdown) only send commands, often followed by a delayed status query from queryStatus. isOn
 * and isRgbOn change only when dtiDeviceMessageCallback receives a reply for the current device's
 * MAC, and the update methods then repaint the switch, the mode buttons, the lamp preview and the
 * countdown text. Mode, color and countdown commands go out only while isOn is true. The callback
 * is registered in initData and removed in onDestroy, together with the countdown timer and the
 * view binding.
 */
package com.bradavan.zhilide.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradavan.dtcloud.DeviceManager;
import com.bradavan.dtcloud.push.DTIDeviceMessageCallback;
import com.bradavan.lib.application.App;
import com.bradavan.lib.base.BaseActivity;
import com.bradavan.lib.holocolorpicker.ColorPickerThin;
import com.bradavan.lib.tools.MyToast;
import com.bradavan.lib.tools.ScreenSwitch;
import com.bradavan.lib.tools.Tools;
import com.bradavan.zhilide.R;
import com.bradavan.zhilide.utils.SendMessage;

public class XiangxunActivity extends BaseActivity {


    @Bind(R.id.mRlCenter)
    RelativeLayout       mRlCenter;
    @Bind(R.id.mTvTitle)
    TextView             mTvTitle;
    @Bind(R.id.mTvBack)
    TextView             mTvBack;
    @Bind(R.id.mTvRight)
    TextView             mTvRight;
    @Bind(R.id.mIvSwitch)
    ImageView            mIvSwitch;
    @Bind(R.id.mTvSetTime)
    TextView             mTvSetTime;
    @Bind(R.id.mTvCountdown)
    TextView             mTvCountdown;
    @Bind(R.id.mColorPicker)
    ColorPickerThin      mColorPicker;
    @Bind(R.id.mTvHighMode)
    TextView             mTvHighMode;
    @Bind(R.id.mTvLowMode)
    TextView             mTvLowMode;
    @Bind(R.id.mTvSleep)
    TextView             mTvSleep;
    @Bind(R.id.mIvRgbLight)
    ImageView            mIvRgbLight;
    @Bind(R.id.mTvCountdownTime)
    TextView             mTvCountdownTime;
    @Bind(R.id.mRlBottom)
    RelativeLayout       mRlBottom;
    @Bind(R.id.mIvCircle)
    ImageView            mIvCircle;


    /**
     * Same object as this; it is used by initView's bind and by later screen switches and toasts.
     */
    private XiangxunActivity context;
    /**
     * Power state as last reported in a 1801, 1802 or 2000 message; it starts false, so mode,
     * color and countdown actions do nothing until a reply arrives.
     */
    private boolean isOn;
    /**
     * The single running local countdown; initTimer cancels the previous one before replacing it.
     */
    private CountDownTimer timer;
    private long time=0;//时间戳,因为1808上报的时间是2条一样的消息，和上一条的间隔在0.5秒以内的话不处理

    /**
     * Also stores this in context, which initView binds through, so getLayoutId has to have run
     * before initView.
     */
    @Override
    protected int getLayoutId() {
        context = this;
        return R.layout.activity_xiangxun_layout;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(context);
    }

    /**
     * RGB lamp state as last reported in 1802 or 1806; switchLight uses it to choose the flag byte
     * sent with the color.
     */
    private boolean isRgbOn=false;
    /**
     * Bound to the thread that creates the activity; it runs the delayed status query and the
     * delayed dialog dismiss.
     */
    private Handler hanler =new Handler();

    @Override
    protected void initData() {
        mTvTitle.setText(App.getInstance().getCurrentDevice().getName());
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.perfume_nav_more, 0);
        DeviceManager.registerDeviceMessageCallback(dtiDeviceMessageCallback);
        // The preview starts with the picker's current color until a device reply repaints it.
        mIvRgbLight.setBackgroundColor(mColorPicker.getColor());
        // Deferred with post so it runs once the view has been laid out and the picker can report
        // its ring width; mIvCircle is then resized to a w by w square.
        mRlCenter.post(new Runnable() {
            @Override
            public void run() {
                int w = mColorPicker.getCircleWidth();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIvCircle.getLayoutParams();
                params.width = w;
                params.height = w;
                mIvCircle.setLayoutParams(params);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both queries go out on every resume, so coming back from the timer, aroma or more
        // screens refreshes the state; the answers arrive in the callback as 1802 and 1809.
        SendMessage.sendData("1002", "00");//查询设备状态
        SendMessage.sendData("1009", "00"); //查询倒计时
    }

    @Override
    protected void initEvents() {
        // A selected color is sent to the device with flag byte 1, while a changed color only
        // repaints the local preview.
        mColorPicker.setOnColorSelectedListener(new ColorPickerThin.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                Log.e(Tag, "改变色环发送1006");
                changeColor(color, true);
            }
        });

        mColorPicker.setOnColorChangedListener(new ColorPickerThin.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                mIvRgbLight.setBackgroundColor(color);
            }
        });

        // Tapping the center of the picker toggles the RGB lamp through switchLight.
        mColorPicker.setOnCenterClickListener(new ColorPickerThin.OnCenterClickListener() {
            @Override
            public void onClick() {
                switchLight();
            }
        });

    }

    /**
     * Builds a 4-byte payload of red, green, blue and a flag (1 when isDelay is true, else 0) and
     * sends it as 1006 via Tools.bytesToHexString; the 1806 reply reads that fourth byte back as
     * the lamp's on state. For color 0xFF8000 with isDelay true the bytes are FF 80 00 01;
     * narrowing 255 to byte gives -1, which has the same bits. Nothing is sent while isOn is
     * false.
     */
    private void changeColor(int color, boolean isDelay) {
        if (isOn) {
            int r = Color.red(color);
            int g = Color.green(color);
            int b = Color.blue(color);
            byte[] bytes = new byte[4];
            bytes[0] = (byte) r;
            bytes[1] = (byte) g;
            bytes[2] = (byte) b;
            if (isDelay) {
                byte[] mbytes = new byte[1];
                mbytes[0] = 1;
                System.arraycopy(mbytes, 0, bytes, 3, 1);
            } else {
                byte[] mbytes = new byte[1];
                mbytes[0] = 0;
                System.arraycopy(mbytes, 0, bytes, 3, 1);
            }
            Log.e(Tag, "1006   data===" + Tools.bytesToHexString(bytes));
            SendMessage.sendData("1006", Tools.bytesToHexString(bytes));
        }
    }

    /**
     * One handler for every bound click. The three mode buttons send 1007 with 01, 00 or 02 only
     * while the device is on, then schedule a status query, so the highlight follows the device's
     * answer and not the tap.
     */
    @OnClick({R.id.mTvSetTime, R.id.mTvBack, R.id.mIvSwitch, R.id.mTvCountdown, R.id.mTvHighMode, R.id.mTvLowMode, R.id.mTvSleep, R.id.mIvAroma, R.id.mTvRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvHighMode://高频模式
                if (isOn) {
                    SendMessage.sendData("1007", "01");
                    queryStatus();
                }
                break;
            case R.id.mTvLowMode://低频模式
                if (isOn) {
                    SendMessage.sendData("1007", "00");
                    queryStatus();
                }
                break;
            case R.id.mTvSleep://睡眠模式
                if (isOn) {
                    SendMessage.sendData("1007", "02");
                    queryStatus();
                }
                break;
            case R.id.mTvRight://跳转到更多界面
                ScreenSwitch.switchActivity(context, MoreActivity.class, null);
                break;
            case R.id.mIvAroma://跳转到香型界面
                ScreenSwitch.switchActivity(context, AromaActivity.class, null);
                break;
            case R.id.mTvSetTime://跳转定时
                ScreenSwitch.switchActivity(context, TimerListXiangxunActivity.class, null);
                break;
            case R.id.mTvBack:
                ScreenSwitch.finish(context);
                break;
            case R.id.mIvSwitch:
                switchDevice();
                break;
            case R.id.mTvCountdown://倒计时
                showDownDialog();
                break;
        }
    }

    /**
     * Sends the picker's current color with flag 0 when the lamp is reported on and flag 1 when it
     * is off, so each tap asks for the opposite state; isRgbOn itself changes only when the device
     * answers. With isOn false changeColor sends nothing, yet the status query still goes out.
     */
    private void switchLight() {
        if (isRgbOn) { //关闭rgb灯
            Log.e(Tag,"关闭rgb灯");
            changeColor(mColorPicker.getColor(), false);
        } else { //开启rgb灯
            Log.e(Tag,"开启rgb灯");
            changeColor(mColorPicker.getColor(), true);
        }
        queryStatus();
    }

    //延时查询
    private void queryStatus() {
        // The 100 ms delay places the status query (1002) after the command that was just sent.
        hanler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SendMessage.sendData("1002", "00");//查询设备状态
            }
        }, 100);
    }

    /**
     * Created once and then reused; setTime dismisses it 300 ms after a choice.
     */
    private Dialog countDownDialog;

    //底部弹出框
    private void showDownDialog() {
        if (isOn) {
            // Window settings and a newly inflated content view are applied on every call, so the
            // check boxes start from the layout's states each time and not from the last choice.
            if (countDownDialog == null) {
                countDownDialog = new Dialog(this, R.style.no_title);
            }
            Window win = countDownDialog.getWindow();
            win.setWindowAnimations(R.style.dialog_menu_animstyle);
            win.setGravity(Gravity.BOTTOM);
            win.getDecorView().setPadding(0, 0, 0, 0);
            android.view.WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
            final View view = LayoutInflater.from(context).inflate(R.layout.time_down_xiangxun_dialog, null);
            // The four boxes act as one choice: each listener checks its own box, unchecks the
            // other three and sends its value through setTime.
            final CheckBox mCbOne = (CheckBox) view.findViewById(R.id.mCbOne);
            final CheckBox mCbThree = (CheckBox) view.findViewById(R.id.mCbThree);
            final CheckBox mCbSix = (CheckBox) view.findViewById(R.id.mCbSix);
            final CheckBox mCbClose = (CheckBox) view.findViewById(R.id.mCbClose);
            // Fires on every tap of mCbClose, so tapping it while checked also sends the cancel
            // command.
            mCbClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCbClose.setChecked(true);
                    mCbOne.setChecked(false);
                    mCbThree.setChecked(false);
                    mCbSix.setChecked(false);
                    setTime(0);
                }
            });
            mCbOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCbClose.setChecked(false);
                    mCbOne.setChecked(true);
                    mCbThree.setChecked(false);
                    mCbSix.setChecked(false);
                    setTime(1);
                }
            });
            mCbThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCbClose.setChecked(false);
                    mCbOne.setChecked(false);
                    mCbThree.setChecked(true);
                    mCbSix.setChecked(false);
                    setTime(3);
                }
            });
            mCbSix.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCbClose.setChecked(false);
                    mCbOne.setChecked(false);
                    mCbThree.setChecked(false);
                    mCbSix.setChecked(true);
                    setTime(6);
                }
            });
            countDownDialog.setContentView(view);
            countDownDialog.show();
        }
    }


    /**
     * 发送定时时间
     * @param time
     */
    private void setTime(int time) {
        // Maps 0, 1, 3 or 6 to its 1008 payload: the value as the first byte, then 01, as in 0301
        // for 3, while 0 sends 0000. Any other value sends nothing, but the dialog is still
        // dismissed.
        switch (time) {
            case 0:
                SendMessage.sendData("1008", "0000");//关闭定时
                break;
            case 1:
                SendMessage.sendData("1008", "0101");
                break;
            case 3:
                SendMessage.sendData("1008", "0301");
                break;
            case 6:
                SendMessage.sendData("1008", "0601");
                break;
        }
        // The dialog is dismissed 300 ms later; if two choices fall within that time, the
        // isShowing check keeps the second run from dismissing a dialog that is already closed.
        hanler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (countDownDialog!=null){
                    if (countDownDialog.isShowing()){
                        countDownDialog.dismiss();
                    }
                }

            }
        },300);


    }



    /**
     * Asks for the opposite of the reported power state (1001 with 00 when on, 01 when off); isOn
     * stays as it is until the queued status query or a 1801 message updates it.
     */
    private void switchDevice() {
        String cmd;
        if (isOn) {
            cmd = "00";
        } else {
            cmd = "01";
        }
        SendMessage.sendData("1001", cmd);
        queryStatus();
    }

    private DTIDeviceMessageCallback dtiDeviceMessageCallback = new DTIDeviceMessageCallback() {
        @Override
        public void onMessageReceive(String deviceMac, String cmd, byte[] data) {
            // Messages for any other MAC are dropped. The indexes read below need long enough
            // payloads, for example at least six bytes for 1802 because data[5] is read.
            if (deviceMac.equals(App.getInstance().getCurrentDevice().getMac())) {
                Log.e(Tag, "s1==" + cmd + ",bytes===" + Tools.bytesToHexString(data));
                // 1801 carries only the power state in data[0]: 1 means on, any other value off.
                if (cmd.equals("1801")) {
                    isOn = (data[0]==1) ;
                    updateSwitch();

                } else if (cmd.equals("1802")) {//查询状态回复的设备状态
                    isOn = data[0] == 1;
                    isRgbOn = (data[5] == 1);//开启RGB
                    // All three updates repaint mIvRgbLight; an RGB light that is off is painted
                    // last, so it stays shown closed.
                    updateSwitch();
                    updateMode(data[1]);
                    if (!isRgbOn) updateRgbSwitch();
                } else if (cmd.equals("1807")) {//浓度改变回复
                    updateMode(data[0]);
                } else if (cmd.equals("1808")) {//收到定时通知
                    // time is reset only when a message is handled, so of two copies within 500 ms
                    // only the first updates the countdown and shows the toast. The first two
                    // bytes become the countdown; when data[2] is 0 the text is set to 00:00
                    // first, and the timer is still restarted from those bytes.
                    if (System.currentTimeMillis() - time > 500) {//0.5秒之内不处理
                        if (data[2] == 0) {
                            mTvCountdownTime.setText("00:00");
                        }
                        byte[] mbyte = new byte[2];
                        mbyte[0] = data[0];
                        mbyte[1] = data[1];
                        updateDownUi(mbyte);
                        MyToast.show(context, R.string.set_succ);
                        time = System.currentTimeMillis();//使用第一条记录的时间戳
                    }
                }else if (cmd.equals("1809")){//查询回复
                    // Passes the whole payload to updateDownUi, unlike 1808, which passes only its
                    // first two bytes.
                    updateDownUi(data);
                }else if (cmd.equals("2000")){//自动关闭通知
                    // The device has switched itself off: the off state is only shown.
                    isOn=false;
                    updateSwitch();
                    // The countdown is cancelled and its text reset only when one has been
                    // started.
                    if (timer!=null){
                        destroyTimer(timer);
                        mTvCountdownTime.setText("00:00");
                    }
                }else if (cmd.equals("1806")){//开启关闭rgb
                    // Read with the same layout changeColor sends: the fourth byte is the on flag
                    // and the first three are the color, which is applied only when the lamp is
                    // on.
                    isRgbOn =(data[3]==1);
                    updateRgbSwitch();
                    if(isRgbOn){//如果打开了RGB灯，更新工控RGB
                        updateRgb(data);
                    }
                }
            }

        }
    };

    private void updateRgb(byte[] data){
        // Copies the three color bytes, turns them into a hex string and parses it in base 16, as
        // in ff8000 becoming 0xFF8000; the picker is moved to that value and the preview gets
        // Tools.colorToRgb of it.
        byte[] mData=new byte[3];
        mData[0]=data[0];
        mData[1]=data[1];
        mData[2]=data[2];
        int color =Integer.valueOf(Tools.bytesToHexString(mData),16);
        mColorPicker.setColor(color);
        mIvRgbLight.setBackgroundColor(Tools.colorToRgb(color));
    }

    private void updateRgbSwitch(){
        // Shows the picker's color when the lamp is on and the closed color otherwise; the picker
        // itself is left untouched.
        if (isRgbOn){
            mIvRgbLight.setBackgroundColor(mColorPicker.getColor());
        }else {
            mIvRgbLight.setBackgroundColor(getResources().getColor(R.color.xiangxun_close));
        }
    }

    //更新定时倒计时 例如date= 00 1E 01
    private void updateDownUi(byte[] data) {
        // The parsed count is multiplied by 10 to get seconds, which are rounded up to whole
        // minutes: a value of 30 gives 300 s, exactly 5 minutes, while 31 gives 310 s, which is 5
        // minutes plus 10 s, so 6.
        int seconds= Integer.parseInt(Tools.hexbyteToInt(Tools.bytesToHexString(data)))*10;
        int quotient=0;
        if ((seconds%60)==0){
            quotient=(seconds/60);
        }else {
            quotient=(seconds/60)+1;
        }
        initTimer(quotient);
    }

    private void initTimer(int time) {
        destroyTimer(timer);

        // Counts down time minutes with one tick per minute; onTick formats the remaining
        // milliseconds, so 7,500,000 ms gives 125 minutes, hour 2, minute 5 and the text 02:05.
        // onFinish does nothing, so the last tick's text stays on screen.
        timer = new CountDownTimer(time * 60 * 1000, 60 * 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                long minute = millisUntilFinished / 60000;
                long hour = minute / 60;
                long minuteleft = minute % 60;
                String minltxt;
                if (minuteleft < 10) {
                    minltxt = "0" + minuteleft;
                } else {
                    minltxt = "" + minuteleft;
                }
                mTvCountdownTime.setText("0" + hour + ":" + minltxt);
            }

            @Override
            public void onFinish() {

            }
        };
        timer.start();

    }

    /**
     * The timer arrives as a parameter, so callers pass the field; a null timer, before any
     * countdown has started, is skipped. The field keeps pointing at the cancelled timer.
     */
    private void destroyTimer(CountDownTimer timer) {
        if (timer != null) {
            timer.cancel();
        }
    }


    /**
     * Resets all three mode buttons to their normal icon and color so that updateMode can
     * highlight just one.
     */
    private void clearMode(){
        mTvLowMode.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.perfume_low_nor, 0, 0);
        mTvHighMode.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.perfume_high_nor, 0, 0);
        mTvSleep.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.perfume_sleep_nor, 0, 0);
        mTvLowMode.setTextColor(getResources().getColor(R.color.xiangxun_nor));
        mTvHighMode.setTextColor(getResources().getColor(R.color.xiangxun_nor));
        mTvSleep.setTextColor(getResources().getColor(R.color.xiangxun_nor));
    }

    /**
     * Modes 0, 1 and 2 each highlight their button; any other value leaves all three cleared and
     * the preview unchanged. Mode 2 paints the preview in the closed color, the other two in the
     * picker color.
     */
    private void updateMode(byte mode) {
      clearMode();
        switch (mode) {
            case 0://低频模式
                mTvLowMode.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.perfume_low_sel, 0, 0);
                mTvLowMode.setTextColor(getResources().getColor(R.color.xiangxun_sel));
                mIvRgbLight.setBackgroundColor(mColorPicker.getColor());
                break;
            case 1://高频模式
                mTvHighMode.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.perfume_high_sel, 0, 0);
                mTvHighMode.setTextColor(getResources().getColor(R.color.xiangxun_sel));
                mIvRgbLight.setBackgroundColor(mColorPicker.getColor());
                break;
            case 2://睡眠模式
                mTvSleep.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.perfume_sleep_sel, 0, 0);
                mTvSleep.setTextColor(getResources().getColor(R.color.xiangxun_sel));
                mIvRgbLight.setBackgroundColor(getResources().getColor(R.color.xiangxun_close));//睡眠模式关灯
                break;
        }
    }

    /**
     * The switch image, the bottom background and the lamp preview all follow isOn; when off, the
     * preview is painted closed whatever isRgbOn says.
     */
    private void updateSwitch() {
        if (isOn) {
            mIvSwitch.setBackgroundResource(R.mipmap.switch_on_x);
            mRlBottom.setBackgroundResource(R.mipmap.perfume_bottom_bg_sel);
            mIvRgbLight.setBackgroundColor(mColorPicker.getColor());
        } else {
            mIvSwitch.setBackgroundResource(R.mipmap.switch_off_x);
            mRlBottom.setBackgroundResource(R.mipmap.perfume_bottom_bg_nor);
            mIvRgbLight.setBackgroundColor(getResources().getColor(R.color.xiangxun_close));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyTimer(timer);
        DeviceManager.unregisterDeviceMessageCallback(dtiDeviceMessageCallback);
        ButterKnife.unbind(context);
    }
}
