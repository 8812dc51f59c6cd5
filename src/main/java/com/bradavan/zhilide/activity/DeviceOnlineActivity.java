/*
 * Drives the device activation screen from Wi-Fi provisioning to server binding. initData
 * registers the device message callback, builds a 50-second progress countdown and calls
 * bindDevice, which starts LAN network matching with credentials from the intent extras. Once
 * matching succeeds, sendMessageTimer repeatedly sends the server IP to the device, and a 7805
 * reply with first byte 1 stops those sends and calls bindDeviceOnline to register the device with
 * the server. Success posts a finish_activity event and closes the screen, while a matching
 * failure, a server error or the countdown expiring opens DeviceOnLineFailActivity with the same
 * extras.
 */
package com.bradavan.zhilide.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradavan.dtcloud.DeviceManager;
import com.bradavan.dtcloud.DtCloudManager;
import com.bradavan.dtcloud.push.DTConnectedDevice;
import com.bradavan.dtcloud.push.DTIDeviceConnectCallback;
import com.bradavan.dtcloud.push.DTIDeviceMessageCallback;
import com.bradavan.lib.base.BaseActivity;
import com.bradavan.lib.constants.Constants;
import com.bradavan.lib.result.BindResult;
import com.bradavan.lib.rotrofit.ParamsHelper;
import com.bradavan.lib.rotrofit.RollerSkatesService;
import com.bradavan.lib.rotrofit.ServiceGenerator;
import com.bradavan.lib.tools.HandlerUtil;
import com.bradavan.lib.tools.MyToast;
import com.bradavan.lib.tools.ScreenSwitch;
import com.bradavan.lib.tools.Tools;
import com.bradavan.zhilide.R;
import com.bradavan.zhilide.utils.SendMessage;
import com.bradavan.zhilide.utils.ServiceToast;
import com.bradavan.zhilide.view.NoScrollSeekBar;

import org.simple.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 设备激活页面
 */
public class DeviceOnlineActivity extends BaseActivity {

    @Bind(R.id.mTvBack)
    TextView mTvBack;
    @Bind(R.id.mTvRight)
    TextView mTvRight;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mTvPercent)
    TextView mTvPercent;
    @Bind(R.id.mSbProgress)
    NoScrollSeekBar mSbProgress;
    @Bind(R.id.mTvCancel)
    TextView mTvCancel;

    private Animation animation;
    private DeviceOnlineActivity context;
    private CountDownTimer timer;
    /**
     * Set true only when the server bind succeeds; the progress countdown's onFinish reports
     * failure unless it is true.
     */
    private boolean isOnline;
    private Bundle bundle;
    /**
     * Display name chosen in bindDevice from device_type and later sent with the bind request; it
     * stays null for an unknown type.
     */
    private String name;
    private Handler handler;
    public DTConnectedDevice dtconnecteddevice;
    /**
     * Empty until network matching succeeds, so the message callback ignores every device message
     * that arrives before then; afterwards it holds the matched device's MAC.
     */
    private String mac = "";

    /**
     * Time of the last accepted activation notice; starting at 0 lets the first one through, and
     * later ones within 1000 ms are dropped so the server bind runs once per burst.
     */
    private long time = 0L;
    /**
     * Receives device messages through DeviceManager, filters them by the stored MAC and acts only
     * on an activation notice.
     */
    private DTIDeviceMessageCallback
            callback = new DTIDeviceMessageCallback() {
        @Override
        public void onMessageReceive(String deviceMac, String dataType, byte[] dataValue) {
            if (deviceMac.equals(mac)) {
                Log.e(Tag, "s===" + deviceMac + ",s1==" + dataType + ",bytes==" + Tools.bytesToHexString(dataValue));
                if (dataType.equals("7805")) {//设备通知APP是否上线成功
                    if (dataValue[0] == (byte) 0x01) {//激活成功,绑定服务器
                        Log.e(Tag, "绑定设备");
                        // Example: a notice 5000 ms after the epoch following one accepted at 4500
                        // ms gives 500 < 1000 and is ignored; one at 5600 ms passes.
                        if (System.currentTimeMillis() - time >= 1000) {
                            Log.e(Tag, "绑定设备");
                            // Stopping the IP sends first means the device gets no further 7005
                            // messages once it has reported activation.
                            stopMessageTimer();
                            time = System.currentTimeMillis();
                            bindDeviceOnline();
                        }
                    }
                }
            }
        }

    };


    @Override
    protected int getLayoutId() {
        // context is set here and used by ButterKnife, EventBus, toasts and screen switching
        // throughout.
        context = this;
        return R.layout.activity_device_online_layout;
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initView() {
        ButterKnife.bind(context);
    }

    @Override
    protected void initData() {
        // Both registrations here are paired with unregister calls in onDestroy.
        EventBus.getDefault().register(context);
        DeviceManager.registerDeviceMessageCallback(callback);
        mTvTitle.setText(R.string.device_connect);
        handler = new Handler();
        animation = AnimationUtils.loadAnimation(this, R.anim.search_progress);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        // bindDevice reads wifi_ssid, wifi_password and device_type from these extras, and the
        // same bundle is forwarded to every page this screen opens.
        bundle = getIntent().getExtras();
        //设置50秒倒计时
        timer = new CountDownTimer(50000, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                // millisUntilFinished / 500 is the whole number of remaining ticks, and dividing
                // by 100f then multiplying by 100 cancel out, so percent is 100 minus that: 50000
                // ms left gives 0%, 25000 gives 50%, 500 gives 99%.
                float percent = ((100 - millisUntilFinished / 500) / 100f) * 100;
                mTvPercent.setText((int) percent + "%");
                mSbProgress.setProgress((int) percent);
            }

            @Override
            public void onFinish() {
                // Guard so a completed bind is never reported as a failure.
                if (!isOnline) {
                    //停止配网
                    DeviceManager.stopDeviceMatchingNetwork();
                    //跳转到失败页面
                    ScreenSwitch.switchActivity(context, DeviceOnLineFailActivity.class, bundle);
                    //关闭页面
                    ScreenSwitch.finish(context);
                }
            }
        };
        bindDevice();
    }

    /**
     * Maps device_type to a numeric product type and a display name; any value other than 1 to 8
     * leaves type at 0 and name null, which are passed to startDeviceMatchingLan as is, and types
     * 4 and 5 share the same values.
     */
    private void bindDevice() {
        String SSID = bundle.getString("wifi_ssid");
        String pwdStr = bundle.getString("wifi_password");
        int device_type = bundle.getInt("device_type");

        int type = 0;
        switch (device_type) {
            case 1:
                type = 2495;
                name = getString(R.string.smart_chazuo);
                break;
            case 2:
                type = 2342;
                //0x0926
                name = getString(R.string.smart_light);
                break;
            case 3:
                type = 2360;
                //0x0938
                name = getString(R.string.smart_weight_);
                break;
            case 4:
                type = 2370;
                //0x0942
                name = getString(R.string.smart_switch);
                break;
            case 5:
                type = 2370;
                name = getString(R.string.smart_switch);
                //0x0942
                break;
            case 6:
                type = 2442;
                name = getString(R.string.robot);
                break;
            case 7:
                type = 2488;
                name = getString(R.string.xiangxun);
                break;
            case 8:
                type = 2532;
                name = getString(R.string.bread);
                break;
        }
        DeviceManager.startDeviceMatchingLan(context, 3, type,
                name, SSID, pwdStr, new DTIDeviceConnectCallback() {
                    @Override
                    public void onSuccess(DTConnectedDevice dtConnectedDevice) {
                        Log.e(Tag, "设备配网成功，添加到服务器");
                        dtconnecteddevice = dtConnectedDevice;
                        mac = dtConnectedDevice.getMac();
                        // Starts the repeated IP sends, which continue until the device answers
                        // with an activation notice or the six seconds run out.
                        sendMessageTimer.start();

                    }

                    @Override
                    public void onFail(int errorCode, final String message) {
                        Log.e(Tag, "设备配网失败");
                        isOnline = false;
                        HandlerUtil.postUiThread(new HandlerUtil.GetResult() {
                            @Override
                            public void handlerResult() {
                                MyToast.show(context, message);
                                ScreenSwitch.switchActivity(context, DeviceOnLineFailActivity.class, bundle);
                                ScreenSwitch.finish(context);
                            }
                        });
                    }
                }
        );
    }

    /**
     * Ticks about once a second for six seconds, sending the server IP each tick; onFinish does
     * nothing, so sends simply stop if the device never replies.
     */
    private CountDownTimer sendMessageTimer = new CountDownTimer(6000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            String ipHex = Tools.toHexString(DtCloudManager.getServiceIp());
            Log.e(Tag, "开始发送s===" + ipHex + ",ip==" + DtCloudManager.getServiceIp());
            // One byte, two hex digits: 10 bytes give "0a" and 20 give "14".
            String lengthHex = String.format("%02x", ipHex.length() / 2);
            Log.e(Tag, "l==" + lengthHex);
            // The payload is length plus IP written twice; for a 4-digit ipHex such as c0a8 it is
            // 02c0a802c0a8.
            SendMessage.sendData(mac, "7005", lengthHex + ipHex + lengthHex + ipHex);

        }
        @Override
        public void onFinish() {

        }
    };

    /**
     * Nulling the field makes a second call, such as the one in onDestroy after an activation
     * notice, do nothing.
     */
    private void stopMessageTimer() {
        if (sendMessageTimer != null) {
            sendMessageTimer.cancel();
            sendMessageTimer = null;
        }
    }

    /**
     * 绑定设备
     */
    private void bindDeviceOnline() {
        Log.e(Tag, "URL=-==" + Constants.BASE_URL_MESSAGE);
        // Builds the bind request from the logged-in user's uid and token, the matched device's
        // MAC, the chosen name and the device's own reported type.
        Observable<BindResult> bindDevice = ServiceGenerator.createServiceMessage(RollerSkatesService.class)
                .bindDevice(ParamsHelper.getBindParams(userInformation.getUserUid(), userInformation.getUserToken(),
                        dtconnecteddevice.getMac(), name, dtconnecteddevice.getType()));

        if (bindDevice != null) {
            // The request runs on an IO thread and results arrive on the main thread, where the
            // views are updated.
            bindDevice.observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<BindResult>() {
                        @Override
                        public void call(BindResult result) {
                            Log.e(Tag, "result===" + result.getErrcode() + ",message===" + result.getErrmsg());
                            // Both error code 0 and 400010 are handled as a successful bind.
                            if (result.getErrcode() == 0 || result.getErrcode() == 400010) {
                                isOnline = true;
                                mTvPercent.setText("100%");
                                // Cancelling the progress countdown keeps its later ticks and
                                // onFinish from overwriting the 100% set just above.
                                stopTimer();//标志着设备绑定成功
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        MyToast.show(context, R.string.bind_succ);
                                        EventBus.getDefault().post(1, "finish_activity");
                                        ScreenSwitch.finish(context);
                                    }
                                }, 200);
                            } else {
                                isOnline = false;
                                // Any other code shows a message chosen by ServiceToast and moves
                                // to the failure page with the same extras.
                                ServiceToast.toast(result.getErrcode());
                                ScreenSwitch.switchActivity(context, DeviceOnLineFailActivity.class, bundle);
                                ScreenSwitch.finish(context);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Any error emitted by the request is handled like a rejected bind.
                            isOnline = false;
                            ScreenSwitch.switchActivity(context, DeviceOnLineFailActivity.class, bundle);
                            ScreenSwitch.finish(context);
                        }
                    });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The progress countdown starts when the screen comes to the foreground rather than when
        // matching begins.
        timer.start();
    }

    @OnClick({R.id.mTvCancel, R.id.mTvBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvCancel:
                stopOnline();
                break;
            case R.id.mTvBack:
                stopOnline();
                break;
        }
    }

    /**
     * Returns to AddDeviceActivity with the same extras and stops network matching before this
     * screen closes.
     */
    private void stopOnline() {
        ScreenSwitch.switchActivity(context, AddDeviceActivity.class, bundle);
        DeviceManager.stopDeviceMatchingNetwork();
        ScreenSwitch.finish(context);
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling both timers keeps their callbacks from sending to the device or opening pages
        // after the activity is gone.
        stopTimer();
        stopMessageTimer();
        EventBus.getDefault().unregister(context);
        DeviceManager.unregisterDeviceMessageCallback(callback);
        ButterKnife.bind(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                stopTimer();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
