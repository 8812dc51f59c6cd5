/*
 * Collects a country and an account (phone number or email) for registration, validates them and
 * obtains a verification code before opening RegisterActivity. Tapping next fetches the API config
 * for the chosen country code and switches the environment. judgeAccount then picks the code path:
 * the SMS SDK for numbers, UserManager for +86 emails, and none for other emails. Each path ends
 * in registerAccount, and isThis gates SMS events so that only the visible screen reacts. The
 * country arrives from CountryActivity through onActivityResult, and a register_succ EventBus
 * event closes the screen.
 */
package com.bradavan.zhilide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.bradavan.lib.result.ApiResult;
import com.bradavan.lib.rotrofit.ParamsHelper;
import com.bradavan.lib.rotrofit.RollerSkatesService;
import com.bradavan.lib.rotrofit.ServiceGenerator;
import com.bradavan.lib.tools.MyToast;
import com.bradavan.lib.tools.ScreenSwitch;
import com.bradavan.lib.tools.Tools;
import com.bradavan.zhilide.R;
import com.bradavan.zhilide.bean.RegisterSuccBean;
import com.bradavan.zhilide.utils.EnvironmentTool;
import com.bradavan.zhilide.utils.LogoutApp;
import com.bradavan.zhilide.utils.ServiceToast;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RegisterStepActivity extends BaseActivity {
    /**
     * Request code for CountryActivity, matched again in onActivityResult.
     */
    private static final int SELECT_COUNTRY = 2;
    @Bind(R.id.mTvBack)
    TextView mTvBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mTvCountryNumber)
    TextView mTvCountryNumber;
    @Bind(R.id.mTvCountry)
    TextView mTvCountry;
    @Bind(R.id.mRlCountry)
    RelativeLayout mRlCountry;
    @Bind(R.id.mEtPhone)
    EditText mEtPhone;
    @Bind(R.id.mIvDeletePhone)
    ImageView mIvDeletePhone;
    @Bind(R.id.mRlPhone)
    RelativeLayout mRlPhone;
    @Bind(R.id.mBtNext)
    Button mBtNext;
    /**
     * True from onResume until registerAccount starts the next screen; eventHandler ignores every
     * SMS SDK event while it is false.
     */
    private boolean isThis;
    private RegisterStepActivity context;
    private String phoneStr = "";
    private String countryNum;
    private String countryName;
    private boolean isEmail;

    @Override
    protected int getLayoutId() {
        // context is assigned only here, and initData, initView and initEvents all use it, so they
        // depend on this running first.
        context = this;
        return R.layout.activity_register_step_layout;
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(context);
        mTvTitle.setText(R.string.register);
    }

    @Override
    protected void initEvents() {
        SMSSDK.registerEventHandler(eventHandler);
    }

    private EventHandler eventHandler = new EventHandler() {
        // A Throwable in data marks a failure whose message is parsed as JSON. For example, status
        // 1 with a non-empty detail shows that detail. Status 0 or an empty detail shows nothing,
        // and a message that is not JSON leaves object null and shows net_error.
        public void afterEvent(final int event, final int result, final Object data) {
            super.afterEvent(event, result, data);
            if (isThis) {
                if (data instanceof Throwable) {
                    Throwable throwable = (Throwable) data;
                    JSONObject object = null;
                    try {
                        object = new JSONObject(throwable.getMessage());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (object != null) {
                        String des = object.optString("detail");//错误描述
                        int status = object.optInt("status");//错误代码
                        if (status > 0 && !TextUtils.isEmpty(des)) {
                            MyToast.show(context, des);
                        }
                    } else {
                        MyToast.show(context, R.string.net_error);
                    }
                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    // Only the success branch is moved to the UI thread before registerAccount
                    // starts the next activity.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MyToast.show(context, R.string.send_succ);
                            registerAccount();
                        }
                    });
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        isThis = true;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(context);
    }

    @OnClick({R.id.mBtNext, R.id.mRlCountry, R.id.mIvDeletePhone, R.id.mTvBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mBtNext:
                getApiConfig();
                break;
            case R.id.mRlCountry:
                ScreenSwitch.switchActivityForResult(context, CountryActivity.class, null, SELECT_COUNTRY);
                break;
            case R.id.mIvDeletePhone:
                mEtPhone.setText("");
                break;
            case R.id.mTvBack:
                ScreenSwitch.finish(context);
                break;
        }
    }

    private void getApiConfig() {
        // Both values come only from onActivityResult, so next only prompts until a country has
        // been picked.
        if (TextUtils.isEmpty(countryName) || TextUtils.isEmpty(countryNum)) {
            MyToast.show(context, R.string.select_country);
        } else {
            if (Tools.containsEmoji(phoneStr)) {
                MyToast.show(context, R.string.not_emoji);
            } else {

                // The environment is first set from the country code, then, on errcode 0, reset
                // from the returned domain, and judgeAccount runs only after both steps.
                EnvironmentTool.setEnviroment(countryNum);
                Observable<ApiResult> apiResultObservable = ServiceGenerator.createServiceMessage(RollerSkatesService.class).getApiConfig(ParamsHelper.getApiConfig(countryNum));
                if (apiResultObservable != null) {
                    // The request runs on an io thread and both callbacks run on the main thread.
                    // A non-zero errcode is shown through ServiceToast and stops the flow, and a
                    // null observable sends nothing.
                    apiResultObservable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<ApiResult>() {
                        @Override
                        public void call(ApiResult apiResult) {
                            if (apiResult.getErrcode() == 0) {
                                EnvironmentTool.setEnviromentByService(apiResult.getDomain());
                                judgeAccount();
                            } else ServiceToast.toast(apiResult.getErrcode());
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            MyToast.show(context, R.string.net_error);
                        }
                    });
                }

            }
        }
    }

    /**
     * Finishes this screen when an event with the register_succ tag is posted on the default
     * EventBus.
     */
    @Subscriber(tag = "register_succ")
    private void registerSucc(RegisterSuccBean succBean) {
        finish();
    }

    private void judgeAccount() {
        // Email is tested before digits. An email with +86 needs a server code from getCodeSdk,
        // other emails go straight to registerAccount, and a numeric entry asks the SMS SDK, whose
        // reply arrives in eventHandler.
        phoneStr = mEtPhone.getText().toString().trim();
        if (Tools.isEmail(phoneStr)) {
            isEmail = true;
            if ("+86".equals(countryNum)) {
                getCodeSdk();
            } else registerAccount();
        } else if (Tools.isNumeric(phoneStr)) {
            isEmail = false;
            // Nothing follows here directly: registerAccount runs only if eventHandler later sees
            // EVENT_GET_VERIFICATION_CODE while isThis is true.
            SMSSDK.getVerificationCode(countryNum, phoneStr);
        } else {
            MyToast.show(context, R.string.phone_error);
        }
    }

    private void getCodeSdk() {
        // registerAccount runs only when the callback reports errcode 0; a failure passes its code
        // both to ServiceToast and to LogoutApp.logout.
        UserManager.getRegisterVcode(phoneStr, new DTIOperateCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult baseResult, int i) {
                if (baseResult.getErrcode() == 0) {
                    registerAccount();
                } else ServiceToast.toast(baseResult.getErrcode());
            }

            @Override
            public void onFail(Object o, int i, String m) {
                ServiceToast.toast(i);
                LogoutApp.logout(i, context);
            }
        });
    }

    private void registerAccount() {
        // Cleared before leaving so SMS events that arrive while RegisterActivity is in front are
        // ignored; onResume sets it again on return.
        isThis = false;
        // These four keys carry the country, the email flag (true for email, false for a numeric
        // phone) and the account to RegisterActivity.
        Bundle bundle = new Bundle();
        bundle.putString("country_name", countryName);
        bundle.putString("country_number", countryNum);
        bundle.putBoolean("account_type", isEmail);
        bundle.putString("account", phoneStr);
        ScreenSwitch.switchActivity(context, RegisterActivity.class, bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SMSSDK.unregisterEventHandler(eventHandler);
        EventBus.getDefault().unregister(context);
        ButterKnife.unbind(context);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case SELECT_COUNTRY:
                if (resultCode == RESULT_OK) {
                    // Only the name is shown; countryNum is kept for the API config, the SMS
                    // request and the bundle, but mTvCountryNumber is not updated here.
                    countryName = data.getStringExtra("country_name");
                    countryNum = data.getStringExtra("country_number");
                    mTvCountry.setText(countryName);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
