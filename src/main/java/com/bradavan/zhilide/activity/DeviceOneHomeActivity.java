/*
 * Screen for one remote switch device: it shows the switch state and name, lets the user pick a
 * self-lock or non-lock mode, and sends switch commands through DeviceManagerUtils. Commands go
 * out on socket-image taps and status queries on each resume; state changes come back through
 * dtiDeviceMessageCallback, registered in initData and removed in onDestroy, which feeds
 * switchStatusChanged and then updateSwitchStatusUI. modeType and switchOneTime are shared between
 * the mode buttons, onActivityResult and switchControl, deciding which command body is sent. A
 * progress dialog is shown while a command is pending and is closed either by a matching status
 * message or by a five-second handler timeout.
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

public class DeviceOneHomeActivity extends BaseActivity {
    /**
     * Request code for the non-lock settings screen; onActivityResult checks it before switching
     * to non-lock mode and reading its time.
     */
    private static final int REQUEST_CODE_NONLOCK = 100;
    private Activity context;
    private static final int MODE_TYPE_SELF_LOCK = 1;
    private static final int MODE_TYPE_NON_LOCK = 2;

    /**
     * Starts in self-lock mode; only a successful return from the non-lock screen changes it to
     * non-lock, and tapping self-lock sets it back.
     */
    private int modeType = MODE_TYPE_SELF_LOCK;
    /**
     * Time value for non-lock mode, taken from the "switch_one_time" result extra and encoded into
     * two bytes by nonLock.
     */
    private int switchOneTime = 0;
    private DeviceInformation deviceInformation = null;
    private String imei = null;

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
    @Bind(R.id.mTvChaZuoName)
    TextView mTvChaZuoName;
    @Bind(R.id.mLlBtn)
    View mLlBtn;
    @Bind(R.id.mTvSelfLock)
    TextView mTvSelfLock;
    @Bind(R.id.mTvNonLock)
    TextView mTvNonLock;
    @Bind(R.id.mTvTiming)
    TextView mTvTiming;

    private final int MSG_WHAT_HANDING_PROGRESS = 0x100;
    private final int DELAY_HANDING_PROGRESS = 5000;
    /**
     * Handler on the creating thread's looper; its only job is closing the progress dialog when
     * the delayed timeout message fires.
     */
    private Handler myHandle = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WHAT_HANDING_PROGRESS:
                    cancelHandingProgressDialog();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected int getLayoutId() {
        // context is assigned here and nowhere else, and initView binds through it, so this must
        // run before initView.
        context = DeviceOneHomeActivity.this;
        return R.layout.activity_device_one_home_layout;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(context);
    }

    @Override
    protected void initData() {
        mTvTitle.setText(R.string.switch_control);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setTextColor(getResources().getColor(R.color.white));
        mTvRight.setText(R.string.more);
        mTvSelfLock.setTag(false);
        // Registered here and unregistered in onDestroy; the pair must stay balanced so no
        // callback outlives the activity.
        DeviceManager.registerDeviceMessageCallback(dtiDeviceMessageCallback);
        String admin_uid = getIntent().getStringExtra("admin_uid");
        // Users whose uid differs from the device's admin uid lose the mode buttons and the "more"
        // entry, leaving only the switch and name.
        if (!admin_uid.equals(userInformation.getUserUid())) {
            mLlBtn.setVisibility(View.GONE);
            mTvRight.setVisibility(View.GONE);
        }

        deviceInformation = new DeviceInformation(this);
        // imei holds the current device's MAC and is the key for both stored device info and every
        // command sent.
        imei = App.getInstance().getCurrentDevice().getMac();
        JsonObject deviceJson = deviceInformation.getDeviceInfo(imei);
        // Keeps the layout's default name when no name has been saved for this device.
        if (deviceJson.has("switch_one_name")) {
            mTvChaZuoName.setText(deviceJson.get("switch_one_name").getAsString());
        }
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Queried on every resume, not only on create, so the state shown is refreshed after
        // returning from the timer, non-lock or more screens.
        querySwitchStatus();
    }

    @Override
    protected void onDestroy() {
        // Unregister before unbind so a message arriving during teardown can't reach views whose
        // fields are being nulled.
        DeviceManager.unregisterDeviceMessageCallback(dtiDeviceMessageCallback);
        ButterKnife.unbind(context);
        super.onDestroy();
    }


    @OnClick({R.id.mIvChaZuo, R.id.mTvChaZuoName, R.id.mTvSelfLock, R.id.mTvNonLock, R.id.mTvTiming, R.id.mTvBack, R.id.mTvRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvChaZuo:
                switchControl();
                break;
            case R.id.mTvChaZuoName:
                editName();
                break;
            case R.id.mTvSelfLock:
                modeType = MODE_TYPE_SELF_LOCK;
                updateModeUI();
                break;
            case R.id.mTvNonLock:
                // Mode changes to non-lock only after that screen returns RESULT_OK, handled in
                // onActivityResult.
                ScreenSwitch.switchActivityForResult(context, NonLockOneActivity.class, null, REQUEST_CODE_NONLOCK);
                break;
            case R.id.mTvTiming:
                ScreenSwitch.switchActivity(context, TimerListActivity.class, null);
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
            // The callbacks are empty; any status shown comes from the registered message
            // callback, not from this request's result.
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

    private void editName() {
        final EditText et = new EditText(this);
        et.setText(mTvChaZuoName.getText().toString());
        new AlertDialog.Builder(this)
                .setTitle(R.string.change_devicename).setIcon(null)
                .setView(et).setPositiveButton(R.string.confirm,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String input = et.getText().toString();
                        // Empty input leaves both the label and the stored name unchanged.
                        if (TextUtils.isEmpty(input)) {
                            Toast.makeText(getApplicationContext(), getString(R.string.name_non_empty) + input,
                                    Toast.LENGTH_LONG).show();
                        } else {
                            mTvChaZuoName.setText(input);
                            deviceInformation.setDeviceInfo(imei, "switch_one_name", input);
                        }
                    }
                }).setNegativeButton(R.string.cancel, null).show();
    }


    private void showHandingProgressDialog() {
        // Removing any pending timeout first restarts the five-second window, so repeated taps
        // never close the dialog early.
        myHandle.removeMessages(MSG_WHAT_HANDING_PROGRESS);
        myHandle.sendEmptyMessageDelayed(MSG_WHAT_HANDING_PROGRESS, DELAY_HANDING_PROGRESS);
        showLoadingDialog(getString(R.string.handing), false);
    }

    /**
     * Clears the timeout too, so a status reply that closes the dialog also stops a stale timeout
     * from firing later.
     */
    private void cancelHandingProgressDialog() {
        myHandle.removeMessages(MSG_WHAT_HANDING_PROGRESS);
        cancelLoadingDialog();
    }

    private void switchControl() {
        // The dialog is shown before the command is sent and stays up until a 0xe0–0xe3 status
        // message or the five-second timeout.
        showHandingProgressDialog();
        switch (modeType) {
            case MODE_TYPE_SELF_LOCK:
                selfLock();
                break;
            case MODE_TYPE_NON_LOCK:
                nonLock();
                break;
        }
    }

    private void selfLock() {
        if (App.getInstance().getCurrentDevice() != null) {
            // Self-lock sends a fixed one-byte body, unlike nonLock, which encodes switchOneTime.
            DeviceManagerUtils.sendGprsHttpMessage(imei, "1041", "00", new DTIOperateCallback() {
                @Override
                public void onSuccess(Object o, int i) {

                }

                @Override
                public void onFail(Object o, int i, String s) {

                }
            });
        }
    }

    private void nonLock() {
        byte[] data = new byte[3];
        data[0] = 0x00;
        // Big-endian split of the time into high and low bytes after a leading zero byte; for 300
        // the body bytes are 0x00, 0x01, 0x2C, and only values 0 to 65535 fit the two bytes.
        data[1] = (byte) (switchOneTime / 256);
        data[2] = (byte) (switchOneTime % 256);
        String msgBody = Tools.bytesToHexString(data);
        DeviceManagerUtils.sendGprsHttpMessage(imei, "1041", msgBody, new DTIOperateCallback() {
            @Override
            public void onSuccess(Object o, int i) {

            }

            @Override
            public void onFail(Object o, int i, String s) {

            }
        });
    }


    /**
     * Listens to messages from every device; filters by imei and message code so only this
     * device's status updates touch the views.
     */
    private DTIDeviceMessageCallback dtiDeviceMessageCallback = new DTIDeviceMessageCallback() {
        @Override
        public void onMessageReceive(String s, String s1, byte[] bytes) {
            Log.e(Tag, "s==" + s + ",s1==" + s1 + ",bytes==" + Tools.bytesToHexString(bytes));
            if (s.equals(imei)) {
                if (s1.equalsIgnoreCase("101d")) {
                    // Masking with 0xff reads the first byte as 0–255, so 0xe1 compares as 225
                    // rather than a negative value.
                    int status = bytes[0] & 0xff;
                    switchStatusChanged(status);
                }
            }

        }
    };

    private void switchStatusChanged(int status) {
        // 0xe0–0xe3 close the progress dialog, and of these only 0xe1 (on) and 0xe0 (off) change
        // the display; 0 and 16 show off, 1 and 17 show on, and any other value is ignored.
        if (status == 0xe0 || status == 0xe1 || status == 0xe2 || status == 0xe3) {
            cancelHandingProgressDialog();
            if (status == 0xe0 || status == 0xe1)
                updateSwitchStatusUI(1, status == 0xe1 ? true : false);
        } else if (status == 0) {
            updateSwitchStatusUI(1, false);
        } else if (status == 1) {
            updateSwitchStatusUI(1, true);
        } else if (status == 16) {
            updateSwitchStatusUI(1, false);
        } else if (status == 17) {
            updateSwitchStatusUI(1, true);
        }
    }

    private void updateSwitchStatusUI(int switchIndex, boolean open) {
        // Icon, colour and text are chosen together so the three always agree; only switch index 1
        // exists on this screen.
        int statusImgRes = open ? R.mipmap.dev_switch2_on : R.mipmap.dev_switch2_off;
        int colorRes = open ? R.color.green_bg : R.color.black;
        int textRes = open ? R.string.on : R.string.off;
        if (switchIndex == 1) {
            mIvChaZuo.setImageResource(statusImgRes);
            mTvChaZuoStatus.setText(textRes);
            mTvChaZuoStatus.setTextColor(ContextCompat.getColor(this, colorRes));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result refreshes the mode icons, but only the non-lock request code changes the
        // mode and time.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_NONLOCK) {
                modeType = MODE_TYPE_NON_LOCK;
                // Defaults to 0 when the extra is absent, which nonLock then sends as zero time
                // bytes.
                switchOneTime = data.getIntExtra("switch_one_time", 0);
            }
            updateModeUI();
        }
    }

    private void updateModeUI() {
        // Both icons are reset to unselected first, so exactly one is highlighted afterwards for
        // the two known modes.
        mTvSelfLock.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.home2_ic_self_lock_nor, 0, 0);
        mTvNonLock.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.home2_ic_non_lock_nor, 0, 0);
        switch (modeType) {
            default:
                break;
            case MODE_TYPE_SELF_LOCK:
                mTvSelfLock.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.home2_ic_self_lock_sel, 0, 0);
                break;
            case MODE_TYPE_NON_LOCK:
                mTvNonLock.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.home2_ic_non_lock_sel, 0, 0);
                break;
        }
    }
}
