/*
 * Screen for resetting a forgotten password for an account given as a phone number or an email
 * address, chosen by whether the typed text passes Tools.isEmail. The user first picks a country,
 * which comes back through onActivityResult; asking for a code then fetches an API config for that
 * country, applies the returned domain, and only then sends an SMS code through SMSSDK or an email
 * code through UserManager. Both the SMS event handler and the email callback close the loading
 * popup and, on success, start a 60-second countdown that keeps the code button disabled. Text
 * watchers keep phoneStr, codeStr and pswStr in step with the fields and drive the button states
 * and clear icons; resetting validates country and password, then calls the REST service for
 * phones or UserManager for emails.
 */
package com.bradavan.zhilide.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.bradavan.dtcloud.UserManager;
import com.bradavan.dtcloud.push.DTIOperateCallback;
import com.bradavan.dtcloud.result.BaseResult;
import com.bradavan.lib.base.BaseActivity;
import com.bradavan.lib.constants.Constants;
import com.bradavan.lib.result.ApiResult;
import com.bradavan.lib.rotrofit.ParamsHelper;
import com.bradavan.lib.rotrofit.RollerSkatesService;
import com.bradavan.lib.rotrofit.ServiceGenerator;
import com.bradavan.lib.tools.MyToast;
import com.bradavan.lib.tools.ScreenSwitch;
import com.bradavan.lib.tools.SetViewEnabled;
import com.bradavan.lib.tools.Tools;
import com.bradavan.lib.tools.WindowUtils;
import com.bradavan.zhilide.R;
import com.bradavan.zhilide.utils.EnvironmentTool;
import com.bradavan.zhilide.utils.LogoutApp;
import com.bradavan.zhilide.utils.ServiceToast;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ForgetPswActivity extends BaseActivity {
    @Bind(R.id.mTvBack)
    TextView mTvBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mEtPhone)
    EditText mEtPhone;
    @Bind(R.id.mEtCode)
    EditText mEtCode;
    @Bind(R.id.mTvGetCode)
    TextView mTvGetCode;
    @Bind(R.id.mEtPassword)
    EditText mEtPassword;
    @Bind(R.id.mBtResetPsw)
    Button mBtResetPsw;
    @Bind(R.id.mIvDeletePhone)
    ImageView mIvDeletePhone;
    @Bind(R.id.mIvDeletePsw)
    ImageView mIvDeletePsw;
    @Bind(R.id.mTvCountry)
    TextView mTvCountry;
    @Bind(R.id.mRlCountry)
    RelativeLayout mRlCountry;

    /**
     * Trimmed copies of the three inputs, kept current by the text watchers; they start empty so
     * they are non-null when initData passes them to SetViewEnabled before anything is typed.
     */
    private String phoneStr = "";
    private String codeStr = "";
    private String pswStr = "";
    /**
     * Created in initData, started only after a code was sent successfully, cancelled and dropped
     * in stopTimer.
     */
    private CountDownTimer timer;
    /**
     * True from a successful send until the countdown finishes; while set, the phone watcher
     * leaves the code button alone so typing cannot re-enable it mid-countdown.
     */
    private boolean isSend = false;
    private ForgetPswActivity context;

    /**
     * Loading popup opened in getApiConfig and closed by whichever path ends that send: the config
     * error branch, the email callback, or the SMS event handler.
     */
    private PopupWindow sendPw;
    /**
     * Both stay empty until CountryActivity returns a result; getApiConfig and changePsw refuse to
     * continue while either is empty.
     */
    private String countryNum = "";
    private String countryName = "";

    /**
     * Request code passed when opening CountryActivity and matched again in onActivityResult.
     */
    private static final int SELECT_COUNTRY = 0x2;

    @Override
    protected int getLayoutId() {
        // initView binds views through context, so it depends on this assignment having been made
        // before it runs.
        context = this;
        return R.layout.activity_forget_psw_layout;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(context);
    }

    @Override
    protected void initData() {
        // SMS send results reach this screen only through eventHandler, which must stay registered
        // until onDestroy unregisters it.
        SMSSDK.registerEventHandler(eventHandler);
        SetViewEnabled.setViewEnable(mBtResetPsw, phoneStr, codeStr, pswStr);
        SetViewEnabled.setViewEnable(mTvGetCode, phoneStr);
        mTvTitle.setText(R.string.forget_password);
        // 60000 ms in total with ticks every 1000 ms; onTick shows whole seconds left by integer
        // division, e.g. 42500 ms remaining gives 42500 / 1000 = 42 and the label "42s".
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String tvStr = (millisUntilFinished / 1000) + "s";
                mTvGetCode.setText(tvStr);
            }

            @Override
            public void onFinish() {
                // When the countdown ends the button is enabled and the flag cleared whatever the
                // phone field currently holds.
                mTvGetCode.setEnabled(true);
                mTvGetCode.setText(R.string.get_code);
                isSend = false;
            }
        };
    }

    @Override
    protected void initEvents() {
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                phoneStr = s.toString().trim();
                SetViewEnabled.setViewEnable(mBtResetPsw, phoneStr, codeStr, pswStr);
                // During a countdown the get-code button keeps the state the send gave it instead
                // of following the phone text.
                if (!isSend) {
                    SetViewEnabled.setViewEnable(mTvGetCode, phoneStr);
                }
                if (phoneStr.length() > 0) {
                    mIvDeletePhone.setVisibility(View.VISIBLE);
                } else {
                    mIvDeletePhone.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The phone clear icon is shown only while this field has focus and is non-empty; losing
        // focus always hides it.
        mEtPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (phoneStr.length() > 0) {
                        mIvDeletePhone.setVisibility(View.VISIBLE);
                    }
                } else {
                    mIvDeletePhone.setVisibility(View.INVISIBLE);
                }
            }
        });

        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                codeStr = s.toString().trim();
                SetViewEnabled.setViewEnable(mBtResetPsw, phoneStr, codeStr, pswStr);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Any focus change on the code field, gained or lost, hides both clear icons, as neither
        // clearable field is focused then.
        mEtCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mIvDeletePsw.setVisibility(View.INVISIBLE);
                mIvDeletePhone.setVisibility(View.INVISIBLE);
            }
        });

        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                pswStr = s.toString().trim();
                SetViewEnabled.setViewEnable(mBtResetPsw, phoneStr, codeStr, pswStr);
                if (pswStr.length() > 0) {
                    mIvDeletePsw.setVisibility(View.VISIBLE);
                } else {
                    mIvDeletePsw.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same focus rule as the phone field, applied to the password clear icon.
        mEtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (pswStr.length() > 0) {
                        mIvDeletePsw.setVisibility(View.VISIBLE);
                    }
                } else {
                    mIvDeletePsw.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * One handler serves all six clickable views and dispatches on the id of the view that was
     * clicked.
     */
    @OnClick({R.id.mRlCountry, R.id.mIvDeletePhone, R.id.mTvGetCode, R.id.mIvDeletePsw, R.id.mBtResetPsw, R.id.mTvBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvBack:
                ScreenSwitch.finish(context);
                break;
            case R.id.mBtResetPsw:
                changePsw();
                break;
            case R.id.mTvGetCode:
                getApiConfig();
                break;
            case R.id.mIvDeletePhone:
                // Clearing the text fires the phone watcher, which resets phoneStr, updates the
                // buttons and hides this icon.
                mEtPhone.setText("");
                break;
            case R.id.mIvDeletePsw:
                mEtPassword.setText("");
                break;
            case R.id.mRlCountry:
                // The chosen country comes back in onActivityResult under SELECT_COUNTRY.
                ScreenSwitch.switchActivity(context, CountryActivity.class, null, SELECT_COUNTRY);
                break;
        }
    }

    /**
     * First step of sending a code: needs a selected country, shows the loading popup, then
     * requests the API config for countryNum; only an errcode of 0 moves on to getCode, any other
     * code closes the popup and shows the mapped error.
     */
    private void getApiConfig() {
        if (TextUtils.isEmpty(countryName) || TextUtils.isEmpty(countryNum)) {
            MyToast.show(context, R.string.select_country);
            return;
        }
        EnvironmentTool.setEnviroment(countryNum);
        sendPw = WindowUtils.showLoadPopopWindow(context, mEtPassword, getString(R.string.send));
        Observable<ApiResult> observable = ServiceGenerator
                .createServiceMessage(RollerSkatesService.class)
                .getApiConfig(ParamsHelper.getApiConfig(countryNum));
        if (observable != null) {
            // The request runs on an io thread and both callbacks run on the main thread, so they
            // may touch the popup, toasts and views directly.
            observable.observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<ApiResult>() {
                        @Override
                        public void call(ApiResult result) {
                            if (result.getErrcode() == 0) {
                                // The domain from the config response is applied before the code
                                // request is made.
                                EnvironmentTool.setEnviromentByService(result.getDomain());
                                getCode();
                            } else {
                                WindowUtils.closePW(sendPw);
                                ServiceToast.toast(result.getErrcode());
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            MyToast.show(context, R.string.net_error);
                        }
                    });
        }
    }

    /**
     * Text that passes Tools.isEmail is sent an email code through UserManager; anything else is
     * treated as a phone number and sent an SMS.
     */
    private void getCode() {
        if (Tools.isEmail(phoneStr)) {
            getCodeSdk();
        } else {
            getCodeMob();
        }
    }

    //验证码获取
    private void getCodeMob() {
        // Returns nothing here; the outcome arrives asynchronously in eventHandler, which closes
        // the popup and starts the countdown.
        SMSSDK.getVerificationCode(countryNum, phoneStr);
    }

    //邮箱验证码发送
    private void getCodeSdk() {
        // The popup is closed on both success and failure; only errcode 0 disables the code
        // button, starts the countdown and sets isSend.
        UserManager.getResetPasswordVcode(phoneStr, new DTIOperateCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult baseResult, int i) {
                WindowUtils.closePW(sendPw);
                if (baseResult.getErrcode() == 0) {
                    MyToast.show(context, R.string.send_succ);
                    mTvGetCode.setEnabled(false);
                    timer.start();
                    isSend = true;
                } else {
                    ServiceToast.toast(baseResult.getErrcode());
                }
            }

            @Override
            public void onFail(Object o, int i, String s) {
                WindowUtils.closePW(sendPw);
                // The failure object is shown as text and its code i is handed to
                // LogoutApp.logout.
                MyToast.show(context, o.toString());
                LogoutApp.logout(i, context);
            }
        });
    }

    /**
     * 修改密码
     */
    private void changePsw() {
        // Checks run in order and stop at the first failure: country selected, password length, no
        // emoji; only then is the request routed by whether phoneStr is an email.
        if (TextUtils.isEmpty(countryName) || TextUtils.isEmpty(countryNum)) {
            MyToast.show(context, R.string.select_country);
            return;
        }
        // Accepts lengths 6 to 18 inclusive on the trimmed text, e.g. 5 or 19 characters are
        // rejected, 6 and 18 pass.
        if (pswStr.length() > 18 || pswStr.length() < 6) {
            MyToast.show(context, R.string.psw_length);
            return;
        }
        if (Tools.containsEmoji(pswStr)) {
            MyToast.show(context, R.string.not_emoji);
            return;
        }
        if (Tools.isEmail(phoneStr)) {
            changPswSdk();
        } else {
            changePswService();
        }
    }

    //手机号服务
    private void changePswService() {
        // rollerSkatesService is not declared in this class, so it comes from BaseActivity; the
        // request carries phone, new password, code and the selected country number.
        Log.e(Tag, "base===" + Constants.BASE_URL_MESSAGE);
        Observable<com.bradavan.lib.result.BaseResult> observable = rollerSkatesService
                .resetPassword(ParamsHelper
                        .getResetPswParams(phoneStr, pswStr, codeStr, "YOUR_SMS_APP_KEY", countryNum));
        if (observable != null) {
            observable.observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<com.bradavan.lib.result.BaseResult>() {
                        @Override
                        public void call(com.bradavan.lib.result.BaseResult result) {
                            // errcode 0 shows success and closes the screen; any other code is
                            // passed to ServiceToast for its message.
                            if (result.errcode == 0) {
                                MyToast.show(context, R.string.change_psw_succ);
                                ScreenSwitch.finish(context);
                            } else {
                                ServiceToast.toast(result.errcode);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            MyToast.show(context, R.string.net_error);
                        }
                    });
        }
    }

    //邮箱改密码，修密码
    private void changPswSdk() {
        // Email path: the screen closes only when the result errcode is 0.
        UserManager.resetPassword(phoneStr, pswStr, codeStr, new DTIOperateCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult baseResult, int i) {
                if (baseResult.getErrcode() == 0) {
                    MyToast.show(context, R.string.change_psw_succ);
                    ScreenSwitch.finish(context);
                }
            }

            @Override
            public void onFail(Object o, int i, String s) {
                // The failure code i is used both for the error toast and for LogoutApp.logout.
                ServiceToast.toast(i);
                LogoutApp.logout(i, context);
            }
        });
    }

    /**
     * SMSSDK result handler. Closing the popup is posted to the UI thread for every event. A
     * Throwable in data means failure: its message is parsed as JSON and "detail" is shown only
     * when "status" is above 0 and detail is non-empty, e.g. {"status":1,"detail":"x"} shows "x"
     * while status 0 shows nothing; a message that is not JSON leaves object null and shows the
     * network error. Other data counts as success only for EVENT_GET_VERIFICATION_CODE, which
     * starts the countdown on the UI thread.
     */
    private EventHandler eventHandler = new EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {
            super.afterEvent(event, result, data);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WindowUtils.closePW(sendPw);
                }
            });
            if (data instanceof Throwable) {
                Throwable throwable = (Throwable) data;
                JSONObject object = null;
                try {
                    object = new JSONObject(throwable.getMessage());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (object != null) {
                    String des = object.optString("detail");
                    int status = object.optInt("status");
                    if (status > 0 && !TextUtils.isEmpty(des)) {
                        MyToast.show(context, des);
                    }
                } else {
                    MyToast.show(context, R.string.net_error);
                }
            } else {
                // 验证码已发送
                if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MyToast.show(context, R.string.send_succ);
                            mTvGetCode.setEnabled(false);
                            timer.start();
                            isSend = true;
                        }
                    });
                }
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a SELECT_COUNTRY result with RESULT_OK is used, reading the "country_name" and
        // "country_number" extras; every result is still passed to super.
        switch (requestCode) {
            case SELECT_COUNTRY:
                if (resultCode == Activity.RESULT_OK) {
                    countryName = data.getStringExtra("country_name");
                    countryNum = data.getStringExtra("country_number");
                    mTvCountry.setText(countryName);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled before ButterKnife.unbind nulls the views, so no pending tick or
        // finish runs against mTvGetCode after unbinding.
        stopTimer();
        SMSSDK.unregisterEventHandler(eventHandler);
        ButterKnife.unbind(context);
    }


    /**
     * The null check covers a timer that was never created, and clearing the field makes a second
     * call do nothing.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
