/*
 * Runs the login screen. It keeps the trimmed phone and password text and the selected country in
 * fields, and enables the login button through SetViewEnabled as they change. Pressing login first
 * checks that a country is chosen and that neither string contains emoji. It then sets the
 * environment from the country number and fetches the API config. If that errcode is 0, it applies
 * the returned domain before calling UserManager.loginUser. A successful login stores the
 * credentials, token, uid, country and environment, then opens MainActivity. The country can come
 * from shared preferences, from CountryActivity's result, or from a register_succ event.
 */
package com.bradavan.zhilide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradavan.dtcloud.UserManager;
import com.bradavan.dtcloud.push.DTIOperateCallback;
import com.bradavan.dtcloud.result.LoginResult;
import com.bradavan.lib.base.BaseActivity;
import com.bradavan.lib.result.ApiResult;
import com.bradavan.lib.rotrofit.ParamsHelper;
import com.bradavan.lib.rotrofit.RollerSkatesService;
import com.bradavan.lib.rotrofit.ServiceGenerator;
import com.bradavan.lib.tools.MyToast;
import com.bradavan.lib.tools.ScreenSwitch;
import com.bradavan.lib.tools.SetViewEnabled;
import com.bradavan.lib.tools.Tools;
import com.bradavan.lib.tools.UtilSharedPreference;
import com.bradavan.lib.tools.WindowUtils;
import com.bradavan.zhilide.R;
import com.bradavan.zhilide.bean.RegisterSuccBean;
import com.bradavan.zhilide.utils.EnvironmentTool;
import com.bradavan.zhilide.utils.ServiceToast;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LoginActivity extends BaseActivity
{
	/**
	 * Request code passed when starting CountryActivity and matched again in onActivityResult.
	 */
	private static final int SELECT_COUNTRY = 1;
	private LoginActivity context;

	/**
	 * Loading popup created in getApiConfig and closed through WindowUtils.closePW by the response
	 * callbacks.
	 */
	private PopupWindow loginPw;

	@Bind(R.id.mTvRegister)
	TextView mTvRegister;
	@Bind(R.id.mEtPhone)
	EditText mEtPhone;
	@Bind(R.id.mEtPassword)
	EditText mEtPassword;
	@Bind(R.id.mCbShowNum)
	CheckBox mCbShowNum;
	@Bind(R.id.mIvDeleteText)
	ImageView mIvDeleteText;
	@Bind(R.id.mBtLogin)
	Button mBtLogin;
	@Bind(R.id.mTvForgetPsw)
	TextView mTvForgetPsw;
	@Bind(R.id.mIvDeletePhone)
	ImageView mIvDeletePhone;
	@Bind(R.id.mIvDeletePsw)
	ImageView mIvDeletePsw;
	@Bind(R.id.mTvCountry)
	TextView mTvCountry;
	@Bind(R.id.mRlCountry)
	RelativeLayout mRlCountry;
	@Bind(R.id.mRlPhone)
	RelativeLayout mRlPhone;

	/**
	 * Trimmed copies of the two inputs, kept current by the text watchers. The button state and
	 * the login request read these, not the EditText text.
	 */
	private String phoneStr = "";
	private String pswStr = "";

	/**
	 * country is the shown name and countryNum the number used to pick the environment. Both must
	 * be non-empty before login is attempted.
	 */
	private String country = "";
	private String countryNum = "";

	@Override
	protected int getLayoutId()
	{
		context = this;
		return R.layout.activity_login_layout;
	}

	@Override
	protected void initData()
	{
		EventBus.getDefault().register(context);

		// Runs first with the empty initial strings, then again once the stored phone and password
		// are loaded.
		SetViewEnabled.setViewEnable(mBtLogin, phoneStr, pswStr);

		country = UtilSharedPreference.getStringValue(context, "country_name", "");
		countryNum = UtilSharedPreference.getStringValue(context, "country_number", "");

		mTvCountry.setText(country);
		// An empty saved name falls back to the select_country prompt instead of a blank label.
		if(TextUtils.isEmpty(country))
		{
			mTvCountry.setText(R.string.select_country);
		}

		phoneStr = userInformation.getUserPhone();
		pswStr = userInformation.getUserPsw();

		mEtPhone.setText(phoneStr);
		mEtPassword.setText(pswStr);

		SetViewEnabled.setViewEnable(mBtLogin, phoneStr, pswStr);
	}

	@Override
	protected void initView()
	{
		ButterKnife.bind(context);
	}

	@Override
	protected void initEvents()
	{
		mEtPhone.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Trimming makes a field of only spaces count as empty. For example, "  " gives
				// length 0, so the delete icon is hidden and the button is updated as for an empty
				// field.
				phoneStr = s.toString().trim();
				SetViewEnabled.setViewEnable(mBtLogin, phoneStr, pswStr);

				if (phoneStr.length() > 0)
				{
					mIvDeletePhone.setVisibility(View.VISIBLE);
				}
				else
				{
					mIvDeletePhone.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s)
			{

			}
		});
		mEtPassword.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				pswStr = s.toString().trim();
				SetViewEnabled.setViewEnable(mBtLogin, phoneStr, pswStr);

				if (pswStr.length() > 0)
				{
					mIvDeletePsw.setVisibility(View.VISIBLE);
				}
				else
				{
					mIvDeletePsw.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s)
			{

			}
		});
		// Together with the watcher, this shows the delete icon only while the field has focus and
		// text, and hides it whenever focus leaves.
		mEtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if (hasFocus)
				{
					if (pswStr.length() > 0)
					{
						mIvDeletePsw.setVisibility(View.VISIBLE);
					}
				}
				else
				{
					mIvDeletePsw.setVisibility(View.INVISIBLE);
				}
			}
		});
		mEtPhone.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if (hasFocus)
				{
					if (phoneStr.length() > 0)
					{
						mIvDeletePhone.setVisibility(View.VISIBLE);
					}
				}
				else
				{
					mIvDeletePhone.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	@OnClick({R.id.mCbShowNum, R.id.mTvRegister, R.id.mBtLogin,
			R.id.mTvForgetPsw, R.id.mIvDeletePhone, R.id.mIvDeletePsw,R.id.mRlCountry,R.id.mTvLanguage})
	public void onViewClicked(View view)
	{
		Bundle bundle;
		switch (view.getId())
		{
			case R.id.mTvRegister:
				ScreenSwitch.switchActivity(context, RegisterStepActivity.class, null);
				break;
			case R.id.mCbShowNum:
				showPsw();
				break;
			case R.id.mBtLogin:
				getApiConfig();
				break;
			case R.id.mTvForgetPsw:
				ScreenSwitch.switchActivity(context, ForgetPswActivity.class, null);
				break;
			case R.id.mIvDeletePhone:
				// Setting empty text fires the watcher, which clears phoneStr, updates the button
				// and hides the icon.
				mEtPhone.setText("");
				break;
			case R.id.mIvDeletePsw:
				mEtPassword.setText("");
				break;
			case R.id.mRlCountry:
				// Started with SELECT_COUNTRY so the chosen country comes back through
				// onActivityResult.
				ScreenSwitch.switchActivity(context, CountryActivity.class, null, SELECT_COUNTRY);
				break;
			case R.id.mTvLanguage:
				bundle = new Bundle();
				bundle.putInt("status", 0);
				ScreenSwitch.switchActivity(context, LanguageActivity.class, bundle);
				break;
		}
	}


	// Resolves the server environment for the selected country, then logs in
	private void getApiConfig()
	{
		// The country is checked before emoji, so when both checks would fail, only the
		// select_country toast appears.
		if (TextUtils.isEmpty(country) || TextUtils.isEmpty(countryNum))
		{
			MyToast.show(context, R.string.select_country);
			return;
		}
		if (Tools.containsEmoji(phoneStr) || Tools.containsEmoji(pswStr))
		{
			MyToast.show(context, R.string.not_emoji);
			return;
		}

		// The environment is set from countryNum before the config request is built. A successful
		// reply then replaces it with the returned domain.
		EnvironmentTool.setEnviroment(countryNum);
		loginPw = WindowUtils.showLoadPopopWindow(context, mEtPassword, getString(R.string.logining));

		Observable<ApiResult> observable = ServiceGenerator.createServiceMessage(RollerSkatesService.class)
				.getApiConfig(ParamsHelper.getApiConfig(countryNum));

		if (observable == null)
		{
			return;
		}
		// The request is subscribed on an io thread and its result is observed on the main thread,
		// where the popup and toasts are handled.
		observable.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe(
						new Action1<ApiResult>()
						{
							@Override
							public void call(ApiResult apiResult)
							{
								// Only errcode 0 continues to login(), with the popup still open.
								// Any other code closes the popup and shows the server error
								// toast.
								if (apiResult.getErrcode() == 0)
								{
									EnvironmentTool.setEnviromentByService(apiResult.getDomain());
									login();
								}
								else
								{
									WindowUtils.closePW(loginPw);
									ServiceToast.toast(apiResult.getErrcode());
								}

							}
						}, new Action1<Throwable>()
						{
							@Override
							public void call(Throwable throwable)
							{
								WindowUtils.closePW(loginPw);
								MyToast.show(context, R.string.net_error);
							}
						});
	}

	/**
	 * Toggles the password between masked and plain text. Both checks test the method read before
	 * any change, so only one branch acts per call.
	 */
	private void showPsw()
	{
		TransformationMethod transformationMethod = mEtPassword.getTransformationMethod();
		if (transformationMethod instanceof HideReturnsTransformationMethod)
		{
			mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}

		if (transformationMethod instanceof PasswordTransformationMethod)
		{
			mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}
	}

	private void login()
	{
		UserManager.loginUser(phoneStr, pswStr, new DTIOperateCallback<LoginResult>()
		{
			@Override
			public void onSuccess(LoginResult loginResult, int status)
			{
				if (loginResult.getErrcode() == 0)
				{
					WindowUtils.closePW(loginPw);
					MyToast.show(context, R.string.login_succ);

					// The environment is derived from countryNum again and saved under
					// "environment" together with the session data below.
					int enviromentStatus = EnvironmentTool.getEnviroment(countryNum);
					UtilSharedPreference.saveInt(context, "environment", enviromentStatus);

					userInformation.setUserLoginStatus(true);
					userInformation.setUserPhone(phoneStr);
					userInformation.setUserPsw(pswStr);
					userInformation.setUserToken(loginResult.getData().getToken());
					userInformation.setUserUid(loginResult.getData().getUid());

					UtilSharedPreference.saveString(context,"country_name", country);
					UtilSharedPreference.saveString(context,"country_number", countryNum);

					ScreenSwitch.switchActivity(context, MainActivity.class, null);
				}
			}

			@Override
			public void onFail(Object data, int status, String message)
			{
				WindowUtils.closePW(loginPw);
				ServiceToast.toast(status);
			}
		});
	}

	/**
	 * Receives register_succ events and prefills the form. Setting the EditText text fires the
	 * watchers, which update phoneStr and pswStr, while country and countryNum are assigned
	 * directly.
	 */
	@Subscriber(tag = "register_succ")
	private void getRegisterResult(RegisterSuccBean bean)
	{
		mEtPhone.setText(bean.phone);
		mEtPassword.setText(bean.psw);
		mTvCountry.setText(bean.country);
		country = bean.country;
		countryNum = bean.countryNum;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Unregisters from EventBus to match the register call in initData, then releases the
		// ButterKnife bindings.
		EventBus.getDefault().unregister(context);
		ButterKnife.unbind(context);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean result = false;
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				// Back closes this activity and every activity below it in the task, instead of
				// returning to an earlier screen.
				finishAffinity();
				break;
			default:
				result = super.onKeyDown(keyCode, event);
				break;
		}
		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
			case SELECT_COUNTRY:
				// A cancelled selection leaves country unchanged. The intent extras are read only
				// when the result is RESULT_OK.
				if (resultCode == RESULT_OK)
				{
					country = data.getStringExtra("country_name");
					countryNum = data.getStringExtra("country_number");
					mTvCountry.setText(country);
				}
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
