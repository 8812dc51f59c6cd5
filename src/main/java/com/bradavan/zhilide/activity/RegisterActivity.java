/*
 * Runs the second registration screen from the extras it is started with: the account, whether it
 * is an email, and the country. A 60-second CountDownTimer locks the get-code view after each code
 * is sent. One text watcher on both fields keeps the register button enabled only while both hold
 * text. register checks the password, calls the server on an IO thread and handles the answer on
 * the main thread. onDestroy cancels the timer and unregisters the SMS handler.
 */
package com.bradavan.zhilide.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.bradavan.dtcloud.UserManager;
import com.bradavan.dtcloud.push.DTIOperateCallback;
import com.bradavan.dtcloud.result.BaseResult;
import com.bradavan.dtcloud.result.RegisterResult;
import com.bradavan.dtcloud.utils.CodecUtils;
import com.bradavan.lib.base.BaseActivity;
import com.bradavan.lib.tools.MyToast;
import com.bradavan.lib.tools.ScreenSwitch;
import com.bradavan.lib.tools.SetViewEnabled;
import com.bradavan.lib.tools.Tools;
import com.bradavan.zhilide.R;
import com.bradavan.zhilide.bean.RegisterSuccBean;
import com.bradavan.zhilide.utils.LogoutApp;
import com.bradavan.zhilide.utils.ServiceToast;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Registration step two, opened by RegisterStepActivity with the account: takes the verification
 * code and a password and registers through new/user/register. On success it posts
 * "register_succ", which fills the login form and closes RegisterStepActivity.
 */
public class RegisterActivity extends BaseActivity {
    /**
     * Filled by ButterKnife.bind in initView and cleared by unbind in onDestroy.
     */
    @Bind(R.id.mTvBack)
    TextView mTvBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mTvAccount)
    TextView mTvAccount;
    @Bind(R.id.mEtCode)
    EditText mEtCode;
    @Bind(R.id.mTvGetCode)
    TextView mTvGetCode;
    @Bind(R.id.mEtPassword)
    EditText mEtPassword;
    @Bind(R.id.mBtRegister)
    Button mBtRegister;

    private RegisterActivity context;
    private String countryName;
    private String countryNum;
    /**
     * true = the account is an email address, false = a phone number.
     */
    private boolean isEmail;
    private String account;
    /**
     * Both start empty, so the first setViewEnable call disables the register button.
     */
    private String codeStr = "";
    private String pswStr = "";
    private CountDownTimer timer;

    @Override
    protected int getLayoutId() {
        context = this;
        return R.layout.activity_register_layout;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(context);
    }

    @Override
    protected void initData() {
        // Expects the starting Intent to carry extras. A missing account_type reads as false,
        // which means a phone account.
        Bundle bundle = getIntent().getExtras();
        countryName = bundle.getString("country_name");
        countryNum = bundle.getString("country_number");
        isEmail = bundle.getBoolean("account_type");
        account = bundle.getString("account");
        mTvTitle.setText(R.string.register);
        mTvAccount.setText(account);
        mTvGetCode.setText(R.string.get_code);
        mBtRegister.setText(R.string.register);
        SetViewEnabled.setViewEnable(mBtRegister, codeStr, pswStr);
        // Counts down 60 s in 1 s ticks. With 45800 ms left the view shows "45s", since the
        // division drops the fraction.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvGetCode.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                // Only the finish enables the view again, so a new code can be requested at most
                // once a minute.
                mTvGetCode.setEnabled(true);
                mTvGetCode.setText(R.string.get_code);
            }
        };
        // Registered before any code request so that SMS answers reach eventHandler; it is removed
        // again in onDestroy.
        SMSSDK.registerEventHandler(eventHandler);
        // RegisterStepActivity has already sent a code to a phone, and to an email with +86 only.
        if (!isEmail || "+86".equals(countryNum)) {
            startCountDown();
        }
    }

    @Override
    protected void initEvents() {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both fields are read on every change, whichever one changed, and stored trimmed,
                // so a password typed with spaces at its ends is sent without them.
                codeStr = mEtCode.getText().toString().trim();
                pswStr = mEtPassword.getText().toString().trim();
                SetViewEnabled.setViewEnable(mBtRegister, codeStr, pswStr);
            }
        };
        mEtCode.addTextChangedListener(watcher);
        mEtPassword.addTextChangedListener(watcher);
    }

    @OnClick({R.id.mTvBack, R.id.mTvGetCode, R.id.mBtRegister})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvBack:
                ScreenSwitch.finish(context);
                break;
            case R.id.mTvGetCode:
                getCode();
                break;
            case R.id.mBtRegister:
                register();
                break;
        }
    }

    private void startCountDown() {
        // Disabling the view first stops a second request while the timer runs.
        mTvGetCode.setEnabled(false);
        timer.start();
    }

    /**
     * An email gets its code from the cloud API, a phone from SMSSDK (answered in eventHandler).
     */
    private void getCode() {
        if (isEmail) {
            UserManager.getRegisterVcode(account, new DTIOperateCallback<BaseResult>() {
                @Override
                public void onSuccess(BaseResult baseResult, int i) {
                    // errcode 0 means success. Any other code is shown through ServiceToast and
                    // leaves the view enabled.
                    if (baseResult.getErrcode() == 0) {
                        MyToast.show(context, R.string.send_succ);
                        startCountDown();
                    } else ServiceToast.toast(baseResult.getErrcode());
                }

                @Override
                public void onFail(Object o, int i, String m) {
                    ServiceToast.toast(i);
                    LogoutApp.logout(i, context);
                }
            });
        } else {
            // Nothing starts here; the countdown waits until the SDK reports success in
            // eventHandler.
            SMSSDK.getVerificationCode(countryNum, account);
        }
    }

    /**
     * RegisterStepActivity's handler gets these events too but ignores them while this screen is
     * on top.
     */
    private EventHandler eventHandler = new EventHandler() {
        @Override
        public void afterEvent(final int event, int result, final Object data) {
            super.afterEvent(event, result, data);
            // runOnUiThread lets this run from whatever thread the SDK uses, since startCountDown
            // changes views and starts the timer.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A Throwable in data marks a failure whatever the event; result is not
                    // checked. Its message is read as JSON: text that is not JSON gives the
                    // network-error toast, a positive status with a detail shows the detail, and
                    // anything else shows nothing.
                    if (data instanceof Throwable) {
                        JSONObject object = null;
                        try {
                            object = new JSONObject(((Throwable) data).getMessage());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (object == null) {
                            MyToast.show(context, R.string.net_error);
                        } else if (object.optInt("status") > 0 && !TextUtils.isEmpty(object.optString("detail"))) {
                            MyToast.show(context, object.optString("detail"));
                        }
                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        // Only a successful code request acts here; other events without an error
                        // are ignored.
                        MyToast.show(context, R.string.send_succ);
                        startCountDown();
                    }
                }
            });
        }
    };

    /**
     * Same password rules as ForgetPswActivity. The fields are those of the SDK's user requests:
     * username (encoded by CodecUtils), password and vcode.
     */
    private void register() {
        // Lengths from 6 to 18 characters are accepted, so 5 or 19 are refused with a toast.
        if (pswStr.length() > 18 || pswStr.length() < 6) {
            MyToast.show(context, R.string.psw_length);
            return;
        }
        if (Tools.containsEmoji(pswStr)) {
            MyToast.show(context, R.string.not_emoji);
            return;
        }
        Map<String, String> params = new HashMap<>();
        try {
            // Only the account is encoded; the password and code are sent as typed, trimmed.
            params.put("username", CodecUtils.encode(account));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.put("password", pswStr);
        params.put("vcode", codeStr);
        Observable<RegisterResult> observable = rollerSkatesService.registerUser(params);
        // The request runs on the IO scheduler and the answer arrives on the main thread, where
        // the toasts and finishing the screen happen.
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<RegisterResult>() {
                    @Override
                    public void call(RegisterResult result) {
                        if (result.getErrcode() == 0) {
                            MyToast.show(context, R.string.register_ok);
                            // The bean carries the country, the account and the trimmed password;
                            // a subscriber must use the same "register_succ" tag to receive it.
                            EventBus.getDefault().post(new RegisterSuccBean(countryName, countryNum, account, pswStr), "register_succ");
                            ScreenSwitch.finish(context);
                        } else {
                            ServiceToast.toast(result.getErrcode());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Every error that reaches this callback shows the same toast.
                        MyToast.show(context, R.string.net_error);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps ticks from reaching views after the screen is gone, and unregistering
        // keeps the SDK from calling into a finished activity.
        timer.cancel();
        SMSSDK.unregisterEventHandler(eventHandler);
        ButterKnife.unbind(context);
    }
}
