/*
 * Controls the currently selected light device: switching it on and off, choosing a colour with
 * the picker or seven swatches, a white mode, and brightness from a seek bar, plus links to the
 * timer, scene, music and more screens. Commands leave through SendMessage.sendData under type
 * codes "1001" (switch), "1006" (colour or white data) and "1002" (sent on resume). Device reports
 * arrive through a DeviceManager callback registered in initData and unregistered in onDestroy; it
 * is the only place that sets isOn and redraws the switch. isOn gates almost every control. status
 * records white mode (1) versus colour mode (2), and select_tv_id tracks which swatch is
 * highlighted. getLayoutId stores context, which initView binds, so those calls must run in that
 * order.
 */
package com.bradavan.zhilide.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradavan.dtcloud.DeviceManager;
import com.bradavan.dtcloud.push.DTDeviceState;
import com.bradavan.dtcloud.push.DTIDeviceMessageCallback;
import com.bradavan.lib.application.App;
import com.bradavan.lib.base.BaseActivity;
import com.bradavan.lib.holocolorpicker.ColorPicker;
import com.bradavan.lib.tools.MyToast;
import com.bradavan.lib.tools.ScreenSwitch;
import com.bradavan.lib.tools.Tools;
import com.bradavan.zhilide.R;
import com.bradavan.zhilide.utils.SendMessage;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Subscription;
import rx.functions.Action1;

public class DeviceLightHomeActivity extends BaseActivity {

    /**
     * Assigned in getLayoutId and used both as the binding target and as the Context for toasts,
     * navigation and permissions.
     */
    private DeviceLightHomeActivity context;
    @Bind(R.id.mTvBack)
    TextView mTvBack;
    @Bind(R.id.mTvRight)
    TextView mTvRight;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mLlBg2)
    RelativeLayout mLlBg2;
    @Bind(R.id.mTvSetTime)
    TextView mTvSetTime;
    @Bind(R.id.mTvLightSwitch)
    TextView mTvLightSwitch;
    @Bind(R.id.mTvSence)
    TextView mTvSence;
    @Bind(R.id.mLlBg)
    RelativeLayout mLlBg;
    @Bind(R.id.mColorPicker)
    ColorPicker mColorPicker;
    @Bind(R.id.mRlRGB)
    RelativeLayout mRlRGB;
    @Bind(R.id.mSbProgress)
    SeekBar mSbProgress;
    @Bind(R.id.mIvRgbLight)
    ImageView mIvRgbLight;
    @Bind(R.id.mTvWhite)
    TextView mTvWhite;
    @Bind(R.id.mTvRed)
    TextView mTvRed;
    @Bind(R.id.mTvYellow)
    TextView mTvYellow;
    @Bind(R.id.mTvGreen)
    TextView mTvGreen;
    @Bind(R.id.mTvGreengrass)
    TextView mTvGreengrass;
    @Bind(R.id.mTvBlue)
    TextView mTvBlue;
    @Bind(R.id.mTvVoilet)
    TextView mTvVoilet;
    /**
     * Starts false and changes only when the device reports its state, so colour, swatch,
     * brightness, scene and music actions do nothing until the first report says the light is on.
     */
    private boolean isOn;

    /**
     * Created in initData, so it must exist before onResume posts to it.
     */
    private Handler handler;
    //1：白光，2：彩光
    private int status = 2;
    /**
     * The view id of the highlighted swatch, or 0 when none is highlighted.
     */
    private int select_tv_id = 0;
    private RxPermissions rxPermissions;
    /**
     * Holds the most recent permission request from music(), replaced on each tap.
     */
    private Subscription subscription;

    @Override
    protected int getLayoutId() {
        // Stored here because this hook is the first to run, and initView relies on context when
        // binding.
        context = this;
        return R.layout.activity_device_light_home_layout;
    }

    @Override
    protected void initView() {
        // Must run before initData, which reads the bound fields.
        ButterKnife.bind(context);

    }

    @Override
    protected void initData() {
        // Assumes a current device is already set on App; its name becomes the title.
        mTvTitle.setText(App.getInstance().getCurrentDevice().getName());
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setTextColor(getResources().getColor(R.color.white));
        mTvRight.setText(R.string.more);
        // Seeds the preview with the picker's starting colour so it has a background before any
        // alpha is applied.
        mIvRgbLight.setBackgroundColor(mColorPicker.getColor());
        handler = new Handler();
        initDeviceManager();
        rxPermissions = new RxPermissions(context);
    }

    private void initDeviceManager() {
        DeviceManager.registerDeviceMessageCallback(dtiDeviceMessageCallback);
    }

    @Override
    protected void initEvents() {
        // Fires continuously while dragging. Only the preview is updated, and only when the light
        // is on and in colour mode; nothing is sent to the device until a colour is selected.
        mColorPicker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                if (isOn) {
                    if (status == 2) {
                        mIvRgbLight.setBackgroundColor(color);
                    }
                }

            }
        });

        // Selecting a colour switches to colour mode, sends it scaled by the current brightness,
        // and clears any swatch highlight, because a picked colour no longer matches a swatch.
        mColorPicker.setOnColorSelectedListener(new ColorPicker.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                if (isOn) {
                    status = 2;
                    changeColor(color);
                    clearSelect();
                }
            }
        });

        mSbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (isOn) {
                    // The preview alpha is progress plus 25, capped at 255. For example, progress
                    // 0 gives 25, so the preview never goes fully transparent, and progress 240
                    // gives 265, which is capped to 255.
                    int alpha = i + 25;
                    if (alpha > 255) {
                        alpha = 255;
                    }
                    mIvRgbLight.getBackground().setAlpha(alpha);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Dragging only changes the preview; the command is sent once, on release, and is
                // resent in whichever mode is current.
                if (isOn) {
                    if (status == 2)
                        changeColor(mColorPicker.getColor());
                    else if (status == 1) {
                        changeWhite();
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Waits 100 ms after resuming and then sends type "1002" with body "00". Unlike
        // switchDevice, this uses the sendData form that takes no MAC.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SendMessage.sendData("1002", "00");
            }
        }, 100);
    }

    private void changeColor(int color) {
        // brightness is progress plus 12 and is not capped here. With progress 128, percent =
        // 140/255 ≈ 0.549, so pure red 255 becomes 140.0 and is truncated to byte 0x8C. The fourth
        // byte stays 0x00 in colour mode.
        int brightness = mSbProgress.getProgress() + 12;
        float percent = brightness / 255f;
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        byte[] data = {(byte) (red * percent), (byte) (green * percent), (byte) (blue * percent), 0x00};
        SendMessage.sendData("1006", Tools.bytesToHexString(data));
    }

    @OnClick({R.id.mTvRight, R.id.mTvSetTime, R.id.mTvBack, R.id.mTvLightSwitch, R.id.mTvSence, R.id.mTvMusic, R.id.mTvWhite, R.id.mTvYellow, R.id.mTvGreen, R.id.mTvBlue, R.id.mTvGreengrass, R.id.mTvVoilet, R.id.mTvRed})
    public void onViewClicked(View view) {
        // The swatch cases need no isOn check here: setCheck and setScene each do nothing while
        // the light is off, apart from setScene setting status.
        switch (view.getId()) {
            case R.id.mTvSetTime:
                ScreenSwitch.switchActivity(context, TimerListActivity.class, null);
                break;
            case R.id.mTvLightSwitch:
                switchDevice();
                break;
            case R.id.mTvMusic:
                music();
                break;
            case R.id.mTvSence:
                sence();
                break;
            case R.id.mTvWhite:
                // White mode is entered only when on; changeWhite sets status to 1 and sends the
                // white command.
                if (isOn) {
                    mColorPicker.setHolo(false);
                    setCheck(mTvWhite);
                    changeWhite();
                }
                break;
            case R.id.mTvRed:
                setCheck(mTvRed);
                // Swatch colours are plain 0xRRGGBB values with no alpha byte. setScene splits
                // them into channels and converts them for the preview with Tools.getIntToColor.
                setScene(0xFF0000);
                break;
            case R.id.mTvYellow:
                setCheck(mTvYellow);
                setScene(0xFFFF00);
                break;
            case R.id.mTvGreen:
                setCheck(mTvGreen);
                setScene(0x00FF00);
                break;
            case R.id.mTvGreengrass:
                setCheck(mTvGreengrass);
                setScene(0x00FFFF);
                break;
            case R.id.mTvBlue:
                setCheck(mTvBlue);
                setScene(0x0000FF);
                break;
            case R.id.mTvVoilet:
                setCheck(mTvVoilet);
                setScene(0xA020F0);
                break;
            case R.id.mTvBack:
                ScreenSwitch.finish(context);
                break;
            case R.id.mTvRight:
                //更多
                ScreenSwitch.switchActivity(context, MoreActivity.class, null);
                break;
            default:
                break;
        }
    }


    private void music() {
        // The outcome is checked in three steps: permission denied shows a toast, a light that is
        // off shows a toast, and only a device whose state reports isNearOnline opens the music
        // screen.
        subscription = rxPermissions.request("android.permission.RECORD_AUDIO").subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    if (isOn) {
                        DTDeviceState state = DeviceManager.getDevicesState(App.getInstance().getCurrentDevice().getMac());
                        if (state.isNearOnline())
                            ScreenSwitch.switchActivity(context, MusicActivity.class, null);
                        else
                            MyToast.show(context, R.string.music_tip);
                    } else {
                        MyToast.show(context, R.string.open_light);
                    }
                } else {
                    MyToast.show(context, R.string.no_permission);
                }
            }
        });

    }

    private void sence() {
        // isOn is always true when the bundle is built, so SceneActivity receives true for
        // device_switch_status.
        if (isOn) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("device_switch_status", isOn);
            ScreenSwitch.switchActivity(context, SceneActivity.class, bundle);
        } else {
            MyToast.show(context, R.string.open_light);
        }
    }

    /**
     * 发送开关指令
     */
    private void switchDevice() {
        // Sends the opposite of the last reported state but leaves isOn unchanged. The icon and
        // preview update only when the device reports back through the message callback. This uses
        // the sendData form that takes the device MAC.
        String body;
        if (isOn) {
            body = "00";
        } else {
            body = "01";
        }
        SendMessage.sendData(App.getInstance().getCurrentDevice().getMac(), "1001", body);
    }

    /**
     * The parameter shadows the isOn field. When on, the switch icon and preview are redrawn: the
     * picker colour in colour mode (status 2), white in white mode, as changeWhite shows it.
     */
    private void switchDevice(boolean isOn) {
        if (isOn) {
            mTvLightSwitch.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.control_ic_switch_on_l, 0, 0);
            int alpha = mSbProgress.getProgress() + 25;
            if (alpha > 255) {
                alpha = 255;
            }
            // In colour mode the picker colour is converted with Tools.getIntToColor; in white
            // mode the preview is opaque white. Either way the alpha comes from the seek bar.
            mIvRgbLight.setBackgroundColor(status == 2 ? Tools.getIntToColor(mColorPicker.getColor()) : 0xFFFFFFFF);
            mIvRgbLight.getBackground().setAlpha(alpha);
        } else {
            mTvLightSwitch.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.control_ic_switch_off_l, 0, 0);
            // The off colour is set without any seek-bar alpha.
            mIvRgbLight.setBackgroundColor(getResources().getColor(R.color.switch_off_light));
        }
    }

    /**
     * Messages for any device other than the current one are ignored. Types "1801" and "1802"
     * carry the on/off flag in the first byte. Type "1806" is used only when exactly 5 bytes
     * arrive, with the flag in the last byte. Any other type leaves the state untouched.
     */
    private DTIDeviceMessageCallback dtiDeviceMessageCallback = new DTIDeviceMessageCallback() {
        @Override
        public void onMessageReceive(String deviceMac, String dataType, byte[] bytes) {
            String mac = App.getInstance().getCurrentDevice().getMac();
            if (deviceMac.equals(mac)) {
                Log.e(Tag, "s==" + deviceMac + ",s1==" + dataType + ",bytes==" + Tools.bytesToHexString(bytes));
                if (dataType.equals("1802") || dataType.equals("1801")) {
                    isOn = bytes[0] == (byte) 0x01;
                    switchDevice(isOn);
                } else if (dataType.equals("1806")) {
                    if (bytes.length == 5) {
                        isOn = bytes[4] == (byte) 0x01;
                        switchDevice(isOn);
                    }
                }
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData. Without it the device manager would keep
        // calling into a destroyed activity.
        DeviceManager.unregisterDeviceMessageCallback(dtiDeviceMessageCallback);
    }

    private void changeWhite() {
        // status is set before anything is sent, so a later seek-bar release resends white rather
        // than colour.
        status = 1;
        // White brightness is progress plus 25, capped at 255. With progress 100 the brightness is
        // 125, so the data is 00 00 00 7D: colour channels zero, brightness in the fourth byte.
        int brightness = mSbProgress.getProgress() + 25;
        if (brightness > 255) {
            brightness = 255;
        }
        byte[] data = {(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) brightness};
        mIvRgbLight.setBackgroundColor(0xFFFFFFFF);
        // The alpha is applied after setting the colour so that the colour call does not override
        // it.
        mIvRgbLight.getBackground().setAlpha(brightness);
        SendMessage.sendData("1006", Tools.bytesToHexString(data));
    }

    private void setScene(int color) {
        // status becomes 2 even when the light is off, so the next seek-bar release after
        // switching on sends colour.
        status = 2;
        if (isOn) {
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            // Unlike changeColor, the swatch channels are sent at full value without brightness
            // scaling. Violet 0xA020F0 becomes A0 20 F0 00; the seek bar affects only the preview
            // alpha.
            byte[] data = {(byte) red, (byte) green, (byte) blue, (byte) 0x00};
            // Moving the picker to the swatch colour keeps later seek-bar releases, which resend
            // mColorPicker.getColor(), consistent with the chosen swatch.
            mColorPicker.setColor(color);
            int alpha = mSbProgress.getProgress() + 25;
            if (alpha > 255) {
                alpha = 255;
            }
            mIvRgbLight.setBackgroundColor(Tools.getIntToColor(color));
            mIvRgbLight.getBackground().setAlpha(alpha);
            SendMessage.sendData("1006", Tools.bytesToHexString(data));
        }
    }

    private void setCheck(TextView tv) {
        // Does nothing while off. Otherwise it restores the previous swatch icon first, so at most
        // one swatch is highlighted, then records this view's id.
        if (isOn) {
            clearSelect();
            switch (tv.getId()) {
                case R.id.mTvWhite:
                    mTvWhite.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.color_white, 0, 0);
                    break;
                case R.id.mTvRed:
                    mTvRed.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.color_red, 0, 0);
                    break;
                case R.id.mTvYellow:
                    mTvYellow.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.color_yellow, 0, 0);
                    break;
                case R.id.mTvGreen:
                    mTvGreen.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.color_green, 0, 0);
                    break;
                case R.id.mTvGreengrass:
                    mTvGreengrass.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.color_qin, 0, 0);
                    break;
                case R.id.mTvBlue:
                    mTvBlue.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.color_blue, 0, 0);
                    break;
                case R.id.mTvVoilet:
                    mTvVoilet.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.color_purple, 0, 0);
                    break;
            }
            select_tv_id = tv.getId();
        }
    }

    private void clearSelect() {
        // Restores the normal icon of whichever swatch was highlighted and resets the id to 0.
        // With no highlight it only resets the id.
        if (select_tv_id != 0) {
            switch (select_tv_id) {
                case R.id.mTvWhite:
                    mTvWhite.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.whte_nor, 0, 0);
                    break;
                case R.id.mTvRed:
                    mTvRed.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.red_nor, 0, 0);
                    break;
                case R.id.mTvYellow:
                    mTvYellow.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.yellow_nor, 0, 0);
                    break;
                case R.id.mTvGreen:
                    mTvGreen.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.green_weight_nor, 0, 0);
                    break;
                case R.id.mTvGreengrass:
                    mTvGreengrass.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.qin_nor, 0, 0);
                    break;
                case R.id.mTvBlue:
                    mTvBlue.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.blue_nor, 0, 0);
                    break;
                case R.id.mTvVoilet:
                    mTvVoilet.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.purple_nor, 0, 0);
                    break;
            }
        }
        select_tv_id = 0;
    }

}
