/*
 * Shows which of the user's bound devices can be used with voice assistants, and links to a guide
 * screen for each assistant. initData creates an empty device list and an adapter over it, then
 * getBindDevice asks DeviceManager for the bound devices. On success the device names are joined
 * into one string and shown in the Echo, Google and Tmall labels. On failure a toast shows the
 * error object and the error code is passed to LogoutApp.logout. Both callbacks post to the UI
 * thread before touching any view.
 */
package com.bradavan.zhilide.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradavan.dtcloud.DeviceManager;
import com.bradavan.dtcloud.push.DTIOperateCallback;
import com.bradavan.dtcloud.result.UserDevicesResult;
import com.bradavan.lib.base.BaseActivity;
import com.bradavan.lib.tools.HandlerUtil;
import com.bradavan.lib.tools.MyToast;
import com.bradavan.lib.tools.ScreenSwitch;
import com.bradavan.lib.tools.SpaceItemDecoration;
import com.bradavan.zhilide.R;
import com.bradavan.zhilide.adapter.DeviceEchoAdapter;
import com.bradavan.zhilide.utils.LogoutApp;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/*亚马逊Echo*/

public class EchoActivity extends BaseActivity {

    @Bind(R.id.mTvBack)
    TextView mTvBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mIvEcho)
    ImageView mIvEcho;
    @Bind(R.id.mTvSupport)
    TextView mTvSupport;
    @Bind(R.id.mIvGoogle)
    ImageView mIvGoogle;
    @Bind(R.id.mTvSupportGoogle)
    TextView mTvSupportGoogle;
    @Bind(R.id.mTvGoogle)
    TextView mTvGoogle;
    @Bind(R.id.mTvEcho)
    TextView mTvEcho;
    @Bind(R.id.mTvUseGoogle)
    TextView mTvUseGoogle;
    @Bind(R.id.mTvTmall)
    TextView mTvTmall;
    /**
     * Same object as this, set in getLayoutId. It is used for binding, the adapter, toasts and
     * navigation.
     */
    private EchoActivity context;
    private DeviceEchoAdapter adapter;
    private List<UserDevicesResult.DataBean> device_list;

    @Override
    protected int getLayoutId() {
        context = this;
        return R.layout.activity_echo_new_layout;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(context);

    }

    @Override
    protected void initData() {
        mTvTitle.setText(R.string.use_echo_title);
        device_list = new ArrayList<>();

        // The adapter is built over device_list, which starts empty.
        SpaceItemDecoration decoration = new SpaceItemDecoration(20);
        adapter = new DeviceEchoAdapter(context, device_list);

        getBindDevice();
    }

    /**
     * Neither callback touches views directly; both hand their work to HandlerUtil.postUiThread so
     * label and toast updates run on the UI thread.
     */
    @Subscriber(mode = ThreadMode.ASYNC, tag = "change_username_succ")
    private void getBindDevice() {
        DeviceManager.getBindDevices(new DTIOperateCallback<UserDevicesResult>() {
            @Override
            public void onSuccess(final UserDevicesResult userDevicesResult, int i) {
                HandlerUtil.postUiThread(new HandlerUtil.GetResult() {
                    @Override
                    public void handlerResult() {
                        // The labels change only when errcode is 0 and at least one device is
                        // returned; otherwise they keep their existing text.
                        if (userDevicesResult.getErrcode() == 0) {
                            if (userDevicesResult.getData().size() != 0) {
                                // Each name is followed by three spaces, so devices named A and B
                                // give "A   B   " with trailing spaces. The same string goes to
                                // all three labels.
                                StringBuilder supportDevice = new StringBuilder();
                                for (UserDevicesResult.DataBean dataBean : userDevicesResult.getData()) {
                                    supportDevice.append(dataBean.getName()).append("   ");
                                }
                                mTvEcho.setText(supportDevice.toString());
                                mTvGoogle.setText(supportDevice.toString());
                                mTvTmall.setText(supportDevice.toString());
                            }
                        }
                    }
                });

            }

            @Override
            public void onFail(final Object o, final int errcode, String s) {
                HandlerUtil.postUiThread(new HandlerUtil.GetResult() {
                    @Override
                    public void handlerResult() {
                        // Shows o.toString() as the message, then passes the error code and this
                        // activity to LogoutApp.logout.
                        MyToast.show(context, o.toString());
                        LogoutApp.logout(errcode, context);
                    }
                });

            }
        });
    }

    @Override
    protected void initEvents() {

    }

    /**
     * Each use button opens its assistant's guide screen with no extras; back closes this screen.
     */
    @OnClick({R.id.mTvBack, R.id.mTvUseGoogle, R.id.mTvUseEcho, R.id.mTvUseTmall})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvUseEcho:
                ScreenSwitch.switchActivity(context, EchoTipActivity.class, null);
                break;
            case R.id.mTvUseGoogle:
                ScreenSwitch.switchActivity(context, GoogleHomeActivity.class, null);
                break;
            case R.id.mTvUseTmall:
                ScreenSwitch.switchActivity(context, TmallActivity.class, null);
                break;
            case R.id.mTvBack:
                ScreenSwitch.finish(context);
                break;
        }
    }
}
