/*
 * Shows the user's bound devices in a list, keeps that list current and opens a screen chosen by
 * device type when an item is tapped. onResume and pull-to-refresh both call getBindDevice, which
 * fetches the bound list from DeviceManager. A non-empty list is parked in temp_device_list while
 * getDeviceInfoList fetches extra per-device data through Retrofit and RxJava. Only when that
 * second request succeeds are device_list and deviceInfo_list refilled together; the adapter
 * shares both list instances. MQTT callbacks registered in initView update a status label and
 * redraw the list. The DeviceManager result handlers return early when mTvDeviceNum is null, which
 * ButterKnife unbinding sets once the view is destroyed.
 */
package com.bradavan.zhilide.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradavan.dtcloud.DeviceManager;
import com.bradavan.dtcloud.push.DTDeviceState;
import com.bradavan.dtcloud.push.DTIDeviceMessageCallback;
import com.bradavan.dtcloud.push.DTIMqttConnectCallback;
import com.bradavan.dtcloud.push.DTIOperateCallback;
import com.bradavan.dtcloud.result.BaseResult;
import com.bradavan.dtcloud.result.UserDevicesResult;
import com.bradavan.lib.application.App;
import com.bradavan.lib.base.BaseFragment;
import com.bradavan.lib.result.DeviceNameResult;
import com.bradavan.lib.rotrofit.ParamsHelper;
import com.bradavan.lib.rotrofit.RollerSkatesService;
import com.bradavan.lib.rotrofit.ServiceGenerator;
import com.bradavan.lib.tools.HandlerUtil;
import com.bradavan.lib.tools.MyToast;
import com.bradavan.lib.tools.ScreenSwitch;
import com.bradavan.lib.tools.SpaceItemDecoration;
import com.bradavan.lib.tools.Tools;
import com.bradavan.lib.tools.UserInformation;
import com.bradavan.zhilide.R;
import com.bradavan.zhilide.activity.BreadActivity;
import com.bradavan.zhilide.activity.DeviceHomeActivity;
import com.bradavan.zhilide.activity.DeviceLightHomeActivity;
import com.bradavan.zhilide.activity.DeviceOneHomeActivity;
import com.bradavan.zhilide.activity.MainActivity;
import com.bradavan.zhilide.activity.RenameActivity;
import com.bradavan.zhilide.activity.SelectDeviceActivity;
import com.bradavan.zhilide.activity.SwitchActivity;
import com.bradavan.zhilide.activity.XiangxunActivity;
import com.bradavan.zhilide.adapter.DeviceAdapter;
import com.bradavan.zhilide.bean.ChangeNameBean;
import com.bradavan.zhilide.utils.LogoutApp;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 *
 * 设备首页
 */
public class DeviceFragment extends BaseFragment {
    @Bind(R.id.mTvAddDevice)
    TextView mTvAddDevice;
    @Bind(R.id.mRvDevice)
    RecyclerView mRvDevice;
    @Bind(R.id.mSRLDevice)
    SwipeRefreshLayout mSRLDevice;
    @Bind(R.id.mRlNoDevice)
    RelativeLayout mRlNoDevice;
    @Bind(R.id.mBtAddDevice)
    Button mBtAddDevice;
    @Bind(R.id.mTvDeviceNum)
    TextView mTvDeviceNum;
    @Bind(R.id.mLlDeviceNum)
    LinearLayout mLlDeviceNum;
    @Bind(R.id.mIvWeather)
    ImageView mIvWeather;
    @Bind(R.id.mIvWeatherNon)
    ImageView mIvWeatherNon;
    @Bind(R.id.mTvMqttStatus)
    TextView mTvMqttStatus;
    /**
     * The host activity, cast in onCreateView, so this fragment must be hosted by MainActivity.
     * Its userInformation supplies the login state and uid.
     */
    private MainActivity context;
    /**
     * The same instance is handed to the adapter, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<UserDevicesResult.DataBean> device_list;
    private DeviceAdapter adapter;
    private String Tag = DeviceFragment.class.getSimpleName();
    /**
     * Holds the latest bound list until the info request succeeds and it is copied into
     * device_list.
     */
    private List<UserDevicesResult.DataBean> temp_device_list;
    /**
     * Extra per-device data that itemClick matches to a row by id, to find the admin uid and the
     * expiry.
     */
    private List<DeviceNameResult.DataBean> deviceInfo_list;
    /**
     * Server time from the info response, in the same units as expire; itemClick multiplies both
     * by 1000 before comparing them.
     */
    private String now_time=null;
    /**
     * Holds the most recent info request so that onDestroyView can cancel it.
     */
    private Subscription subscription;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(Tag,"onCreate");
    }

    /**
     * Does nothing unless the user is logged in. Results arrive through DeviceManager and are
     * posted to the UI thread before any view is touched.
     */
    private void getBindDevice() {
        Log.e(Tag,"查询设备");
        if (context.userInformation.getUserLoginStatus()){
            DeviceManager.getBindDevices(new DTIOperateCallback<UserDevicesResult>() {
                @Override
                public void onSuccess(final UserDevicesResult userDevicesResult, final int i) {
                    HandlerUtil.postUiThread(new HandlerUtil.GetResult() {
                        @Override
                        public void handlerResult() {
                            // The user may have left the screen while the list was on its way.
                            if (mTvDeviceNum == null) {
                                return;
                            }
                            // An errcode of 0 means success. With a non-empty list the refresh
                            // spinner keeps running until getDeviceInfoList stops it.
                            if (userDevicesResult.getErrcode() == 0) {
                                mTvDeviceNum.setText(userDevicesResult.getData().size() + "");
                                // For example, three devices set the count label to "3" and hide
                                // the empty view, but the rows appear only after the info request
                                // returns.
                                if (userDevicesResult.getData().size()!=0){
                                    mRlNoDevice.setVisibility(View.INVISIBLE);
                                    //保存设备列表
                                    temp_device_list=userDevicesResult.getData();
                                    //获取其他设备信息
                                    getDeviceInfoList();
                                }else {
                                    // For an empty list nothing more is fetched, so the spinner is
                                    // stopped and the list is cleared here.
                                    mSRLDevice.setRefreshing(false);
                                    device_list.clear();
                                    adapter.notifyDataSetChanged();
                                    mRlNoDevice.setVisibility(View.VISIBLE);
                                }
                            }else {
                                // Any non-zero errcode is shown like an empty account: the list is
                                // cleared and the count reads "0".
                                mSRLDevice.setRefreshing(false);
                                device_list.clear();
                                mTvDeviceNum.setText(device_list.size() + "");
                                adapter.notifyDataSetChanged();
                                mRlNoDevice.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }

                @Override
                public void onFail(final Object o, final int i, String s) {
                    HandlerUtil.postUiThread(new HandlerUtil.GetResult() {
                        @Override
                        public void handlerResult() {
                            if (mTvDeviceNum == null) {
                                return;
                            }
                            // On failure the rows already shown are kept, and the empty view
                            // appears only if nothing was displayed.
                            mSRLDevice.setRefreshing(false);
                            MyToast.show(context, o.toString());
                            if (device_list.size() == 0) {
                                mRlNoDevice.setVisibility(View.VISIBLE);
                            }
                            mTvDeviceNum.setText(device_list.size()+"");

                            LogoutApp.logout(i,context);

                        }
                    });
                }
            });
        }
    }
    /**
     * Requests extra info for the user's devices using the stored uid and token. On success it
     * replaces both shared lists and notifies the adapter once, so rows and their info change
     * together.
     */
    private void getDeviceInfoList() {
        RollerSkatesService mApiService = ServiceGenerator.createServiceMessage(RollerSkatesService.class);
        UserInformation userInformation = new UserInformation(getContext());
        Observable<DeviceNameResult> deviceInfoObservable = mApiService.getDeviceInfo(
                ParamsHelper.getDeviceInfo(userInformation.getUserUid(),
                        userInformation.getUserToken(),"0"));
        if (deviceInfoObservable == null)
            return;
        // The request runs on an io thread and the result is handled on the main thread, where
        // views may be changed; onDestroyView cancels it.
        subscription = deviceInfoObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<DeviceNameResult>() {
                    @Override
                    public void call(DeviceNameResult result) {
                        // Both the success and the error handler stop the spinner, which ends the
                        // refresh that getBindDevice started.
                        mSRLDevice.setRefreshing(false);
                        if (result.getErrcode() == 0) {
                            now_time=result.getNow_time();
                            deviceInfo_list.clear();
                            deviceInfo_list.addAll(result.getData());
                            // device_list changes only on success. After an error the rows shown
                            // before stay on screen.
                            device_list.clear();
                            device_list.addAll(temp_device_list);
                            adapter.notifyDataSetChanged();
                        }else {
                            MyToast.show(context,result.getErrmsg());
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mSRLDevice.setRefreshing(false);
                        MyToast.show(context, R.string.net_error);
                    }
                });
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent.
        View view = View.inflate(getActivity(), R.layout.fragment_device_layout, null);

        context = (MainActivity) getActivity();
        // Binding must come before initView, because initView uses the bound fields.
        ButterKnife.bind(this, view);
        initView();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getBindDevice();
    }

    /**
     * Sets up the list, the adapter, the pull-to-refresh listener and both DeviceManager
     * callbacks. It runs on each onCreateView, and onDestroyView unregisters the callbacks.
     */
    private void initView() {
        //注册Mqtt连接状态回调
        DeviceManager.registerMqttConnectCallback(dtiMqttConnectCallback);
        mRvDevice.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
        mRvDevice.setLayoutManager(mLayoutManager);
        device_list = new ArrayList<>();
        deviceInfo_list=new ArrayList<>();
        SpaceItemDecoration decoration = new SpaceItemDecoration(20);
        mRvDevice.addItemDecoration(decoration);
        // The adapter gets the same list objects that the handlers later mutate, so
        // notifyDataSetChanged alone is enough to redraw.
        adapter = new DeviceAdapter(context, device_list,deviceInfo_list);
        mRvDevice.setAdapter(adapter);
        mSRLDevice.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getBindDevice();
            }
        });
        DeviceManager.registerDeviceMessageCallback(dtiDeviceMessageCallback);
        adapter.setOnRecyclerListener(new DeviceAdapter.OnRecyclerListener() {
            @Override
            public void editName(int postion) {
                // RenameActivity receives the current name and the row id. changeNameSucc later
                // applies the new name by that id.
                Bundle bundle = new Bundle();
                bundle.putString("device_name", device_list.get(postion).getName());
                bundle.putString("data_id", device_list.get(postion).getId());
                ScreenSwitch.switchActivity(context, RenameActivity.class, bundle);
            }

            @Override
            public void onSwitch(int postion) {
            }

            @Override
            public void delete(int postion) {
                showDeleteDialog(postion);
            }

            @Override
            public void itemClick(int postion) {
                // The device state is looked up by MAC before the type is checked, and it is used
                // only in the online check below.
                DTDeviceState dtDeviceState = DeviceManager.getDevicesState(device_list.get(postion).getMac());
                //类型2360只设为当前设备，不检查到期和在线状态
                if(device_list.get(postion).getType().equals("2360")){
                    App.getInstance().setCurrentDevice(device_list.get(postion));
                }else {
                    String data_id = device_list.get(postion).getId();
                    DeviceNameResult.DataBean dataInfoBean=null;
                    // Linear search for the info entry with the row's id. If none is found the tap
                    // does nothing.
                    for (int i=0;i<deviceInfo_list.size();i++){
                       if (deviceInfo_list.get(i).getId().equals(data_id)){
                           dataInfoBean = deviceInfo_list.get(i);
                           break;
                       }
                    }
                    if (dataInfoBean!=null){
                        // The expiry check applies only when the logged-in user is not the
                        // device's admin.
                        if (!dataInfoBean.getAdmin_uid().equals(context.userInformation.getUserUid())){
                            // Example: expire "100" and now_time "150" give 100000 and 150000. The
                            // server time is later, so a toast is shown and the method returns.
                            // With expire "0" the check is skipped.
                            long expire = Long.parseLong(dataInfoBean.getExpire())*1000L;
                            long stime = Long.parseLong(now_time)*1000L;
                            if ((expire > 0)){
                                if (stime > expire){
                                    MyToast.show(context,getString(R.string.device_has_expire));
                                    return;
                                }
                            }
                        }
                        // Offline devices only get a toast. For online devices the tapped row
                        // becomes the current device before its screen opens.
                        if (dtDeviceState.isOnline()) {
                            App.getInstance().setCurrentDevice(device_list.get(postion));
                            Log.e(Tag,"mac==="+App.getInstance().getCurrentDevice().getMac());
                            Bundle bundle = new Bundle();
                            bundle.putString("admin_uid",dataInfoBean.getAdmin_uid());
                            // Type "2745" opens DeviceHomeActivity, the Wi-Fi types their own
                            // screens, and every other type DeviceOneHomeActivity; all receive admin_uid.
                            if (device_list.get(postion).getType().equals("2745")){
                                ScreenSwitch.switchActivity(context, DeviceHomeActivity.class,bundle);
                            }else if (device_list.get(postion).getType().equals("2342")){
                                ScreenSwitch.switchActivity(context, DeviceLightHomeActivity.class,bundle);
                            }else if (device_list.get(postion).getType().equals("2370")){
                                ScreenSwitch.switchActivity(context, SwitchActivity.class,bundle);
                            }else if (device_list.get(postion).getType().equals("2488")){
                                ScreenSwitch.switchActivity(context, XiangxunActivity.class,bundle);
                            }else if (device_list.get(postion).getType().equals("2532")){
                                ScreenSwitch.switchActivity(context, BreadActivity.class,bundle);
                            }else {
                                ScreenSwitch.switchActivity(context, DeviceOneHomeActivity.class,bundle);
                            }
                        } else {
                            MyToast.show(context, R.string.device_offline);
                        }
                    }

                }



            }
        });
    }

    /**
     * 设备消息监听
     */
    private DTIDeviceMessageCallback dtiDeviceMessageCallback = new DTIDeviceMessageCallback() {
        @Override
        public void onMessageReceive(String s, String s1, byte[] bytes) {
            Log.e(Tag, "s==" + s + ",s1==" + s1 + ",byte==" + Tools.bytesToHexString(bytes));
            //设备返回的状态信息
            //0x1801  0x1802 使用bytes[0]
            for (int i = 0; i < device_list.size(); i++) {
                UserDevicesResult.DataBean dataBean = device_list.get(i);
                if (dataBean.getMac().equals(s)) {
                    if (dataBean.getType().equals("2495") || dataBean.getType().equals("2370") || dataBean.getType().equals("2488")) {
                        if (s1.equals("1801") || s1.equals("1802")) {
                            boolean isOn = (bytes[0] == 1);
                            Log.e(Tag, "isOn===" + isOn);
                        }
                    } else if (dataBean.getType().equals("2342")) {
                        if (s1.equals("1801") || s1.equals("1802")) {
                            boolean isOn = (bytes[0] == 1);
                            Log.e(Tag, "isOn===" + isOn);
                        }
                    }
                }
            }
            // The list is redrawn after every message, whether or not any row matched.
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * dtiMqttConnectCallback  mqtt监听
     */
    private DTIMqttConnectCallback dtiMqttConnectCallback = new DTIMqttConnectCallback() {
        @Override
        public void onConnectionSuccess() {
            Log.e("Tag", "连接成功");
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mTvMqttStatus.setText("MQTT已连接");
                }
            });

        }

        @Override
        public void onConnectionLost() {
            Log.e("Tag", "连接失败");
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mTvMqttStatus.setText("MQTT断开连接");
                }
            });
        }
    };

    /**
     * Builds a centred, wrap-content confirmation dialog and returns it after showing it. Cancel
     * only dismisses the dialog, while confirm dismisses it and then deletes the row at the
     * position captured when the dialog opened.
     */
    public Dialog showDeleteDialog(final int postion) {
        final Dialog dialog = new Dialog(context, R.style.no_title);
        Window win = dialog.getWindow();
        win.setWindowAnimations(R.style.dialog_menu_animstyle);
        win.setGravity(Gravity.CENTER);
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        View view = LayoutInflater.from(context).inflate(R.layout.delete_device_dialog, null);
        TextView mTvCancel = (TextView) view.findViewById(R.id.mTvCancel);
        TextView mTvConfirm = (TextView) view.findViewById(R.id.mTvConfirm);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                deleteDevice(postion);

            }
        });
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }

    /**
     * Unbinds the device by MAC and id. On success the row is removed locally and nothing is
     * fetched again.
     */
    private void deleteDevice(final int postion) {
        final UserDevicesResult.DataBean bean = device_list.get(postion);
        DeviceManager.newUnbindDevice(bean.getMac(), bean.getId(), "3", new DTIOperateCallback<BaseResult>() {
            @Override
            public void onSuccess(final BaseResult baseResult, int i) {
                HandlerUtil.postUiThread(new HandlerUtil.GetResult() {
                    @Override
                    public void handlerResult() {
                        if (mTvDeviceNum == null) {
                            return;
                        }
                        if (baseResult.getErrcode() == 0) {
                            // Example: with two devices, deleting position 0 leaves one row and
                            // the label reads "1". Deleting the last row sets the label to "0" and
                            // shows the empty view.
                            device_list.remove(postion);
                            if (device_list.size() == 0) {
                                mRlNoDevice.setVisibility(View.VISIBLE);
                            }
                            mTvDeviceNum.setText(device_list.size() + "");
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }

            @Override
            public void onFail(final Object o, final int i, String s) {
                HandlerUtil.postUiThread(new HandlerUtil.GetResult() {
                    @Override
                    public void handlerResult() {
                        MyToast.show(context, o.toString());
                        LogoutApp.logout(i,context);
                    }
                });

            }
        });
    }
    /**
     * Renames every row whose id matches, so duplicate ids all change. With an empty list it only
     * redraws.
     */
    public void changeNameSucc(ChangeNameBean bean) {
        for (int i=0;i<device_list.size();i++){
            if (device_list.get(i).getId().equals(bean.id)){
                device_list.get(i).setName(bean.name);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Also unregistered in onDestroy, so both teardown paths remove the callbacks.
        DeviceManager.unRegisterMqttConnectCallback();
        DeviceManager.unregisterDeviceMessageCallback(dtiDeviceMessageCallback);
        if (subscription != null) {
            subscription.unsubscribe();
        }
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.mTvAddDevice, R.id.mBtAddDevice})
    public void onViewClicked(View view)  {
        switch (view.getId()) {
            case R.id.mTvAddDevice:
                ScreenSwitch.switchActivity(context, SelectDeviceActivity.class,null);
                break;
            case R.id.mBtAddDevice:
                ScreenSwitch.switchActivity(context, SelectDeviceActivity.class,null);
                break;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The MQTT connection callback is removed with the view too, as onCreateView registers it.
        DeviceManager.unRegisterMqttConnectCallback();
        DeviceManager.unregisterDeviceMessageCallback(dtiDeviceMessageCallback);
        ButterKnife.unbind(context);
    }
}
