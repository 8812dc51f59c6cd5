/*
 * Screen shown when a device fails to come online. Both the retry button and the back link reopen
 * AddDeviceActivity with the unchanged extras this screen received, then close this screen.
 * getLayoutId stores the context, and initView binds the views with it. initData then hides the
 * title, so it relies on the binding having happened first.
 */
package com.bradavan.zhilide.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradavan.lib.base.BaseActivity;
import com.bradavan.lib.tools.ScreenSwitch;
import com.bradavan.zhilide.R;

public class DeviceOnLineFailActivity extends BaseActivity {
    @Bind(R.id.mTvBack)
    TextView mTvBack;
    @Bind(R.id.mTvRight)
    TextView mTvRight;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mBtConnect)
    Button mBtConnect;
    private Bundle bundle;
    private DeviceOnLineFailActivity context;

    @Override
    protected int getLayoutId() {
        // The context is set here because initView's bind call and every navigation call use it.
        context = this;
        return R.layout.activity_device_on_line_fail_layout;
    }

    @Override
    protected void initData() {
        mTvTitle.setVisibility(View.GONE);
        // The bundle may be null if the intent carried no extras; it is passed on to
        // AddDeviceActivity as is.
        bundle = getIntent().getExtras();
    }

    @Override
    protected void initView() {
        ButterKnife.bind(context);
    }

    @Override
    protected void initEvents() {
    }


    /**
     * Both ids lead to the same result: reopen AddDeviceActivity and finish.
     */
    @OnClick({R.id.mBtConnect, R.id.mTvBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mBtConnect://重新尝试连接
                ScreenSwitch.switchActivity(context, AddDeviceActivity.class, bundle);
                break;
            case R.id.mTvBack://返回添加设备页面
                ScreenSwitch.switchActivity(context, AddDeviceActivity.class, bundle);
                break;
        }
        // This runs after either branch, and also for any other id, so this screen always closes
        // on a click.
        ScreenSwitch.finish(context);
    }
}
