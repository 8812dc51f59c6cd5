package com.bradavan.lib.rotrofit;

import com.bradavan.dtcloud.result.RegisterResult;
import com.bradavan.lib.result.ApiResult;
import com.bradavan.lib.result.BaseResult;
import com.bradavan.lib.result.BindResult;
import com.bradavan.lib.result.CheckResult;
import com.bradavan.lib.result.DeviceNameResult;
import com.bradavan.lib.result.DeviceTimeResult;
import com.bradavan.lib.result.HistoryListResult;
import com.bradavan.lib.result.ShareUserListResult;
import com.bradavan.lib.result.UserInfoResult;
import com.bradavan.lib.result.WeatherResult;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 网络接口
 */
public interface RollerSkatesService {
    /*注册*/
    @FormUrlEncoded
    @POST("new/user/register")
    Observable<RegisterResult> registerUser(@FieldMap Map<String, String> params);

    /*绑定设备*/
    @FormUrlEncoded
    @POST("device/bind")
    Observable<BindResult> bindDevice(@FieldMap Map<String, String> params);

    /*重置密码*/
    @FormUrlEncoded
    @POST("new/user/reset_pwd")
    Observable<BaseResult> resetPassword(@FieldMap Map<String, String> params);

    /*修改密码*/
    @FormUrlEncoded
    @POST("user/change_password")
    Observable<BaseResult> changePsw(@FieldMap Map<String, String> params);

    /*获取系统升级信息*/
    @FormUrlEncoded
    @POST("new/system/check_update")
    Observable<CheckResult> getCheckReslut(@FieldMap Map<String, String> params);

    /*获取设备所有绑定用户*/
    @FormUrlEncoded
    @POST("device/get_device_user_list")
    Observable<ShareUserListResult> getDeviceBindUser(@FieldMap Map<String, String> params);

    /*设置设备有效期*/
    @FormUrlEncoded
    @POST("device/set_expire")
    Observable<BaseResult> setExpire(@FieldMap Map<String, String> params);

    /*设备改变绑定状态*/
    @FormUrlEncoded
    @POST("device/change_bind_status")
    Observable<BaseResult> changeBindStatus(@FieldMap Map<String, String> params);

    /*获取接口配置*/
    @FormUrlEncoded
    @POST("new/system/get_api_config")
    Observable<ApiResult> getApiConfig(@FieldMap Map<String, String> params);

    /*取消分享*/
    @FormUrlEncoded
    @POST("device/del_device_bind_user")
    Observable<BaseResult> deleteDeviceBindUser(@FieldMap Map<String, String> params);

    /*获取用户头像，昵称*/
    @FormUrlEncoded
    @POST("user/get_user_info")
    Observable<UserInfoResult> getUserInfo(@FieldMap Map<String, String> params);

    /*获取天气*/
    @FormUrlEncoded
    @POST("weather")
    Observable<WeatherResult> getWeather(@FieldMap Map<String, String> params);

    /*分享设备*/
    @FormUrlEncoded
    @POST("zhilide/device/share")
    Observable<BaseResult> shareDevice(@FieldMap Map<String, String> params);

    /*问题反馈*/
    @FormUrlEncoded
    @POST("user/add_user_feedback")
    Observable<BaseResult> feedBack(@FieldMap Map<String, String> params);

    /*获取设备历史列表*/
    @FormUrlEncoded
    @POST("zhilide/device/get_device_switch_list")
    Observable<HistoryListResult> getDeviceSwitchList(@FieldMap Map<String, String> params);

    /*获取设备时间*/
    @FormUrlEncoded
    @POST("zhilide/device/get_device_time")
    Observable<DeviceTimeResult> getDeviceTime(@FieldMap Map<String, String> params);

    /*设置设备时间*/
    @FormUrlEncoded
    @POST("zhilide/device/set_device_time")
    Observable<BaseResult> setDeviceTime(@FieldMap Map<String, String> params);

    /*设备操作*/
    @FormUrlEncoded
    @POST("zhilide/device/operation_device")
    Observable<BaseResult> operationDevice(@FieldMap Map<String, String> params);

    /*推送token上传接口*/
    @FormUrlEncoded
    @POST("jpush/upload_device_token")
    Observable<BaseResult> bingJpush(@FieldMap Map<String, String> params);

    /*获取设备信息*/
    @FormUrlEncoded
    @POST("zhilide/device/get_device_info")
    Observable<DeviceNameResult> getDeviceInfo(@FieldMap Map<String, String> params);
}
