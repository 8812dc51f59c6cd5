/*
 * Lets the user rename a device whose id and current name arrive as intent extras. Typing updates
 * the delete-name icon and the save button's enabled state, and save validates the trimmed name
 * before DeviceManager.renameDevice. Both rename callbacks switch to the UI thread. On errcode 0
 * the new name and id are posted with the change_name_succ tag and the screen closes.
 */
package com.bradavan.zhilide.activity;

import android.os.Bundle;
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

import com.bradavan.dtcloud.DeviceManager;
import com.bradavan.dtcloud.push.DTIOperateCallback;
import com.bradavan.dtcloud.result.BaseResult;
import com.bradavan.lib.base.BaseActivity;
import com.bradavan.lib.tools.HandlerUtil;
import com.bradavan.lib.tools.MyToast;
import com.bradavan.lib.tools.ScreenSwitch;
import com.bradavan.lib.tools.SetViewEnabled;
import com.bradavan.lib.tools.Tools;
import com.bradavan.zhilide.R;
import com.bradavan.zhilide.bean.ChangeNameBean;

import org.simple.eventbus.EventBus;

public class RenameActivity extends BaseActivity {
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
    private RenameActivity context;
    /**
     * Latest raw, untrimmed text of mEtDeviceName, kept current by the text watcher.
     */
    private String nameStr = "";
    private String id;
    private String deviceName = "";

    @Override
    protected int getLayoutId() {
        // context is assigned only here, and initData, initView and initEvents use it, so they
        // depend on this running first.
        context = this;
        return R.layout.activity_rename_layout;
    }

    @Override
    protected void initEvents() {
        mEtDeviceName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus the icon appears only for non-blank trimmed text, and losing focus
                // always hides it. The text watcher below shows the icon again for any non-empty
                // text, spaces included.
                if (hasFocus) {
                    String name = mEtDeviceName.getText().toString().trim();
                    if (name.length() > 0) {
                        mIvDeleteName.setVisibility(View.VISIBLE);
                    }
                } else mIvDeleteName.setVisibility(View.INVISIBLE);
            }
        });
        mEtDeviceName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                nameStr = s.toString();
                if (nameStr.length() > 0) {
                    mIvDeleteName.setVisibility(View.VISIBLE);
                } else mIvDeleteName.setVisibility(View.INVISIBLE);
                // Save's enabled state follows the untrimmed text, so the blank check in rename is
                // still needed.
                SetViewEnabled.setViewEnable(mBtSave, nameStr);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    protected void initView() {
        ButterKnife.bind(context);
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(context);
        mTvTitle.setText(R.string.edit);
        Bundle bundle = getIntent().getExtras();
        // Both extras are read with no default; data_id becomes the id sent to renameDevice and
        // posted in ChangeNameBean.
        id = bundle.getString("data_id");
        deviceName = bundle.getString("device_name");
        mEtDeviceName.setText(deviceName);
        // Applies the same enabled rule used while typing to the name received in the extras.
        SetViewEnabled.setViewEnable(mBtSave, deviceName);
    }

    @OnClick({R.id.mBtSave, R.id.mTvBack, R.id.mIvDeleteName})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mBtSave:
                rename();
                break;
            case R.id.mTvBack:
                ScreenSwitch.finish(context);
                break;
            case R.id.mIvDeleteName:
                mEtDeviceName.setText("");
                break;
        }
    }

    //重命名
    private void rename() {
        // Checks run in order on the trimmed name: empty, then Tools.length above 20, then emoji.
        // Each failure shows its own message and sends nothing; a name of only spaces, for
        // example, is rejected as empty.
        final String name = mEtDeviceName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            MyToast.show(context, R.string.input_name);
        } else {
            int length = Tools.length(name);
            if (length > 20) {
                MyToast.show(context, R.string.name_long);
            } else {
                if (Tools.containsEmoji(name)) {
                    MyToast.show(context, R.string.not_emoji);
                } else {
                    DeviceManager.renameDevice(id, name, new DTIOperateCallback<BaseResult>() {
                        @Override
                        public void onSuccess(final BaseResult baseResult, int i) {
                            // Work is posted to the UI thread before touching views. errmsg is
                            // shown for every reply, but only errcode 0 posts ChangeNameBean under
                            // change_name_succ and closes the screen.
                            HandlerUtil.postUiThread(new HandlerUtil.GetResult() {
                                @Override
                                public void handlerResult() {
                                    MyToast.show(context, baseResult.getErrmsg());
                                    if (baseResult.getErrcode() == 0) {
                                        ChangeNameBean bean = new ChangeNameBean(name, id);
                                        EventBus.getDefault().post(bean, "change_name_succ");
                                        ScreenSwitch.finish(context);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFail(final Object o, int i, String m) {
                            HandlerUtil.postUiThread(new HandlerUtil.GetResult() {
                                @Override
                                public void handlerResult() {
                                    // The failure object itself is shown, through its toString.
                                    MyToast.show(context, o.toString());
                                }
                            });
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initData and the bind in initView.
        EventBus.getDefault().unregister(context);
        ButterKnife.unbind(context);
    }
}
