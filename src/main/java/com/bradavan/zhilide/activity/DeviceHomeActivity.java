/*
 * Drives a two-switch device screen that shows each switch's on/off state and lets the user rename
 * switches, pick one of four lock modes and send switch commands through
 * DeviceManagerUtils.sendGprsHttpMessage. Taps arrive in onViewClicked. A switch tap opens a
 * progress dialog with a 5-second timeout, and modeType picks a method that packs the stored times
 * into a message body. Incoming device messages reach dtiDeviceMessageCallback, which decodes the
 * first byte into per-switch states and can close the dialog. onActivityResult sets the mode and
 * its times, and switch names persist through DeviceInformation, keyed by the device's MAC.
 */
package com.bradavan.zhilide.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradavan.dtcloud.DeviceManager;
import com.bradavan.dtcloud.push.DTIDeviceMessageCallback;
import com.bradavan.dtcloud.push.DTIOperateCallback;
import com.bradavan.lib.application.App;
import com.bradavan.lib.base.BaseActivity;
import com.bradavan.lib.tools.ScreenSwitch;
import com.bradavan.lib.tools.Tools;
import com.bradavan.zhilide.R;
import com.bradavan.zhilide.utils.DeviceInformation;
import com.bradavan.zhilide.utils.DeviceManagerUtils;
import com.google.gson.JsonObject;

public class DeviceHomeActivity extends BaseActivity {
    /**
     * switchControl1/2 and updateModeUI switch on these mode ids. modeType starts as self-lock, so
     * taps send the self-lock command until a setup screen returns OK.
     */
    private static final int MODE_TYPE_SELF_LOCK = 1;
    private static final int MODE_TYPE_NON_LOCK = 2;
    private static final int MODE_TYPE_INTER_LOCK = 3;
    private static final int MODE_TYPE_DELAY_LOCK = 4;
    /**
     * onActivityResult matches these codes to decide which mode to select and which extras to
     * read.
     */
    private static final int REQUEST_CODE_NONLOCK = 100;
    private static final int REQUEST_CODE_INTERLOCK = 101;
    private static final int REQUEST_CODE_DELAYLOCK = 102;
    private int modeType = MODE_TYPE_SELF_LOCK;

    /**
     * These times are filled from setup-screen results and sent as two bytes, high byte first, so
     * values from 0 to 65535 fit exactly. Until a result sets them, they go out as 0.
     */
    private int switchOneTime = 0;
    private int switchTwoTime = 0;
    private int switchDelayTime = 0;

    @Bind(R.id.mTvBack)
    TextView mTvBack;
    @Bind(R.id.mTvRight)
    TextView mTvRight;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mIvChaZuo)
    ImageView mIvChaZuo;
    @Bind(R.id.mTvChaZuoStatus)
    TextView mTvChaZuoStatus;
    @Bind(R.id.mIvChaZuo2)
    ImageView mIvChaZuo2;
    @Bind(R.id.mTvChaZuo2Status)
    TextView mTvChaZuo2Status;
    @Bind(R.id.mTvChaZuoName)
    TextView mTvChaZuoName;
    @Bind(R.id.mTvChaZuo2Name)
    TextView mTvChaZuo2Name;
    @Bind(R.id.mLlBtn)
    View mLlBtn;
    @Bind(R.id.mTvSelfLock)
    TextView mTvSelfLock;
    @Bind(R.id.mTvNonLock)
    TextView mTvNonLock;
    @Bind(R.id.mTvInterLock)
    TextView mTvInterLock;
    @Bind(R.id.mTvDelayLock)
    TextView mTvDelayLock;
    @Bind(R.id.mTvTiming)
    TextView mTvTiming;

    /**
     * Assigned in getLayoutId and used as the ButterKnife target and as the host for ScreenSwitch
     * calls.
     */
    private Activity context;
    private boolean isOn;

    /**
     * Per-device JSON store holding the switch names, created in initData.
     */
    private DeviceInformation deviceInformation = null;
    /**
     * The current device's MAC, taken from App in initData. It addresses every command and filters
     * incoming device messages.
     */
    private String imei = null;

    /**
     * The what-code of the delayed message that closes the progress dialog after
     * DELAY_HANDING_PROGRESS ms (5000) when no single-switch status reply arrives first.
     */
    private final int MSG_WHAT_HANDING_PROGRESS = 0x0100;
    private final int DELAY_HANDING_PROGRESS = 5 * 1000;

    /**
     * context is assigned here, and ButterKnife.bind in initView uses it, so this must run before
     * initView.
     */
    @Override
    protected int getLayoutId() {
        context = this;
        return R.layout.activity_device_home_layout;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(context);
    }

    @Override
    protected void initData() {
        mTvTitle.setText(R.string.two_lu_controller);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setTextColor(getResources().getColor(R.color.white));
        mTvRight.setText(R.string.more);
        mTvSelfLock.setTag(false);
        // The launching intent must carry extras; device_status defaults to false when absent.
        isOn = getIntent().getExtras().getBoolean("device_status");
        switchDevice();
        // Registered here and unregistered in onDestroy, so messages reach this screen only while
        // it exists.
        DeviceManager.registerDeviceMessageCallback(dtiDeviceMessageCallback);
        String admin_uid = getIntent().getStringExtra("admin_uid");
        // When the intent's admin_uid differs from the signed-in user's uid, the mode button row
        // and the More entry are hidden.
        if (!admin_uid.equals(userInformation.getUserUid())) {
            mLlBtn.setVisibility(View.GONE);
            mTvRight.setVisibility(View.GONE);
        }
        deviceInformation = new DeviceInformation(this);
        imei = App.getInstance().getCurrentDevice().getMac();
        JsonObject deviceJson = deviceInformation.getDeviceInfo(imei);
        // Saved names are read from the same keys that editName writes, so a rename survives
        // reopening the screen. A missing key leaves the layout's default text.
        if (deviceJson.has("switch_one_name")) {
            mTvChaZuoName.setText(deviceJson.get("switch_one_name").getAsString());
        }
        if (deviceJson.has("switch_two_name")) {
            mTvChaZuo2Name.setText(deviceJson.get("switch_two_name").getAsString());
        }
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground. Its callback ignores the result, so the
        // on-screen state changes only when a device message arrives.
        querySwitchStatus();
    }

    @Override
    protected void onDestroy() {
        // The callback is unregistered before unbinding, so no new message reaches views whose
        // fields are about to be nulled.
        DeviceManager.unregisterDeviceMessageCallback(dtiDeviceMessageCallback);
        ButterKnife.unbind(context);
        super.onDestroy();
    }

    private void switchDevice() {
    }

    /**
     * This single handler covers the eleven ids bound in the ViewBinder. Self-lock needs no
     * settings and takes effect at once. The other three modes open setup screens, and modeType
     * changes for them only in onActivityResult. Timing and More open screens without asking for a
     * result.
     */
    @OnClick({R.id.mTvBack, R.id.mTvRight, R.id.mIvChaZuo, R.id.mIvChaZuo2, R.id.mTvSelfLock, R.id.mTvNonLock, R.id.mTvInterLock, R.id.mTvDelayLock, R.id.mTvTiming, R.id.mTvChaZuoName, R.id.mTvChaZuo2Name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvChaZuo:
                switchControl1();
                break;
            case R.id.mTvChaZuoName:
                editName(1);
                break;
            case R.id.mIvChaZuo2:
                switchControl2();
                break;
            case R.id.mTvChaZuo2Name:
                editName(2);
                break;
            case R.id.mTvSelfLock:
                modeType = MODE_TYPE_SELF_LOCK;
                updateModeUI();
                break;
            case R.id.mTvNonLock:
                ScreenSwitch.switchActivityForResult(context, NonLockActivity.class, null, REQUEST_CODE_NONLOCK);
                break;
            case R.id.mTvInterLock:
                ScreenSwitch.switchActivity(context, InterLockActivity.class, null, REQUEST_CODE_INTERLOCK);
                break;
            case R.id.mTvDelayLock:
                ScreenSwitch.switchActivity(context, DelayLockActivity.class, null, REQUEST_CODE_DELAYLOCK);
                break;
            case R.id.mTvTiming:
                ScreenSwitch.switchActivity(context, MultTimerListActivity.class, null);
                break;
            case R.id.mTvBack:
                ScreenSwitch.finish(context);
                break;
            case R.id.mTvRight:
                ScreenSwitch.switchActivity(context, MoreActivity.class, null);
                break;
        }
    }

    private void querySwitchStatus() {
        if (App.getInstance().getCurrentDevice() != null) {
            // Sends code 101C with body 00 only when App has a current device.
            DeviceManagerUtils.sendGprsHttpMessage(imei, "101C", "00", new DTIOperateCallback() {
                @Override
                public void onSuccess(Object o, int i) {

                }

                @Override
                public void onFail(Object o, int i, String s) {

                }
            });
        }
    }

    /**
     * 编辑插座名字
     */
    private void editName(final int switchIndex) {
        // The editor is prefilled with the chosen switch's current label. switchIndex 1 means the
        // first switch, and any other value means the second.
        final EditText et = new EditText(this);
        et.setHint(R.string.switch_one);
        if (switchIndex == 1) {
            et.setText(mTvChaZuoName.getText().toString());
        } else {
            et.setText(mTvChaZuo2Name.getText().toString());
        }
        new AlertDialog.Builder(this).setTitle(R.string.rename_controller)
                .setIcon(null)
                .setView(et)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String input = et.getText().toString();
                        // Empty input shows a toast and leaves both the label and the stored name
                        // unchanged. Otherwise the label and that switch's JSON key are updated
                        // together.
                        if (TextUtils.isEmpty(input)) {
                            Toast.makeText(getApplicationContext(), getString(R.string.name_non_empty) + input, Toast.LENGTH_LONG).show();
                        } else if (switchIndex == 1) {
                            mTvChaZuoName.setText(input);
                            deviceInformation.setDeviceInfo(imei, "switch_one_name", input);
                        } else {
                            mTvChaZuo2Name.setText(input);
                            deviceInformation.setDeviceInfo(imei, "switch_two_name", input);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Built during activity construction, so it uses the main looper, and handleMessage can safely
     * touch the dialog.
     */
    private Handler myHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WHAT_HANDING_PROGRESS:
                    cancelHandingProgressDialog();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void showHandingProgressDialog() {
        // Removing any pending timeout before posting restarts the 5 s window. After two quick
        // taps, the dialog closes 5 s after the second tap, not the first.
        myHandle.removeMessages(MSG_WHAT_HANDING_PROGRESS);
        myHandle.sendEmptyMessageDelayed(MSG_WHAT_HANDING_PROGRESS, DELAY_HANDING_PROGRESS);
        showLoadingDialog(getString(R.string.handing), false);
    }

    private void cancelHandingProgressDialog() {
        // Called by both the timeout and a status reply. Removing the message keeps a stale
        // timeout from closing a later dialog.
        myHandle.removeMessages(MSG_WHAT_HANDING_PROGRESS);
        cancelLoadingDialog();
    }

    private void switchControl1() {
        // The dialog opens before dispatch. If modeType matches no case, nothing is sent and the
        // dialog closes only on its timeout.
        showHandingProgressDialog();
        switch (modeType) {
            case MODE_TYPE_SELF_LOCK:
                selfLock(1);
                break;
            case MODE_TYPE_NON_LOCK:
                nonLock(1);
                break;
            case MODE_TYPE_INTER_LOCK:
                interLock(1);
                break;
            case MODE_TYPE_DELAY_LOCK:
                delayLock(1);
                break;
        }
    }

    private void switchControl2() {
        showHandingProgressDialog();
        switch (modeType) {
            case MODE_TYPE_SELF_LOCK:
                selfLock(2);
                break;
            case MODE_TYPE_NON_LOCK:
                nonLock(2);
                break;
            case MODE_TYPE_INTER_LOCK:
                interLock(2);
                break;
            case MODE_TYPE_DELAY_LOCK:
                delayLock(2);
                break;
        }
    }

    /**
     * 自锁
     */
    private void selfLock(int switchIndex) {
        if (App.getInstance().getCurrentDevice() != null) {
            // Code 1042 carries body 0001 for switch 1 and 0010 for switch 2. Nothing is sent when
            // App has no current device.
            String msgBody = (switchIndex == 1) ? "0001" : "0010";
            DeviceManagerUtils.sendGprsHttpMessage(imei, "1042", msgBody, new DTIOperateCallback() {
                @Override
                public void onSuccess(Object o, int i) {
                    System.out.println("selfLock ok");
                }

                @Override
                public void onFail(Object o, int i, String s) {

                }
            });
        }
    }

    /**
     * 非自锁模式
     */
    private void nonLock(int switchIndex) {
        // The eight bytes are all zero except the chosen switch's time. Switch 1 fills bytes 2–3
        // and switch 2 fills bytes 6–7, high byte first. For switchOneTime 300: 300/256 = 1 and
        // 300%256 = 44, so bytes 2–3 become 0x01 0x2C.
        byte[] data = new byte[8];
        data[0] = 0x00;
        data[1] = 0x00;
        if (switchIndex == 1) {
            data[2] = (byte) (switchOneTime / 256);
            data[3] = (byte) (switchOneTime % 256);
            data[6] = 0x00;
            data[7] = 0x00;
        } else {
            data[2] = 0x00;
            data[3] = 0x00;
            data[6] = (byte) (switchTwoTime / 256);
            data[7] = (byte) (switchTwoTime % 256);
        }
        data[4] = 0x00;
        data[5] = 0x00;

        String msgBody = Tools.bytesToHexString(data);
        DeviceManagerUtils.sendGprsHttpMessage(imei, "1042", msgBody, new DTIOperateCallback() {
            @Override
            public void onSuccess(Object o, int i) {

            }

            @Override
            public void onFail(Object o, int i, String s) {

            }
        });
    }

    /**
     * 互锁模式
     */
    private void interLock(int switchIndex) {
        // Three bytes go out under code 1043. The first is 0xC0 for switch 1 or 0xC1 for switch 2,
        // followed by that switch's time as high byte then low byte.
        byte[] data = new byte[3];
        if (switchIndex == 1) {
            data[0] = (byte) 0xC0;
            data[1] = (byte) (switchOneTime / 256);
            data[2] = (byte) (switchOneTime % 256);
        } else {
            data[0] = (byte) 0xC1;
            data[1] = (byte) (switchTwoTime / 256);
            data[2] = (byte) (switchTwoTime % 256);
        }
        String msgBody = Tools.bytesToHexString(data);
        DeviceManagerUtils.sendGprsHttpMessage(imei, "1043", msgBody, new DTIOperateCallback() {
            @Override
            public void onSuccess(Object o, int i) {

            }

            @Override
            public void onFail(Object o, int i, String s) {

            }
        });
    }

    /**
     * 延时锁模式
     */
    private void delayLock(int switchIndex) {
        // Bytes 0–1 are zero, switch one's time fills bytes 2–3, the delay fills bytes 4–5 and
        // switch two's time fills bytes 6–7, each high byte first. For example, a delay of 90
        // gives 0x00 0x5A in bytes 4–5.
        byte[] data = new byte[8];
        data[0] = 0x00;
        data[1] = 0x00;
        data[2] = (byte) (switchOneTime / 256);
        data[3] = (byte) (switchOneTime % 256);
        data[4] = (byte) (switchDelayTime / 256);
        data[5] = (byte) (switchDelayTime % 256);
        data[6] = (byte) (switchTwoTime / 256);
        data[7] = (byte) (switchTwoTime % 256);
        String msgBody = Tools.bytesToHexString(data);
        DeviceManagerUtils.sendGprsHttpMessage(imei, "1042", msgBody, new DTIOperateCallback() {
            @Override
            public void onSuccess(Object o, int i) {

            }

            @Override
            public void onFail(Object o, int i, String s) {

            }
        });
    }

    /**
     * 设备消息监听
     */
    private DTIDeviceMessageCallback dtiDeviceMessageCallback = new DTIDeviceMessageCallback() {
        @Override
        public void onMessageReceive(String imei, String topic, byte[] byteContent) {
            // Every message is logged before filtering. Only messages whose imei matches this
            // screen's device and whose topic equals 101d, ignoring case, are acted on.
            Log.e(Tag, "s==" + imei + ",s1==" + topic + ",bytes==" + Tools.bytesToHexString(byteContent));
            if (imei.equals(DeviceHomeActivity.this.imei)) {
                if (topic.equalsIgnoreCase("101d")) {
                    // Masking with 0xFF maps the signed byte into 0–255. A byte read as -32
                    // becomes 224 (0xe0) and so matches the constants in switchStatusChanged.
                    int iswitchStatus = byteContent[0] & 0xFF;
                    switchStatusChanged(iswitchStatus);
                }
            }
        }
    };

    /**
     * Two encodings are handled. Values 0xe0–0xe3 update one switch, and only these close the
     * progress dialog; 0xe1 and 0xe3 mean on, so 0xe3 turns switch 2 on. Otherwise the value is
     * read as a full state: 0x00 means both off, 0x01 only switch 1 on, 0x10 only switch 2 on and
     * 0x11 both on. Any other value changes nothing.
     */
    private void switchStatusChanged(int iswitchStatus) {
        //0xe0/0xe1：开关1 关/开，0xe2/0xe3：开关2 关/开
        if (iswitchStatus == 0xe0 || iswitchStatus == 0xe1 || iswitchStatus == 0xe2 || iswitchStatus == 0xe3) {
            cancelHandingProgressDialog();
            if (iswitchStatus == 0xe0 || iswitchStatus == 0xe1) {
                updateSwitchStatusUI(1, iswitchStatus == 0xe1);
            } else {
                updateSwitchStatusUI(2, iswitchStatus == 0xe3);
            }
            return;
        }
        // Full-state values leave an open progress dialog in place, so it closes on its 5 s
        // timeout.
        if (iswitchStatus == 0) {
            updateSwitchStatusUI(1, false);
            updateSwitchStatusUI(2, false);
        } else if (iswitchStatus == 1) {
            updateSwitchStatusUI(1, true);
            updateSwitchStatusUI(2, false);
        } else if (iswitchStatus == 0x10) {
            updateSwitchStatusUI(1, false);
            updateSwitchStatusUI(2, true);
        } else if (iswitchStatus == 0x11) {
            updateSwitchStatusUI(1, true);
            updateSwitchStatusUI(2, true);
        }
    }

    /**
     * The icon, status text and text colour of one switch change together, so they always agree.
     * Any switchIndex other than 1 updates switch 2.
     */
    private void updateSwitchStatusUI(int switchIndex, boolean isSwitchOn) {
        int statusImgRes = (isSwitchOn) ? R.mipmap.dev_switch2_on : R.mipmap.dev_switch2_off;
        int colorRes = (isSwitchOn) ? R.color.green_bg : R.color.black;
        int textRes = (isSwitchOn) ? R.string.on : R.string.off;
        if (switchIndex == 1) {
            mIvChaZuo.setImageResource(statusImgRes);
            mTvChaZuoStatus.setText(textRes);
            mTvChaZuoStatus.setTextColor(ContextCompat.getColor(this, colorRes));
        } else {
            mIvChaZuo2.setImageResource(statusImgRes);
            mTvChaZuo2Status.setText(textRes);
            mTvChaZuo2Status.setTextColor(ContextCompat.getColor(this, colorRes));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK changes anything. The request code selects the mode and copies the times
        // from the result extras, each defaulting to 0 when absent. Only the delay-lock result
        // reads switch_delay_time, so a later delay-lock mode reuses the last stored delay until a
        // new result sets it.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_NONLOCK) {
                modeType = MODE_TYPE_NON_LOCK;
                switchOneTime = data.getIntExtra("switch_one_time", 0);
                switchTwoTime = data.getIntExtra("switch_two_time", 0);
            } else if (requestCode == REQUEST_CODE_INTERLOCK) {
                modeType = MODE_TYPE_INTER_LOCK;
                switchOneTime = data.getIntExtra("switch_one_time", 0);
                switchTwoTime = data.getIntExtra("switch_two_time", 0);
            } else if (requestCode == REQUEST_CODE_DELAYLOCK) {
                modeType = MODE_TYPE_DELAY_LOCK;
                switchOneTime = data.getIntExtra("switch_one_time", 0);
                switchTwoTime = data.getIntExtra("switch_two_time", 0);
                switchDelayTime = data.getIntExtra("switch_delay_time", 0);
            }
            // This also runs for an OK result with an unlisted request code, which just redraws
            // the current selection.
            updateModeUI();
        }
    }

    /**
     * All four mode icons are reset to their normal images first, and then only modeType's icon is
     * set to selected. For the four known modes, exactly one icon shows as selected.
     */
    private void updateModeUI() {
        mTvSelfLock.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.home2_ic_self_lock_nor, 0, 0);
        mTvNonLock.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.home2_ic_non_lock_nor, 0, 0);
        mTvInterLock.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.home2_ic_inter_lock_nor, 0, 0);
        mTvDelayLock.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.home2_ic_delay_lock_nor, 0, 0);
        switch (modeType) {
            case MODE_TYPE_SELF_LOCK:
                mTvSelfLock.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.home2_ic_self_lock_sel, 0, 0);
                break;
            case MODE_TYPE_NON_LOCK:
                mTvNonLock.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.home2_ic_non_lock_sel, 0, 0);
                break;
            case MODE_TYPE_INTER_LOCK:
                mTvInterLock.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.home2_ic_inter_lock_sel, 0, 0);
                break;
            case MODE_TYPE_DELAY_LOCK:
                mTvDelayLock.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.home2_ic_delay_lock_sel, 0, 0);
                break;
        }
    }

}
