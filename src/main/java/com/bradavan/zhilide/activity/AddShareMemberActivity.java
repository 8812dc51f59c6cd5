/*
 * Shares the current device with another user by phone number: the share button sends a request
 * built from the logged-in user's uid and token, the current device id and the typed number. The
 * reply's message is shown as a toast, and the screen closes only when errcode is 0.
 */
package com.bradavan.zhilide.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradavan.lib.application.App;
import com.bradavan.lib.base.BaseActivity;
import com.bradavan.lib.result.BaseResult;
import com.bradavan.lib.rotrofit.ParamsHelper;
import com.bradavan.lib.tools.MyToast;
import com.bradavan.lib.tools.ScreenSwitch;
import com.bradavan.zhilide.R;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 添加分享
 */
public class AddShareMemberActivity extends BaseActivity {

	private AddShareMemberActivity context;

	@Bind(R.id.mTvBack)
	TextView mTvBack;
	@Bind(R.id.mTvTitle)
	TextView mTvTitle;
	@Bind(R.id.mEtPhone)
	EditText mEtPhone;
	@Bind(R.id.mBtShare)
	Button mBtShare;

	@Override
	protected int getLayoutId() {
		// initView binds with context, so this assignment must come first.
		context = this;
		return R.layout.activity_add_share_member_layout;
	}

	@Override
	protected void initView() {
		ButterKnife.bind(context);
	}

	@Override
	protected void initEvents() {

	}

	@Override
	protected void initData() {
		mTvTitle.setText(R.string.add_member);
	}

	@OnClick({R.id.mTvBack, R.id.mBtShare})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.mTvBack:
				ScreenSwitch.finish(context);
				break;
			case R.id.mBtShare:
				shareDevice();
				break;
		}
	}

	private void shareDevice() {
		// The trimmed number is sent as typed; the only local check is that it is not empty.
		String phone = mEtPhone.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			MyToast.show(context, R.string.input_phone);
		} else {
			// rollerSkatesService and userInformation are inherited, not declared here; a null
			// Observable skips the request without any message.
			Observable<BaseResult> shareObservable = rollerSkatesService.shareDevice(ParamsHelper.getShareParams(userInformation.getUserUid(), userInformation.getUserToken(), App.getInstance().getCurrentDevice().getId(), phone, "60"));
			if (shareObservable != null) {
				// The request runs on the io scheduler and results return on the main thread,
				// where the toasts and finish run.
				shareObservable.observeOn(AndroidSchedulers.mainThread())
						.subscribeOn(Schedulers.io())
						.subscribe(new Action1<BaseResult>() {
							@Override
							public void call(BaseResult baseResult) {
								MyToast.show(context, baseResult.errmsg);
								if (baseResult.errcode == 0) {
									ScreenSwitch.finish(context);
								}
							}
						}, new Action1<Throwable>() {
							@Override
							public void call(Throwable throwable) {
								// Any error shows the same net_error message and leaves the screen
								// open.
								MyToast.show(context, R.string.net_error);
							}
						});
			}
		}
	}
}
