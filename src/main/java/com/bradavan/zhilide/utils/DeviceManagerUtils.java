/*
 * Sends one operation request for a sub-device to the server and reports the outcome through a
 * DTIOperateCallback. The static service and UserInformation are built when the class first loads,
 * from App's application context, so App must be set up before any call. The request carries the
 * user's uid and token, the current device's id, the target mac, the message type and the data.
 * Work is subscribed on the IO scheduler and observed on the Android main thread, so the callback
 * and the toasts run on the UI thread.
 */
package com.bradavan.zhilide.utils;

import android.util.Log;

import com.bradavan.dtcloud.push.DTIOperateCallback;
import com.bradavan.lib.application.App;
import com.bradavan.lib.result.BaseResult;
import com.bradavan.lib.rotrofit.ParamsHelper;
import com.bradavan.lib.rotrofit.RollerSkatesService;
import com.bradavan.lib.rotrofit.ServiceGenerator;
import com.bradavan.lib.tools.MyToast;
import com.bradavan.lib.tools.UserInformation;
import com.bradavan.zhilide.R;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DeviceManagerUtils {
    private static RollerSkatesService rollerSkatesService = ServiceGenerator.createServiceMessage(RollerSkatesService.class);

    private static UserInformation userInformation = new UserInformation(App.getInstance().getApplicationContext());

    public static void sendGprsHttpMessage(
            String mac, //目标的子设备mac地址
            String message_type,
            String data,
            final DTIOperateCallback callback) {
        Observable<BaseResult> observable = rollerSkatesService
                .operationDevice(ParamsHelper.getOperationDeviceParams(userInformation.getUserUid(), userInformation
                        .getUserToken(), App.getInstance().getCurrentDevice().getId(), mac, message_type, data));
        // When the service returns no observable nothing is sent and the callback is never called.
        if (observable != null) {
            observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                      .subscribe(new Action1<BaseResult>() {
                          @Override
                          public void call(BaseResult message) {
                              // Only errcode 0 counts as success, passed on with request code 0;
                              // any other code shows the no-permission toast before onFail gets
                              // the server's code and message.
                              if (message.errcode == 0) {
                                  callback.onSuccess(message, 0);
                              } else {
                                  MyToast.show(App.getInstance().getApplicationContext(),
                                               App.getInstance().getApplicationContext().getString(
                                                       R.string.no_permission_operate));
                                  callback.onFail(message.errcode, 0, message.errmsg);
                              }
                          }
                      }, new Action1<Throwable>() {
                          @Override
                          public void call(Throwable throwable) {
                              MyToast.show(App.getInstance().getApplicationContext(),
                                           App.getInstance().getApplicationContext().getString(R.string.net_error));
                              Log.e("DeviceManagerUtils", "request error === " + throwable.toString());
                              callback.onFail(throwable.toString(), 0,
                                              App.getInstance().getApplicationContext().getString(R.string.net_error));
                          }
                      });
        }
    }
}
