/*
 * Second guidance screen in the add-device flow, opened from AddDeviceLightTipActivity's
 * online-tip text. It picks a Chinese or English layout and sets the title. It closes either from
 * the back text or when a "finish_activity" event arrives on the EventBus, which it joins in
 * initData and leaves in onDestroy.
 */
package com.bradavan.zhilide.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradavan.lib.base.BaseActivity;
import com.bradavan.lib.tools.ScreenSwitch;
import com.bradavan.lib.tools.Tools;
import com.bradavan.zhilide.R;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 添加设备
 */
public class AddDeviceLightTip2Activity extends BaseActivity {


    @Bind(R.id.mTvBack)
    TextView mTvBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;

    private AddDeviceLightTip2Activity context;

    @Override
    protected int getLayoutId() {
        context = this;
        // Tools.isZh chooses between the two layouts; both must contain mTvBack and mTvTitle,
        // since the binder requires them.
        return Tools.isZh() ? R.layout.activity_add_device_light_tip2_layout : R.layout.activity_add_device_light_tip2_en_layout;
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
    }


    @OnClick({R.id.mTvBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvBack://返回
                ScreenSwitch.finish(context);
                break;
        }
    }

    @Override
    @Subscriber(tag = "finish_activity")
    public void finishActivity(int i) {
        // The isFinishing check keeps an event that arrives while the screen is already closing
        // from calling finish again.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(context);
        ButterKnife.unbind(context);
    }

}
