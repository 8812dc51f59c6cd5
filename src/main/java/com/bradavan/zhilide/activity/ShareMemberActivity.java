/*
 * Lets the user share the current device with another account by phone number. Each edit of
 * mEtPhone stores the text in phone and passes it to SetViewEnabled for the share button. Pressing
 * share sends phone with the user's uid and token and the current device's id, and shows the
 * server's errmsg. On errcode 0 it closes the screen, so ShareActivity's onResume refetches its
 * list.
 */
package com.bradavan.zhilide.activity;

import android.text.Editable;
import android.text.TextWatcher;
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
import com.bradavan.lib.tools.SetViewEnabled;
import com.bradavan.zhilide.R;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 添加分享成员的activity
 */

public class ShareMemberActivity extends BaseActivity {

    @Bind(R.id.mTvBack)
    TextView mTvBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mEtPhone)
    EditText mEtPhone;
    @Bind(R.id.mBtShare)
    Button mBtShare;
    private ShareMemberActivity context;
    /**
     * Latest text of mEtPhone, kept in step by the text watcher; it is null until the first edit.
     */
    private String phone;

    @Override
    protected int getLayoutId() {
        context = this;
        return R.layout.activity_share_member_layout;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(context);
    }

    @Override
    protected void initData() {
        mTvTitle.setText(R.string.add_member);
    }

    @Override
    protected void initEvents() {

        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so phone always matches the field, including an empty string
                // after clearing it.
                phone=s.toString();
                SetViewEnabled.setViewEnable(mBtShare, phone);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.mTvBack, R.id.mBtShare})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mBtShare:
                // 这里走网络请求  再走网络,获取数据,重新显示在列表界面
                shareDevice();
                break;

            case R.id.mTvBack:
                ScreenSwitch.finish(context);
                break;
        }
    }

    // 分享设备
    private void shareDevice() {

        // Uses the device's getId rather than the getDevice_id that ShareActivity sends, and
        // passes null as the last parameter.
        Observable<BaseResult> shareObservable = rollerSkatesService.shareDevice(ParamsHelper.getShareParams(userInformation.getUserUid(),
                userInformation.getUserToken(),App.getInstance().getCurrentDevice().getId(),phone,null));

        if (shareObservable!=null){
            shareObservable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(new Action1<BaseResult>() {
                        @Override
                        public void call(BaseResult result) {

                            // errmsg is shown on any reply; only errcode 0 closes the screen,
                            // otherwise the entered number stays so it can be corrected.
                            MyToast.show(context,result.errmsg);

                            if (result.errcode==0){
                                ScreenSwitch.finish(context);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A failed request keeps the screen open with the entered number.
                            MyToast.show(context,R.string.net_error);

                        }
                    });

        }

    }
}
