/*
 * Lets the user change their account name. The edit field starts with the stored user name, and a
 * text watcher keeps the clear icon and the save button in step with what is typed. Save checks
 * the trimmed name before sending it to UserManager, and the server reply is handled on the UI
 * thread. On success the cached userInformation is updated, the new name is posted on the EventBus
 * under "change_username_succ", and the screen closes. context is assigned in getLayoutId and
 * reused for binding, EventBus, toasts and finishing, so getLayoutId has to run before initView
 * and initData.
 */
package com.bradavan.zhilide.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradavan.dtcloud.UserManager;
import com.bradavan.dtcloud.push.DTIOperateCallback;
import com.bradavan.dtcloud.result.BaseResult;
import com.bradavan.lib.base.BaseActivity;
import com.bradavan.lib.tools.HandlerUtil;
import com.bradavan.lib.tools.MyToast;
import com.bradavan.lib.tools.ScreenSwitch;
import com.bradavan.lib.tools.SetViewEnabled;
import com.bradavan.lib.tools.Tools;
import com.bradavan.zhilide.R;
import com.bradavan.zhilide.utils.LogoutApp;

import org.simple.eventbus.EventBus;

public class RenameUserActivity extends BaseActivity {

    private RenameUserActivity context;
    @Bind(R.id.mTvBack)
    TextView mTvBack;
    @Bind(R.id.mTvRight)
    TextView mTvRight;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mEtDeviceName)
    EditText mEtDeviceName;
    @Bind(R.id.mIvDeleteName)
    ImageView mIvDeleteName;
    @Bind(R.id.mBtSave)
    Button mBtSave;

    /**
     * Holds the raw, untrimmed text from the latest change. changeUserName reads and trims the
     * field itself, so this value only drives the save button and the clear icon.
     */
    private String nameStr = "";

    @Override
    protected int getLayoutId() {
        context = RenameUserActivity.this;
        return R.layout.activity_rename_user_layout;
    }

    @Override
    protected void initEvents() {
        mEtDeviceName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus the clear icon appears only if the trimmed text is non-empty, so a
                // field holding only spaces keeps it hidden. On losing focus it is hidden whatever
                // the text is.
                if (hasFocus) {//获取焦点
                    String str = mEtDeviceName.getText().toString().trim();
                    if (str.length() > 0) {
                        mIvDeleteName.setVisibility(View.VISIBLE);
                    }

                } else {//失去焦点
                    mIvDeleteName.setVisibility(View.INVISIBLE);
                }
            }
        });
        //监听名字输入事件
        mEtDeviceName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This length is untrimmed, unlike the focus check. Typing "  " therefore shows
                // the clear icon even though save would reject the name. The icon is updated here
                // whether or not the field has focus.
                nameStr = s.toString();
                SetViewEnabled.setViewEnable(mBtSave, nameStr);
                if (nameStr.length() > 0) {
                    mIvDeleteName.setVisibility(View.VISIBLE);
                } else {
                    mIvDeleteName.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initView() {
        ButterKnife.bind(context);
    }

    @Override
    protected void initData() {
        // onDestroy unregisters the same context object.
        EventBus.getDefault().register(context);
        mTvTitle.setText(R.string.change_name);
        mEtDeviceName.setText(userInformation.getUserName());
        // The save button state is set straight from the stored name rather than waiting for a
        // text change.
        SetViewEnabled.setViewEnable(mBtSave, userInformation.getUserName());
    }

    @OnClick({R.id.mBtSave, R.id.mTvBack, R.id.mIvDeleteName})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mBtSave:
                changeUserName();
                break;
            case R.id.mTvBack:
                ScreenSwitch.finish(context);
                break;
            case R.id.mIvDeleteName:
                // Clearing the text fires onTextChanged with an empty string, which hides the
                // clear icon and updates the save button.
                mEtDeviceName.setText("");
                break;
        }
    }

    private void changeUserName() {
        // The checks run in order and stop at the first failure with a toast: empty after
        // trimming, then Tools.length above 20, then emoji. For example "  Tom  " passes and is
        // sent as "Tom".
        final String nickName = mEtDeviceName.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            MyToast.show(context, R.string.input_name);
            return;
        }
        if (Tools.length(nickName) > 20) {
            MyToast.show(context, R.string.name_long);
            return;
        }
        if (Tools.containsEmoji(nickName)) {
            MyToast.show(context, R.string.not_emoji);
            return;
        }
        // Only the nickname is passed; the other four arguments are null.
        UserManager.setUserInfo(nickName, null, null, null, null, new DTIOperateCallback<BaseResult>() {
            @Override
            public void onSuccess(final BaseResult baseResult, int code) {

                // Posting lets the toast, the cached name and finish run on the UI thread,
                // whichever thread the callback arrives on.
                HandlerUtil.postUiThread(new HandlerUtil.GetResult() {
                    @Override
                    public void handlerResult() {
                        // The server message is shown for every reply. Only an errcode of 0 saves
                        // the name, broadcasts it and closes the screen; any other code leaves the
                        // screen open for another try.
                        MyToast.show(context, baseResult.getErrmsg());
                        if (baseResult.getErrcode() == 0) {
                            userInformation.setUserName(nickName);
                            EventBus.getDefault().post(nickName, "change_username_succ");
                            ScreenSwitch.finish(context);
                        }
                    }
                });

            }

            @Override
            public void onFail(final Object o, final int code, final String s) {
                HandlerUtil.postUiThread(new HandlerUtil.GetResult() {
                    @Override
                    public void handlerResult() {
                        // A failure shows o.toString() and hands the failure code and this
                        // activity to LogoutApp.logout.
                        MyToast.show(context, o.toString());
                        LogoutApp.logout(code, context);
                    }
                });

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields, and unregistering stops EventBus delivery to this
        // destroyed activity.
        ButterKnife.unbind(context);
        EventBus.getDefault().unregister(context);
    }
}
