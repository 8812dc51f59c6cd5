/*
 * A text-only screen in the other-device branch of the add-device flow, titled add_device, that
 * closes on its back button or on an EventBus post tagged "finish_activity". context is set in
 * getLayoutId and then used by initView, initData and onDestroy to bind views and register with
 * EventBus, and later to undo both.
 */
package com.bradavan.zhilide.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradavan.lib.base.BaseActivity;
import com.bradavan.lib.tools.ScreenSwitch;
import com.bradavan.zhilide.R;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class AddDeviceTip2OtherActivity extends BaseActivity {
    @Bind(R.id.mTvBack)
    TextView mTvBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;


    private AddDeviceTip2OtherActivity context;
    private int device_type;


    @Override
    protected int getLayoutId() {
        context = this;
        return R.layout.activity_add_device_tip2_other_layout;
    }

    @Override
    protected void initEvents() {

    }


    @Override
    protected void initView() {
        ButterKnife.bind(context);
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(context);

        mTvTitle.setText(R.string.add_device);
        Bundle bundle = getIntent().getExtras();
        // Reads the "device_type" extra that AddDeviceTipOtherActivity puts in its bundle; getInt
        // yields 0 if the key is missing.
        device_type = bundle.getInt("device_type");
    }


    @OnClick({R.id.mTvBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvBack:
                ScreenSwitch.finish(context);
                break;

        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(context);
        EventBus.getDefault().unregister(context);
    }

    @Override
    @Subscriber(tag = "finish_activity")
    public void finishActivity(int value) {
        if (!isFinishing()) {
            finish();
        }
    }


}
